/*
 * A boot module whose init registers a Hook with HookManager, stores the context as the
 * Application in ApplicationHolder, and adds TalvobexSpeakListener as a global web-view listener.
 * On logout the hook passes itself, the context and the account string to HookHelper.clearCookies.
 * On sync or clear it fetches the A/B test plan again, but only when the account id matches the
 * current one from BayUtilMisc.
 */
package app.ids;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talvobex.speaking.biz.webview.TalvobexSpeakListener;
import com.talvobex.speaking.utils.ApplicationHolder;
import com.solvilix.biz.skeleton.boot.module.BootModule;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.kit.BayUtilMisc;

import hook.Cookie;
import hook.Hook;
import hook.HookHelper;
import hook.HookManager;

import java.util.List;

public class AppBootModule implements BootModule {

    @Override
    public void init(Context context) {
        HookManager.register(new Hook() {
            @Override
            public void onLogout(Context context, String s) {
                HookHelper.clearCookies(this, context, s);
            }

            @Override
            public void onSync(Context context, @Nullable List<Cookie> list, String accountId) {
                // The cookie list is ignored; sync reuses onClear, including its account check.
                onClear(context, accountId);
            }

            @Override
            public void onClear(Context context, String accountId) {
                // only reload the plan for the current account
                if (!TextUtils.equals(accountId, BayUtilMisc.getAccountId(context))) {
                    return;
                }
                AbTestLoader.fetchAbTestPlan(context);
            }
        });
        // The cast throws ClassCastException unless init receives the Application object itself.
        ApplicationHolder.setApplication((Application) context);
        DefaultWebViewListener.addGlobalWebViewListener(TalvobexSpeakListener.class);
    }

}
