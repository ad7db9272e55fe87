package com.solvilix.biz.web.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import account.MainActivity;
import errors.ErrorHandler;
import router.Router;
import rx.schedulers.Schedulers;
import rxandroid.AndroidSchedulers;
import webhost.WebViewHost;

public class SmsListener extends WebViewListenerAdapter {

    private static final String SMS_URL_SCHEME = "solvilix.native.app";
    private static final String SMS_URL_HOST = "bayuser";
    private static final String SMS_URL_PATH = "/sms/send";

    private WebViewHost mWebViewHost;

    protected SmsListener(WebViewHost host) {
        super(host);
        mWebViewHost = host;
    }

    private void onSendSms(String phone, int action) {
        final BizActivity activity = (BizActivity) mWebViewHost.getActivity();

        activity.showLoading();
        MainActivity mainActivity = Router.getInstance().getService(MainActivity.class);
        (action < 0 ? mainActivity.sendSms(activity, phone) : mainActivity.sendSmsWithType(activity, phone, action))
                .b0(Schedulers.c())
                .I(AndroidSchedulers.mainThread())
                .c(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .Z(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement val) {
                        activity.hideLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.hideLoading();
                        if (!ErrorHandler.handle(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean checkNativeCall(String url) {
        Uri uri = Uri.parse(url);
        return TextUtils.equals(uri.getScheme(), SMS_URL_SCHEME) &&
                TextUtils.equals(uri.getHost(), SMS_URL_HOST) &&
                uri.getPath() != null &&
                uri.getPath().contains(SMS_URL_PATH);
    }

    @Override
    public boolean onUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.equals(uri.getScheme(), SMS_URL_SCHEME) &&
                TextUtils.equals(uri.getHost(), SMS_URL_HOST) &&
                uri.getPath() != null &&
                uri.getPath().contains(SMS_URL_PATH)) {
            String phoneNumber = uri.getQueryParameter("phone_number");
            String smsType = uri.getQueryParameter("sms_type");
            onSendSms(phoneNumber, TextUtils.isEmpty(smsType) ? -1 : Integer.valueOf(smsType));
            return true;
        }
        return super.onUrlLoading(url);
    }
}
