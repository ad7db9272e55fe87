/*
 * Base screen that starts one module on its own. It sets up AppContextHolder and ARouter, lets the
 * subclass prepare the module, then fetches the current user. A loaded user is cached before
 * onLaunchModule runs and the screen finishes. An authentication failure clears the cached user
 * and cookies and opens WelcomeActivity. A 401 response carrying a redirect URL opens that page
 * instead.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.biz.account.AccountNavigator;
import com.solvilix.biz.account.login.WelcomeActivity;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.api.user.UserApi;
import com.solvilix.biz.common.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.e.e;

public abstract class ModuleLauncherActivity extends BizActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are set up before onInitModule so the subclass can already use them.
        AppContextHolder.init(this);
        ARouter.init(getApplication());
        onInitModule();
        // The dialog stays up until one of the handler callbacks dismisses it.
        showProgressDialog();
        // The fetch is bound until ActivityEvent.DESTROY, so its callbacks stop once this activity
        // is destroyed.
        UserApi.getInstance(this).fetchUser().h(AccountNavigator.createAuthHandler(this))
            .b(e.d())
            .a(rx.a.b.a_2.a())
            .a(bindUntilEvent(ActivityEvent.DESTROY))
            .b(new SBRespHandler<User>() {
                @Override
                public void onSuccess(User respJson) {
                    onUserLoaded(respJson);
                }

                @Override
                public void onAuthenticationFailure() {
                    dismissProgressDialog();
                    // The dialog is dismissed first, but navigation is skipped if the activity is
                    // already finishing.
                    if (!isFinishing()) {
                        // Clearing the cached user and every stored cookie makes WelcomeActivity
                        // start signed out.
                        UserCache.clear(ModuleLauncherActivity.this);
                        PersistentCookieStore
                            .getIntance(ModuleLauncherActivity.this).removeAll();
                        Intent loginActivity = new Intent(ModuleLauncherActivity.this,
                            WelcomeActivity.class);
                        startActivity(loginActivity);
                        finish();
                    }
                }

                public void onUserLoaded(User user) {
                    dismissProgressDialog();
                    if (!isFinishing()) {
                        // The application context is used for caching because this activity
                        // finishes right after.
                        Context appContext = getApplicationContext();
                        UserCache.save(appContext, user);
                        // onLaunchModule runs before finish, so the subclass can start the
                        // module's screen from here.
                        onLaunchModule();
                        finish();
                    }
                }

                @Override
                public void onFailure(RespException error) {
                    dismissProgressDialog();
                    if (error instanceof SBRespException) {
                        SBRespException sbRespException = (SBRespException) error;
                        // Only an SBRespException with status 401 is checked for a redirect: its
                        // error data is parsed as a JSON object, and a non-blank "redirect_url" is
                        // opened in SolvilixWebPageActivity; e.g. {"redirect_url":""} or {} falls
                        // through to the toast path.
                        if (sbRespException.getStatusCode() == 401) {
                            JsonObject jsonObject = new Gson()
                                .fromJson(sbRespException.getErrorData().toString(), JsonObject.class);
                            if (jsonObject != null && jsonObject.get("redirect_url") != null
                                && StringUtils.isNotBlank(jsonObject.get("redirect_url").getAsString())) {
                                    Intent intent = SolvilixWebPageActivity
                                        .createIntent(ModuleLauncherActivity.this, jsonObject.get("redirect_url").getAsString());
                                    startActivity(intent);
                                    // Returning here skips the toast, and this activity is not
                                    // finished.
                                    return;
                            }
                        }
                    }
                    // Other failures go to handleCommonException first, and a toast shows only if
                    // it did not handle them and the activity is not finishing.
                    if (!isFinishing() && !handleCommonException(error)) {
                        showToast(error.getMessage());
                    }
                }
            });
    }

    /**
     * Called only after a user is loaded and saved, just before this activity finishes.
     */
    protected abstract void onLaunchModule();

    /**
     * Called in onCreate before the user fetch starts.
     */
    protected abstract void onInitModule();
}
