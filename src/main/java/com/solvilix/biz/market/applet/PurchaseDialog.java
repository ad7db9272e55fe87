/*
 * Specialises the payment PurchaseDialog for applets. The code name travels in the fragment
 * arguments, createItemsObservable turns the applet's price list into purchase items, and doPay
 * buys the chosen one. Payment results go back through onPaySuccess or onPayFailure.
 * onPurchaseFinished forwards to the DialogListener the caller set.
 */
package com.solvilix.biz.market.applet;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.AppletPrice;
import com.solvilix.biz.common.model.PurchaseItem;
import com.solvilix.biz.market.applet.http.AppletApiClient;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Buys an applet with coins: its prices (the trial price aside) are the items; once paid the
 * listener is told.
 */
public class PurchaseDialog extends com.solvilix.biz.payment.PurchaseDialog {

    private DialogListener dialogListener;

    public static PurchaseDialog newInstance(String codeName, String title) {
        PurchaseDialog dialog = new PurchaseDialog();
        Bundle args = new Bundle();
        // Stored in the arguments so getCodeName can read it back after the fragment is recreated.
        args.putString("code_name", codeName);
        dialog.setArguments(args);
        dialog.setTitleText(title);
        return dialog;
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    private String getCodeName() {
        return getArguments().getString("code_name");
    }

    @Override
    protected Observable<List<PurchaseItem>> createItemsObservable() {
        return AppletApiClient.getInstance(getContext()).fetchAppletPrices(getCodeName())
                .map(new Func1<List<AppletPrice>, List<PurchaseItem>>() {
                    @Override
                    public List<PurchaseItem> call(List<AppletPrice> prices) {
                        List<PurchaseItem> items = new ArrayList<>();
                        for (AppletPrice price : prices) {
                            // Trial prices are dropped, so a list that holds only a trial price
                            // yields no items.
                            if (!price.isTrial) {
                                items.add(new AppletPriceItem(price));
                            }
                        }
                        return items;
                    }
                });
    }

    @Override
    protected void doPay(PurchaseItem item) {
        // The cast expects the item to be one built in createItemsObservable, whose priceId
        // identifies the price to buy.
        AppletApiClient.getInstance(getContext()).buyApplet(getCodeName(), ((AppletPriceItem) item).priceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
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
        // Without a listener, the finished purchase goes unreported.
        if (dialogListener != null) {
            dialogListener.onConfirm();
        }
    }

    public interface DialogListener {
        void onConfirm();
    }

    static class AppletPriceItem extends PurchaseItem {
        final long priceId;

        AppletPriceItem(AppletPrice price) {
            // The label is the duration with the unit 天; for example, 30 days at price 100 becomes
            // the item ("30", "天", 100).
            super(String.valueOf(price.duration), "天", price.price);
            this.priceId = price.id;
        }
    }
}
