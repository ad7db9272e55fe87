/*
 * Screen that shows how many hints the user has left and lets them buy more. onCreate binds the
 * views, wires the buy button to the purchase dialog and the failure view's retry to a refetch,
 * then loads the count from the listen service. The count lives in hintsLeft: it is set from the
 * server reply, then raised locally by each dialog selection, and setHintsText renders it after
 * either change.
 */
package com.solvilix.listen.misc.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.trello.rxlifecycle.ActivityEvent;

import indicator.FailureListener;
import purchase.HintPurchaseDialog;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 购买提示
 */
public class BuyHintsActivity extends ListenActivity {

    /**
     * Not read again from the server after a purchase selection; only the initial fetch and
     * retries load it.
     */
    private int hintsLeft;

    private IndicatorWrapper indicator;
    private TextView hintsText;

    /**
     * Overridden so base-class loading calls drive the inline indicator; the null check makes
     * calls made before onCreate binds it do nothing.
     */
    @Override
    public void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (indicator != null) {
            indicator.hideLoading();
        }
    }

    private void showError() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    private void fetchHintsLeft() {
        showLoading();
        // The request runs on the IO scheduler, callbacks arrive on the main thread, and the
        // subscription ends when the activity is destroyed, so no callback touches a destroyed
        // screen.
        ListenService.getInstance(this).getHintsLeft()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        hideLoading();
                        JsonObject obj = data.getAsJsonObject();
                        // Reads the integer field hints_left from the reply object.
                        hintsLeft = obj.get("hints_left").getAsInt();
                        setHintsText(hintsLeft + "");
                    }

                    @Override
                    public void onFailure(final RespException e) {
                        // The failure view offers a retry that calls this method again; a toast
                        // appears only when the base class did not handle the error.
                        showError();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the prefix, the padded count and a unit character, then styles them. With "3", the
     * prefix is 4 characters and " 3 " brings the length to 7, so the 1.5x size span covers 4..7.
     * After the unit the length is 8, and the colour span covers 8-1-3=4..8, the number plus its
     * unit.
     */
    private void setHintsText(String hint) {
        Resources res = getResources();
        SpannableStringBuilder builder = new SpannableStringBuilder("剩余提示");
        hint = " " + hint + " ";
        builder.append(hint);
        int start = builder.length() - hint.length();
        int end = builder.length();
        builder.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("个");
        start = builder.length() - 1 - hint.length();
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_298_green)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintsText.setText(builder);
    }

    private void showBuyDialog() {
        // Any earlier fragment tagged "dialog" is removed in the same transaction so only one is
        // shown, and the back stack entry lets Back pop the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        HintPurchaseDialog newFragment = new HintPurchaseDialog();
        newFragment.setOnHintSelectedListener(new HintPurchaseDialog.OnHintSelectedListener() {
            @Override
            public void onHintSelected(int count) {
                // Adds the chosen count to the local total and redraws the text.
                hintsLeft += count;
                setHintsText(hintsLeft + "");
            }
        });
        newFragment.show(transaction, "dialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_hints);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        hintsText = (TextView) findViewById(R.id.hints_remaining);
        ((Button) findViewById(R.id.buy_hints)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showBuyDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                fetchHintsLeft();
            }
        });
        // Initial load; later loads come only from the failure view's retry.
        fetchHintsLeft();
    }
}
