/*
 * Offers a single fixed item that resets the user's sentence levels. After the base dialog loads
 * the balance, onBalanceLoaded supplies the item. doPurchase calls the reset API, and
 * onPurchaseFinished shows a message and closes both the dialog and its host activity.
 */
package purchase;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.PurchaseItem;
import com.solvilix.biz.payment.PurchasePriceDialog;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReplayPurchaseDialog extends PurchasePriceDialog {

    private ListenActivity activity3;

    @Override
    public void doPurchase(PurchaseItem item) {
        // The chosen item is ignored, because only one item exists and the reset request takes no
        // parameters.
        ListenService.getInstance(activity3)
                .resetSentenceLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // The JSON body of the reply is not read, and any success counts as a
                        // completed purchase.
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
        activity3.showMessage("重置成功");
        this.dismiss();
        // The reset screen closes after dismiss, so the sentence screen under it comes back and
        // loads the reset levels again.
        activity3.finish();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity3 is set here, so doPurchase and onPurchaseFinished depend on the dialog having
        // been attached to a ListenActivity.
        activity3 = (ListenActivity) activity;
    }

    @Override
    public void onBalanceLoaded() {
        List<PurchaseItem> items = new ArrayList<>();
        // The list is built locally rather than fetched, so it always holds exactly this one item.
        items.add(new PurchaseItem("句子重听", 500));
        this.onItemsLoaded(items);
    }
}
