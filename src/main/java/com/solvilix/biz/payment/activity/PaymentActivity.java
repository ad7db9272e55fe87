/*
 * Base for the payment activities, holding the shared paymentUuid, a success notifier, a message
 * dialog that closes the page, and a timer that closes it if no result arrives after the user
 * comes back. onPause and onResume keep two flags: paused turns true on the first pause and is
 * never cleared, while resumed is true only between a resume and the next pause.
 */
package com.solvilix.biz.payment.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import com.trello.rxlifecycle.ActivityEvent;

import app.eventbus.EventBusPoster;
import paymentsdk.PaymentSuccessEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PaymentActivity extends BizActivity {

    private boolean paused = false;
    private boolean resumed = false;
    /**
     * Subclasses set it in onCreate and attach it to every event they post.
     */
    protected String paymentUuid;

    /**
     * Posts the public and the internal success event with the same uuid and redirect target, then
     * finishes.
     */
    protected void notifyPaymentSuccess(String paymentUuid, String redirectTo) {
        EventBusPoster.postEvent(new PaymentSuccessEvent(paymentUuid, redirectTo));
        EventBusPoster.postEvent(new InternalPurchaseSuccessEvent(paymentUuid, redirectTo));
        finish();
    }

    /**
     * Both OK and the back key finish the activity; onKey returns false, so the key event is not
     * consumed.
     */
    protected void showMessageDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        return false;
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        paused = true;
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        // The check runs only after at least one pause, so the first onResume after creation skips
        // it.
        if (paused) {
            // 从支付页返回后若 1 秒内仍未收到支付结果，则提示并关闭
            Observable.just("").subscribeOn(Schedulers.io())
                    .delay(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String s) {
                            // After the 1 s delay, resumed still true means no later pause
                            // happened, so the toast and finish fire; once the activity is
                            // destroyed, the subscription ends first.
                            if (paused && resumed) {
                                showToast("未检测到支付结果，请稍后查看");
                                finish();
                            }
                        }
                    });
        }
    }
}
