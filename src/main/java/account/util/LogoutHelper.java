/*
 * Clears stored session data (account, site cookies, magic number and auth token) and then
 * initialises the web-view service.
 */
package account.util;

import android.content.Context;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.AuthTokenCache;
import com.solvilix.biz.account.user.MagicNumberStore;

import com.solvilix.biz.common.AccountHelper;

import app.webview.BayWebViewService;

public class LogoutHelper {

    /**
     * 清除 session 并确保 BayWebViewService 已经正确的初始化
     */
    public static void logout(Context context){
        // 清除帐号信息
        AccountHelper.clearAccount(context);
        // 清除网站 cookie
        PersistentCookieStore.getIntance(context).removeAll();
        // 清除 MagicNum
        MagicNumberStore.clearMagicNumber(context);
        // 清除 mToken
        AuthTokenCache.clearAuthToken(context);
        // 确保 BayWebViewService 正确的初始化
        try {
            // Any throwable from init is swallowed, so logout returns normally even if
            // initialisation fails.
            BayWebViewService.init(context);
        } catch (Throwable t) {

        }
    }
}
