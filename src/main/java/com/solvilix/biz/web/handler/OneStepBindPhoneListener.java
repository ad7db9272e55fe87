/*
 * Runs one-step phone binding for a web page and reports the result back through
 * window.nativeBridge.onBindPhoneNo(code, message). A matching URL shows the activity's progress
 * and opens the one-key auth page with this object as its listener. onReady and onFailed hide the
 * progress, and onFailed reports unavailable, cancelled or failed. A token from onSuccess is
 * exchanged through AuthenticationClient on the IO scheduler; the auth page is then dismissed and
 * success or the error message goes to the page. The pending exchange is kept in a
 * CompositeSubscription that the host's onDestroy callback unsubscribes.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.http.auth.AuthenticationClient;
import com.solvilix.biz.common.BizActivity;

import account.util.ErrorMessageUtils;

import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import onekey.OneKeyLoginManager;
import onekey.OneKeyLoginService;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import webview.api.BrowserView;

import com.solvilix.biz.web.host.WebViewHost;

public class OneStepBindPhoneListener extends WebViewListenerAdapter implements OneKeyLoginService.AuthListener {

    /**
     * The pattern is anchored at the start only, so with find() any URL that begins with this text
     * matches, query included.
     */
    private final String URL = "^solvilix.native.app://one_step_login/bind_phone_no";
    private final Pattern PATTERN = Pattern.compile(URL);

    /**
     * Once unsubscribed in onDestroy, a CompositeSubscription unsubscribes anything added later at
     * once. An exchange begun after destruction is therefore unsubscribed right away.
     */
    private final CompositeSubscription mCompositeSubscription;

    /**
     * This is null until onCreate runs; until then every notify method does nothing.
     */
    private BrowserView mWebView;

    protected OneStepBindPhoneListener(WebViewHost webViewHost) {
        super(webViewHost);
        mCompositeSubscription = new CompositeSubscription();
        // Only onDestroy does work here; the other overrides fall through to the interface
        // defaults.
        webViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                WebViewHost.ActivityCallbacks.super.onCreate(intent, savedInstanceState);
            }

            @Override
            public void onStart() {
                WebViewHost.ActivityCallbacks.super.onStart();
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                WebViewHost.ActivityCallbacks.super.onRestoreInstanceState(savedInstanceState);
            }

            @Override
            public void onResume() {
                WebViewHost.ActivityCallbacks.super.onResume();
            }

            @Override
            public void onPause() {
                WebViewHost.ActivityCallbacks.super.onPause();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                WebViewHost.ActivityCallbacks.super.onSaveInstanceState(outState);
            }

            @Override
            public void onStop() {
                WebViewHost.ActivityCallbacks.super.onStop();
            }

            @Override
            public void onDestroy() {
                mCompositeSubscription.unsubscribe();
            }

            @Override
            public void onNewIntent(Intent intent) {
                WebViewHost.ActivityCallbacks.super.onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                WebViewHost.ActivityCallbacks.super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return WebViewHost.ActivityCallbacks.super.onOptionsItemSelected(item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return WebViewHost.ActivityCallbacks.super.onCreateOptionsMenu(menu);
            }

            @Override
            public boolean onBackPressed() {
                return WebViewHost.ActivityCallbacks.super.onBackPressed();
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return WebViewHost.ActivityCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Result codes sent to the page are 0 for success, 1 for cancelled, 2 for a failure with a
     * message, and 3 for service unavailable.
     */
    private void notifyCancel() {
        if (mWebView != null) {
            mWebView.injectScript("window.nativeBridge.onBindPhoneNo(1, \"取消一键绑定\")");
        }
    }

    private void notifyFailure(String errMessage) {
        if (mWebView != null) {
            // The message is spliced between double quotes in the script. An unescaped quote or
            // line break would end the string literal and break the call.
            mWebView.injectScript("window.nativeBridge.onBindPhoneNo(2, \"" + escapeScriptString(errMessage) + "\")");
        }
    }

    // 转义后再拼入 JS 字符串字面量
    private static String escapeScriptString(String text) {
        // Backslashes are doubled first so that the backslashes added for quotes are not doubled
        // again: a"b\c becomes a\"b\\c. A null text becomes the four letters null.
        return String.valueOf(text)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private void notifyServerUnavailable() {
        if (mWebView != null) {
            mWebView.injectScript("window.nativeBridge.onBindPhoneNo(3, \"一键绑定不可用\")");
        }
    }

    private void notifySuccess() {
        if (mWebView != null) {
            mWebView.injectScript("window.nativeBridge.onBindPhoneNo(0, \"绑定成功\")");
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PATTERN.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url))
            return false;

        // The page's progress shows before login starts and is hidden again in onReady and
        // onFailed.
        Activity activity = mWebViewHost.getActivity();
        // The progress is shown only when the host activity is a BizActivity; otherwise login
        // starts without it.
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).showProgress();
        }
        OneKeyLoginManager.getInstance().getService().showAuthPage(mWebViewHost.getActivity(), true, this);
        // This returns as soon as the auth page is requested; the result arrives later through the
        // AuthListener methods.
        return true;
    }

    @Override
    public void onSuccess(String token) {
        String appName = OneKeyLoginManager.getInstance().getService().getAppName();
        // The app name is sent with the token. observeOn moves the callbacks below, which dismiss
        // the auth page and inject script, onto the main thread.
        mCompositeSubscription.add(AuthenticationClient.getInstance(mWebViewHost.getActivity())
                .authWithToken(appName, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(mWebViewHost.getActivity(), new SBRespHandler<UserV3>() {
                    @Override
                    public void onSuccess(UserV3 item) {
                        // The auth page is dismissed on both outcomes, before the page is
                        // notified.
                        OneKeyLoginManager.getInstance().getService().dismiss();
                        notifySuccess();
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        OneKeyLoginManager.getInstance().getService().dismiss();
                        // RespException messages go through ErrorMessageUtils. Other errors use
                        // getMessage, which can be null and then reaches the page as the text
                        // null.
                        if (err instanceof RespException) {
                            notifyFailure(ErrorMessageUtils.getErrorMessage(err));
                        } else {
                            notifyFailure(err.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void onFailed(int errCode, String message) {
        Activity activity = mWebViewHost.getActivity();
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).hideProgress();
        }

        // Unavailability is tested before cancellation, so a code that both checks accept counts
        // as unavailable. Any other code is reported as the code followed by the message; for
        // example, 1001 and timeout give 1001 timeout.
        if (OneKeyLoginManager.getInstance().getService().isServiceUnavailable(errCode)) {
            notifyServerUnavailable();
        } else if (OneKeyLoginManager.getInstance().getService().isUserCancelled(errCode)) {
            notifyCancel();
        } else {
            notifyFailure(errCode + " " + message);
        }
    }

    @Override
    public void onReady() {
        Activity activity = mWebViewHost.getActivity();
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).hideProgress();
        }
    }

    @Override
    public void onBayBindClicked() {

    }
}
