/*
 * Supplies a purchase dialog with listen-news price options and performs the purchase of the
 * chosen one. The price list is fetched from the listen service and mapped into purchase items
 * that carry the news package id. When paying, that id is sent to the service, and the outcome is
 * reported back through the dialog's success or failure hooks.
 */
package app.purchase;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.PurchaseItem;
import com.solvilix.biz.payment.PurchaseDialog;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ListenNewsPriceItem;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import java.util.List;

import rx.Observable;

import rx.schedulers.Schedulers;

public class ListenNewsPurchasePage extends PurchaseDialog {

    @Override
    protected Observable<List<PurchaseItem>> createItemsObservable() {
        // Flattens the fetched price list into single prices, wraps each as a purchase item, then
        // gathers them back into one list in the same order; an empty price list yields an empty
        // item list.
        return ListenService.getInstance(getContext()).getListenNewsPriceItems()
                .flatMap(new Func1<List<ListenNewsPriceItem>, Observable<ListenNewsPriceItem>>() {
                    @Override
                    public Observable<ListenNewsPriceItem> call(List<ListenNewsPriceItem> listenNewsPriceItems) {
                        return Observable.from(listenNewsPriceItems);
                    }
                })
                .map(new Func1<ListenNewsPriceItem, PurchaseItem>() {
                    @Override
                    public PurchaseItem call(ListenNewsPriceItem listenNewsPriceItem) {
                        // The top label is the duration as text and the bottom label a fixed day
                        // unit, so a duration of 30 shows "30" above "天".
                        return new ListenNewsPurchaseItem(listenNewsPriceItem.duration + "", "天",
                                listenNewsPriceItem.price, listenNewsPriceItem.id);
                    }
                })
                .toList();
    }

    @Override
    protected void doPay(PurchaseItem item) {
        // The cast assumes the item was built by createItemsObservable; any other PurchaseItem
        // subtype throws ClassCastException.
        ListenNewsPurchaseItem listenNewsItem = (ListenNewsPurchaseItem) item;
        // The request runs on the IO scheduler, and its result arrives on the main thread. The
        // subscription ends when the fragment is destroyed, so neither pay hook fires after that.
        ListenService.getInstance(getContext())
                .purchaseListenNews(listenNewsItem.listenNewsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        onPaySuccess();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        onPayFailure(error);
                    }
                });
    }

    @Override
    protected void onPurchaseFinished() {

    }

    /**
     * Purchase item that also keeps the id of the listen-news package it buys; doPay reads that id
     * back.
     */
    public static class ListenNewsPurchaseItem extends PurchaseItem {
        public long listenNewsId;

        public ListenNewsPurchaseItem(String tvTop, String tvBottom, int price, long listenNewsId) {
            super(tvTop, tvBottom, price);
            this.listenNewsId = listenNewsId;
        }
    }
}
