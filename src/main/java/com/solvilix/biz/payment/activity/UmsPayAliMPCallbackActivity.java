/*
 * Receives the payment result as a Uri, forwards its errCode and errStr query values as a
 * UmsPayResultEvent, and closes at once.
 */
package com.solvilix.biz.payment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import app.eventbus.EventBusPoster;
import umspay.UmsPayResultEvent;

import java.util.HashMap;

import res.BaseLayouts;

public class UmsPayAliMPCallbackActivity extends BizActivity {

  HashMap<String, String> extras = new HashMap<String, String>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(BaseLayouts.biz_payment_layout_wx_pay_entry);
    handleCallbackResult();
  }
  /**
   * 解析回调 Uri 中的支付结果并通过事件分发，随后关闭页面
   */
  private void handleCallbackResult() {
    Intent intent = getIntent();
    if (intent != null) {
      try {
        // If the intent has no data Uri, the resulting exception is caught, no event is posted and
        // the page still finishes; a missing query parameter reaches the event as null.
        Uri uri = intent.getData();
        uri.toString();
        String errCode = uri.getQueryParameter("errCode");
        String errStr = uri.getQueryParameter("errStr");
        EventBusPoster.postEvent(new UmsPayResultEvent(errCode, errStr));
      } catch (Exception e) {
        e.getStackTrace();
      }

    }
    finish();
  }
}
