/*
 * Shows a dialog for buying listening hints with coins. The base PurchaseDialog asks
 * createItemsObservable for the price list, calls doPay with the chosen item, and then
 * onPurchaseFinished. That last step closes the dialog and reports the hint count bought through
 * OnHintSelectedListener. Requests go through ListenService, using the host activity captured in
 * onAttach.
 */
package purchase;

import android.app.Activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.PurchaseItem;
import com.solvilix.biz.payment.PurchaseDialog;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.HintPrice;
import com.solvilix.listen.common.model.UserHint;
import com.trello.rxlifecycle.FragmentEvent;

import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class HintPurchaseDialog extends PurchaseDialog {

    public interface OnHintSelectedListener {
        void onHintSelected(int hints);
    }

    private ListenActivity activity2;
    private OnHintSelectedListener listener;
    /**
     * -1 means no purchase has been started. doPay sets it before the request is sent.
     */
    private int selectedHints = -1;

    public HintPurchaseDialog() {
        this.setTitleText("购买听力提示");
    }

    public void setOnHintSelectedListener(OnHintSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a ListenActivity.
        activity2 = (ListenActivity) activity;
    }

    @Override
    public rx.Observable<List<PurchaseItem>> createItemsObservable() {
        // Each price list is split into single prices, and each price becomes a HintItem. toList
        // then collects them back into one list, in the order they arrived, once the source
        // completes.
        return ListenService.getInstance(activity2)
                .getHintPrices()
                .flatMap(new Func1<List<HintPrice>, rx.Observable<HintPrice>>() {
                    @Override
                    public rx.Observable<HintPrice> call(List<HintPrice> hintPrices) {
                        return rx.Observable.from(hintPrices);
                    }
                })
                .map(new Func1<HintPrice, PurchaseItem>() {
                    @Override
                    public PurchaseItem call(HintPrice hintPrice) {
                        return new HintItem(hintPrice);
                    }
                })
                .toList();
    }

    @Override
    public void doPay(PurchaseItem item) {
        HintItem hintItem = (HintItem) item;
        // The count is stored before the request, so onPurchaseFinished can report it without
        // looking at the server reply.
        selectedHints = hintItem.getHints();
        ListenService.getInstance(activity2)
                .buyHints(hintItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserHint>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserHint>() {
                    @Override
                    public void onSuccess(UserHint hints) {
                        // The returned UserHint is not used, and only success is signalled to the
                        // base class.
                        onPaySuccess();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        onPayFailure(e);
                    }
                });
    }

    @Override
    public void onPurchaseFinished() {
        this.dismissAllowingStateLoss();
        // The listener is skipped when no purchase was started, so it never receives the -1
        // sentinel.
        if (listener != null && selectedHints != -1) {
            listener.onHintSelected(selectedHints);
        }
    }

    class HintItem extends PurchaseItem {
        long id;
        int hints;

        public HintItem(HintPrice price) {
            // Passes the hint count as text, the fixed label and the coin price to PurchaseItem,
            // and keeps the id for the buy request.
            super(price.hints + "", "提示", price.coins);
            this.id = price.id;
            this.hints = price.hints;
        }

        public int getHints() {
            return hints;
        }

        public long getId() {
            return id;
        }
    }


}
