/*
 * Opens the services agreement in the in-app web screen: each click builds a web intent for the
 * agreement URL with the default web-view listener and starts it from the activity passed in.
 */
package com.solvilix.biz.account.setting.sns;

import android.app.Activity;
import android.view.View;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import app.web.AgreementUrls;

/**
 * 打开用户协议
 */
class UseProtocolClickListener implements View.OnClickListener {

    private final Activity activity;

    UseProtocolClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new WebIntentBuilder(activity)
                .url(AgreementUrls.getServicesAgreementUrl())
                .listener(DefaultWebViewListener.class)
                .build());
    }
}
