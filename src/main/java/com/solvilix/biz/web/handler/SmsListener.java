/*
 * Turns a native-app URL with host bayuser and a path containing /sms/send into an SMS-sending
 * request through UserAccountService. onUrlLoading reads the phone_number and sms_type query
 * parameters and picks either the plain or the typed send call. It shows the BizActivity's
 * progress indicator until the request finishes. URLs that do not match fall through to the
 * adapter's default handling.
 */
package com.solvilix.biz.web.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.error.ErrorHandler;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.biz.web.host.WebViewHost;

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
        // The host activity must be a BizActivity, or this cast throws ClassCastException.
        final BizActivity activity = (BizActivity) mWebViewHost.getActivity();

        activity.showProgress();
        // An action below zero selects sendSms without a type, and zero or more goes to
        // sendSmsWithType. So sms_type=3 sends with type 3, and sms_type=-2 behaves like no type
        // at all.
        UserAccountService mainActivity = ServiceRegistry.getInstance().getService(UserAccountService.class);
        (action < 0 ? mainActivity.sendSms(activity, phone) : mainActivity.sendSmsWithType(activity, phone, action))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement val) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.hideProgress();
                        // ErrorHandler gets the first chance at the failure; its message is shown
                        // as a toast only when that call returns false.
                        if (!ErrorHandler.handle(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Scheme and host must match exactly, but the path only has to contain /sms/send, so a
        // path like /v1/sms/send/extra also passes.
        Uri uri = Uri.parse(url);
        return TextUtils.equals(uri.getScheme(), SMS_URL_SCHEME) &&
                TextUtils.equals(uri.getHost(), SMS_URL_HOST) &&
                uri.getPath() != null &&
                uri.getPath().contains(SMS_URL_PATH);
    }

    @Override
    public boolean onUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        // Same test as checkNativeCall, repeated here so both agree on which URLs this listener
        // takes.
        if (TextUtils.equals(uri.getScheme(), SMS_URL_SCHEME) &&
                TextUtils.equals(uri.getHost(), SMS_URL_HOST) &&
                uri.getPath() != null &&
                uri.getPath().contains(SMS_URL_PATH)) {
            // phone_number may be absent, in which case null is passed to the service unchanged.
            String phoneNumber = uri.getQueryParameter("phone_number");
            String smsType = uri.getQueryParameter("sms_type");
            // -1 means no type and stays when sms_type is missing or empty.
            int action = -1;
            if (!TextUtils.isEmpty(smsType)) {
                try {
                    action = Integer.parseInt(smsType);
                } catch (NumberFormatException e) {
                    // A non-numeric sms_type such as abc consumes the URL without sending anything
                    // and without showing progress.
                    return true;
                }
            }
            onSendSms(phoneNumber, action);
            return true;
        }
        return super.onUrlLoading(url);
    }
}
