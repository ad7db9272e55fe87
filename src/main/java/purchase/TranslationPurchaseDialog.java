/*
 * Shows a dialog for buying a translation for one learning object. newInstance stores the learning
 * type and object id as fragment arguments, and onCreate reads them back. createItemsObservable
 * uses them to fetch non-trial prices. doPay buys the chosen price, then caches the returned
 * translation before reporting success. onPurchaseFinished closes the dialog and notifies
 * OnTranslationSelectedListener.
 */
package purchase;

import android.app.Activity;
import android.os.Bundle;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.PurchaseItem;
import com.solvilix.biz.payment.PurchaseDialog;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.trello.rxlifecycle.FragmentEvent;

import rx.functions.Func1;
import app.listen.util.TranslationCache;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class TranslationPurchaseDialog extends PurchaseDialog {

    public interface OnTranslationSelectedListener {
        void onTranslationSelected();
    }

    /**
     * Both fields hold -1 until onCreate copies the real values out of the arguments.
     */
    private int learningType = -1;
    private long objectId = -1;
    private ListenActivity activity4;
    private OnTranslationSelectedListener listener;


    public static TranslationPurchaseDialog newInstance(int learningType, long objectId) {
        TranslationPurchaseDialog dialog = new TranslationPurchaseDialog();
        dialog.setTitleText("购买听力翻译");
        Bundle args = new Bundle();
        args.putInt("learning_type", learningType);
        args.putLong("object_id", objectId);
        // Arguments are kept by the fragment framework, so the two ids survive when the dialog is
        // recreated.
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnTranslationSelectedListener(OnTranslationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity4 = (ListenActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the dialog was built with the constructor instead of
        // newInstance, and the next line would then throw.
        Bundle args = this.getArguments();
        learningType = args.getInt("learning_type", -1);
        objectId = args.getLong("object_id", -1);
    }

    @Override
    public rx.Observable<List<PurchaseItem>> createItemsObservable() {
        // The price request runs in createItemsObservable, after onCreate has set learningType and
        // objectId, so it does not use the -1 defaults.
        return ListenService.getInstance(activity4)
                .getTranslationPrices(this.learningType, this.objectId)
                .flatMap(new Func1<List<TranslationPrice>, rx.Observable<TranslationPrice>>() {
                    @Override
                    public rx.Observable<TranslationPrice> call(List<TranslationPrice> items) {
                        return rx.Observable.from(items);
                    }
                })
                .filter(new Func1<TranslationPrice, Boolean>() {
                    @Override
                    public Boolean call(TranslationPrice item) {
                        // Trial prices are dropped, so the dialog lists only paid durations. If
                        // every price is a trial, the list is empty.
                        return !item.isTrial;
                    }
                })
                .map(new Func1<TranslationPrice, PurchaseItem>() {
                    @Override
                    public PurchaseItem call(TranslationPrice item) {
                        return new TranslationItem(item);
                    }
                })
                .toList();
    }

    @Override
    public void doPay(PurchaseItem item) {
        TranslationItem info = (TranslationItem) item;
        ListenService.getInstance(this.getActivity())
                .buyTranslation(info.getLearningType(), info.getId(), this.objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Translation>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<Translation>() {
                    @Override
                    public void onSuccess(Translation data) {
                        // The translation is written to the cache before onPaySuccess, so the
                        // purchase counts as done only once the data is stored locally.
                        TranslationCache.saveTranslation(activity4, data);
                        onPaySuccess();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        onPayFailure(error);
                    }
                });
    }

    @Override
    public void onPurchaseFinished() {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state, in which case the dismissal may be lost if the activity is restored later.
        this.dismissAllowingStateLoss();
        if (listener != null) {
            // Unlike the hint dialog, the callback carries no data. Listeners are expected to read
            // the purchased translation back from TranslationCache.
            listener.onTranslationSelected();
        }
    }

    class TranslationItem extends PurchaseItem {

        long id;
        int learningType;

        public TranslationItem(TranslationPrice price) {
            // Passes the duration as text, the fixed day label and the coin price to PurchaseItem.
            // The price's id and learning type are kept for the buy request.
            super(price.duration + "", "天", price.coins);
            this.id = price.id;
            this.learningType = price.learningType;
        }

        public int getLearningType() {
            return this.learningType;
        }

        public long getId() {
            return this.id;
        }


    }
}
