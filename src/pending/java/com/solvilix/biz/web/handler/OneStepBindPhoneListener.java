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
import com.solvilix.lib.runtime.ui.Renderable;

import account.util.ErrorMessageUtils;

import java.util.regex.Pattern;

import threading.MainThreadSchedulers;
import phone.BindPhoneApi;
import onestep.OneStepLoginHelper;
import onestep.OneStepLoginListener;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import webview.api.BrowserView;

import webhost.ActivityCallbackDispatcher;
import webhost.WebViewHost;

/**
 * Starts one-step phone binding on request from the page and reports the outcome back through
 * window.nativeBridge.onBindPhoneNo(code, message).
 */
public class OneStepBindPhoneListener extends WebViewListenerAdapter implements OneStepLoginListener.Callback {

    /**
     * Prefix match only: anything after "bind_phone_no", including a query, is ignored.
     */
    private final String URL = "^solvilix.native.app://one_step_login/bind_phone_no";
    private final Pattern PATTERN = Pattern.compile(URL);

    private final CompositeSubscription mCompositeSubscription;

    private BrowserView mWebView;

    protected OneStepBindPhoneListener(WebViewHost webViewHost) {
        super(webViewHost);
        mCompositeSubscription = new CompositeSubscription();
        // Every lifecycle callback except onDestroy just passes through to the dispatcher;
        // onDestroy instead unsubscribes the pending bind request so it cannot call back into a
        // destroyed page.
        webViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {
                ActivityCallbackDispatcher.onCreate(this, intent, savedInstanceState);
            }

            @Override
            public void onStart() {
                ActivityCallbackDispatcher.onStart(this);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                ActivityCallbackDispatcher.onRestoreInstanceState(this, savedInstanceState);
            }

            @Override
            public void onResume() {
                ActivityCallbackDispatcher.onResume(this);
            }

            @Override
            public void onPause() {
                ActivityCallbackDispatcher.onPause(this);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                ActivityCallbackDispatcher.onSaveInstanceState(this, outState);
            }

            @Override
            public void onStop() {
                ActivityCallbackDispatcher.onStop(this);
            }

            @Override
            public void onDestroy() {
                mCompositeSubscription.unsubscribe();
            }

            @Override
            public void onNewIntent(Intent intent) {
                ActivityCallbackDispatcher.onNewIntent(this, intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ActivityCallbackDispatcher.onActivityResult(this, requestCode, resultCode, data);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return ActivityCallbackDispatcher.onOptionsItemSelected(this, item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return ActivityCallbackDispatcher.onCreateOptionsMenu(this, menu);
            }

            @Override
            public boolean onBackPressed() {
                return ActivityCallbackDispatcher.onBackPressed(this);
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return ActivityCallbackDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Result codes sent to the page: 0 means bound, 1 cancelled, 2 failed with a message, 3
     * service unavailable.
     */
    private void notifyCancel() {
        if (mWebView != null) {
            mWebView.injectScript("window.nativeBridge.onBindPhoneNo(1, \"取消一键绑定\")");
        }
    }

    private void notifyFailure(String errMessage) {
        if (mWebView != null) {
            // The message comes from the server or the SDK, so it is escaped before it is placed
            // inside a double-quoted JS literal.
            mWebView.injectScript("window.nativeBridge.onBindPhoneNo(2, \"" + escapeScriptString(errMessage) + "\")");
        }
    }

    // 转义后再拼入 JS 字符串字面量
    private static String escapeScriptString(String text) {
        // Backslashes are replaced first so the backslashes added for quotes and newlines are not
        // doubled; null becomes the text "null".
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

        // Renderable h() is called before login starts, and c() is called again in onReady and
        // onFailed.
        Activity activity = mWebViewHost.getActivity();
        if (activity instanceof Renderable) {
            ((Renderable) activity).h();
        }
        // The login SDK calls back into this object through onSuccess, onFailed and onReady.
        OneStepLoginHelper.getInstance().getLoginService().startLogin(mWebViewHost.getActivity(), true, false, this);
        return true;
    }

    @Override
    public void onSuccess(String token) {
        String appName = OneStepLoginHelper.getInstance().getLoginService().getAppName();
        // The SDK token is exchanged for a phone binding on io, and the result is observed on the
        // main thread because it injects script.
        mCompositeSubscription.add(BindPhoneApi.create(mWebViewHost.getActivity())
                .bindPhone(appName, token)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(mWebViewHost.getActivity(), new SBRespHandler<UserV3>() {
                    @Override
                    public void onSuccess(UserV3 item) {
                        // The login UI is dismissed on both success and failure before the page is
                        // notified.
                        OneStepLoginHelper.getInstance().getLoginService().dismiss();
                        notifySuccess();
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        OneStepLoginHelper.getInstance().getLoginService().dismiss();
                        // RespException carries a server error, so it is turned into a user-facing
                        // message; other errors use the raw exception message.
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
        if (activity instanceof Renderable) {
            ((Renderable) activity).c();
        }

        // Unavailable is checked before cancel; any other code is reported as failure with message
        // "<code> <message>".
        if (OneStepLoginHelper.getInstance().getLoginService().isServiceUnavailable(errCode)) {
            notifyServerUnavailable();
        } else if (OneStepLoginHelper.getInstance().getLoginService().isUserCancel(errCode)) {
            notifyCancel();
        } else {
            notifyFailure(errCode + " " + message);
        }
    }

    @Override
    public void onReady() {
        Activity activity = mWebViewHost.getActivity();
        if (activity instanceof Renderable) {
            ((Renderable) activity).c();
        }
    }

    @Override
    public void onBayBindClicked() {

    }
}
