package com.solvilix.biz.account.login;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.renamedgson.Gson;
import com.google.renamedgson.JsonObject;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.api.impl.UserApi;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.common.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.a.b.a_2;
import rx.e.e;

@SuppressLint("SetJavaScriptEnabled")
public class ThirdPartAuthLoginActivity extends BaseThirdPartAuthLoginActivity {


    /**
     * Called once the web login reaches its redirect URL. Cookies are copied into the app store
     * first so that the following fetchUser request carries the new login session.
     */
    @Override
    protected void onRedirectUrl(String redirectUrl) {
        CookieSyncManager.syncCookieToApp(this, redirectUrl);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        UserApi.getInstance(this)
                .fetchUser()
                .b(e.d())
                .a(a_2.a())
                .a(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                .b(new SBRespHandler<User>() {
                    @Override
                    public void onSuccess(User data) {
                        UserCache.saveUser(getApplicationContext(), data);
                        startMainActivity();
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // 401 且带有 redirect_url 时打开对应网页
                        dismissProgressDialog();
                        // Only a 401 whose error data holds a non-blank redirect_url opens a web
                        // page. Every other failure falls through to the generic handler and then
                        // closes the activity.
                        if (error instanceof SBRespException && ((SBRespException) error).getStatusCode() == 401) {
                            SBRespException respException = (SBRespException) error;
                            // The error data is parsed as a JSON object. A null result or a
                            // missing or blank redirect_url skips the web page branch.
                            final JsonObject json = new Gson().fromJson(respException.getErrorData().toString(), JsonObject.class);
                            if (json != null && json.get("redirect_url") != null && StringUtils.isNotBlank(json.get("redirect_url").getAsString())) {
                                startActivity(SolvilixWebPageActivity.createIntent(ThirdPartAuthLoginActivity.this, json.get("redirect_url").getAsString()));
                                finish();
                                return;
                            }
                        }
                        if (!ErrorUtils.handle(error)) {
                            showToast(error.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        // Shows a toast only. The activity stays open, so the user can retry.
                        showToast("没有登录态，请重试");
                    }
                });

    }

    public void startMainActivity() {
        startActivity(AccountRouter.createLoginSuccessIntent(this));
    }
}
