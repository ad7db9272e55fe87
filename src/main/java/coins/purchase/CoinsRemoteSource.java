/*
 * Serves CoinsDataSource requests through the CoinsManager singleton for the stored Context: each
 * request subscribes on the io scheduler, delivers on the Android main thread and adapts the
 * caller's SBRespHandler with SBRespController. Every subscription is collected in one
 * CompositeSubscription, so release cancels all pending requests together. Teenager checks
 * delegate straight to TeenagerModeUtils.
 */
package coins.purchase;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.teenager.TeenagerModeUtils;

import app.payment2.CoinsManager;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import contract.CoinsDataSource;

public class CoinsRemoteSource implements CoinsDataSource {

    private Context context;
    private CompositeSubscription subscriptions;

    public CoinsRemoteSource(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void fetchItems(SBRespHandler<CoinsItems> handler) {
        Subscription subscription = CoinsManager.getInstance(context)
                .fetchCoinsItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, handler));
        subscriptions.add(subscription);
    }

    @Override
    public boolean isTeenagerBlocked(String productId) {
        return TeenagerModeUtils.isTeenagerBlocked(context, productId);
    }

    @Override
    public void createOrder(String itemId, SBRespHandler<CoinsOrder> handler) {
        Subscription subscription = CoinsManager.getInstance(context)
                .createCoinsOrder(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, handler));
        subscriptions.add(subscription);
    }

    @Override
    public boolean isTeenagerMode() {
        return TeenagerModeUtils.isTeenagerMode(context);
    }

    @Override
    public void release() {
        // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added later at
        // once, so requests made after release are cancelled immediately; create a new instance
        // rather than reusing this one.
        subscriptions.unsubscribe();
    }
}
