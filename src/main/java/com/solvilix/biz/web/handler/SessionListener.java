/*
 * Handles the page's account-logout request. A URL matching the logout pattern is intercepted in
 * onUrlLoading, which asks UserAccountService to log out and restarts the app on success. The
 * BrowserView captured in onCreate is used only to log the page URLs and is cleared in onDestroy.
 * The logout request runs on the io scheduler, delivers on the main thread and is bound to the
 * hosting BizActivity until its DESTROY event.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import com.solvilix.biz.web.host.WebViewHost;

import rx.android.schedulers.AndroidSchedulers;
import restart.AppRestarter;
import webview.api.BrowserView;

public class SessionListener extends WebViewListenerAdapter {
    private static final String TAG = "SessionListener";

    private static final String ACCOUNT_LOGOUT = "^solvilix.native.app://account/logout";
    /**
     * Anchored only at the start, so any URL that begins with the logout prefix matches, including
     * one followed by a query such as .../account/logout?from=menu.
     */
    private final Pattern PATTERN_ACCOUNT_LOGOUT = Pattern.compile(ACCOUNT_LOGOUT);

    private BrowserView mWebView;
    private Activity mActivity;
    private SubscriptionList mSubscriptionList;

    protected SessionListener(WebViewHost host) {
        super(host);
        mActivity = host.getActivity();
        mSubscriptionList = new SubscriptionList();
    }

    private void logout() {
        // The host activity must be a BizActivity, or this cast throws ClassCastException; the
        // progress dialog, lifecycle binding and error handling below all come from it.
        final BizActivity activity = (BizActivity) mActivity;

        activity.showProgressDialog();
        // Binding to the activity's DESTROY event stops the callbacks below from arriving once the
        // activity is destroyed.
        ServiceRegistry.getInstance().getService(UserAccountService.class)
                .logout(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement val) {
                        activity.dismissProgressDialog();

                        AppRestarter.restart(activity);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.dismissProgressDialog();

                        // handleRespException gets the first chance at the error; the raw message
                        // is shown as a toast only when it reports the error as unhandled.
                        if (!activity.handleRespException(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Uses the same prefix pattern as onUrlLoading, so every URL reported here as a native
        // call is also consumed there.
        Matcher matcher = PATTERN_ACCOUNT_LOGOUT.matcher(url);
        return matcher.find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);

        mWebView = webView;
    }

    @Override
    public void onDestroy() {
        mSubscriptionList.unsubscribe();
        mWebView = null;
    }

    @Override
    public boolean onUrlLoading(String url) {
        Matcher matcher = PATTERN_ACCOUNT_LOGOUT.matcher(url);
        if (matcher.find()) {
            if (mWebView != null) {
                // Logging is skipped when onCreate has not run or onDestroy has already cleared
                // the view; the logout itself still proceeds.
                Logger.info(TAG, "logout from webview, url: " + mWebView.getUrl() + ", originUrl: " + mWebView.getOriginalUrl());
            }
            logout();
            // Returns true for every matching URL, whether or not the logout later succeeds.
            return true;
        }
        return false;
    }
}
