/*
 * Finishes a third-party sign-in once the embedded web view reaches its redirect URL. Cookies for
 * that URL are copied into the app's cookie store, and the current user is then fetched with them.
 * On success the user is saved and the main screen opens. A 401 that carries a non-blank
 * redirect_url sends the user to that page instead, and any other failure shows an error and
 * closes the screen. The web view and loading view swap places while the request runs, and swap
 * back if authentication fails so the user can try again.
 */
package com.solvilix.biz.account.login;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("SetJavaScriptEnabled")
public class ThirdPartAuthLoginActivity extends BaseThirdPartAuthLoginActivity {


    @Override
    protected void onRedirectUrl(String redirectUrl) {
        // This runs before the user request, because that request authenticates with the cookies
        // the web login set for this URL.
        CookieSyncManager.syncCookieToApp(this, redirectUrl);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        UserApi.getInstance(this)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<User>() {
                    @Override
                    public void onSuccess(User data) {
                        AccountHelper.saveUser(getApplicationContext(), data);
                        startMainActivity();
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // 401 且带有 redirect_url 时打开对应网页
                        dismissProgressDialog();
                        // Only a 401 of the server response type is checked for a redirect. Every
                        // other error falls through to the common handling below.
                        if (error instanceof SBRespException && ((SBRespException) error).getStatusCode() == 401) {
                            SBRespException respException = (SBRespException) error;
                            final JsonObject json = new Gson().fromJson(respException.getErrorData().toString(), JsonObject.class);
                            // The field must exist and be non-blank. Otherwise the 401 is treated
                            // like any other error.
                            if (json != null && json.get("redirect_url") != null && StringUtils.isNotBlank(json.get("redirect_url").getAsString())) {
                                startActivity(SolvilixWebPageActivity.createIntent(ThirdPartAuthLoginActivity.this, json.get("redirect_url").getAsString()));
                                finish();
                                return;
                            }
                        }
                        // handleCommonError returns false when it did not deal with the error, and
                        // only then is the raw message toasted. The screen closes in both cases.
                        if (!ErrorUtils.handleCommonError(error)) {
                            showToast(error.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        // Shows a toast and the web view again. The activity stays open, so the user can retry.
                        hasRedirected = false;
                        webView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        showToast("没有登录态，请重试");
                    }
                });

    }

    /**
     * Opens the main screen without finishing this one, so callers finish themselves, as onSuccess
     * does.
     */
    public void startMainActivity() {
        startActivity(AccountRouter.getMainIntent(this));
    }
}
