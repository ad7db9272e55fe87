/*
 * A screen that turns a PayItemInfo, passed as JSON in the intent, into an Alipay order and
 * reports the outcome as an activity result. onCreate calls startPayment, which decodes the extra,
 * shows a progress dialog and requests an order through CommunityApi. payWithAlipay runs the
 * payment on a new thread through AlipayPaymentRunnable. Back, the home button and every way of
 * closing the error dialog finish with RESULT_CANCELED; finishWithSuccess finishes with RESULT_OK.
 */
package com.solvilix.community.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.AlipayOrder;
import com.solvilix.model.Model;
import com.solvilix.model.PayItemInfo;

import org.apache.commons.lang.StringUtils;

public class PaymentActivity extends BaseActivity {

    public static final int REQUEST_CODE_PAYMENT = 101;    // payment request code
    /**
     * The extra under this key holds the whole PayItemInfo as JSON, written by newIntent and read
     * by getPayItemInfo.
     */
    public static final String EXTRA_RMB_VALUE = "rmb_value";

    private final static int STATE_PAYING = 1;   //正在付费
    private final static int STATE_FAILED = 2;   //付费失败

    /**
     * Created at field initialisation with this activity passed in.
     */
    Handler handler = new PaymentHandler(this);

    public static Intent newIntent(Context context, PayItemInfo itemInfo) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_RMB_VALUE, Model.toJson(itemInfo));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_payment);

        // This runs on every onCreate, so a recreated activity sends a fresh order request.
        startPayment();
    }

    private void startPayment() {
        PayItemInfo itemInfo = getPayItemInfo();
        if (itemInfo == null) {
            // A missing or undecodable extra only shows a message; the activity stays open and
            // sets no result here.
            showMessage("无法获取购买物品信息，请重试！");
        } else {
            showProgressDialog();
            ((CommunityApi) apiClient).createAlipayOrder(this, itemInfo, new AlipayOrderHandler(this, AlipayOrder.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always cancels, so the caller receives RESULT_CANCELED whatever stage the payment
        // reached.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private PayItemInfo getPayItemInfo() {
        String value = getIntent().getStringExtra(EXTRA_RMB_VALUE);
        // isNotBlank treats a missing extra and a whitespace-only one alike, and both give null.
        return StringUtils.isNotBlank(value) ? Model.fromJson(value, PayItemInfo.class) : null;
    }

    private void payWithAlipay(final AlipayOrder alipayOrder) {
        Runnable alipayRunnable = new AlipayPaymentRunnable(this, alipayOrder);
        // The payment runs off the main thread; the runnable receives this activity and the order.
        new Thread(alipayRunnable).start();  //启动线程，付费
    }

    private void showErrorDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.common_text_msg_hint);
        dialog.setMessage(message);

        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        dialog.show();
    }

}
