/*
 * Base screen for payment activities with two ways to end a payment: posting a
 * PaymentRedirectEvent carrying the redirect target and then finishing, or showing an alert that
 * finishes the activity when closed with OK or back.
 */
package com.solvilix.biz.payment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;

public class PaymentActivity extends BizActivity {

    protected void postRedirectAndFinish(String redirectTo) {
        EventBusUtils.post(new PaymentRedirectEvent(redirectTo));
        finish();
    }

    protected void showAlert(String content) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs after finish() is requested.
                return false;
            }
        }).show();
    }
}
