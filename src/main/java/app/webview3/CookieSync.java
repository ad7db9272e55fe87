/*
 * Copies exported cookie entries, plus any extra entries from the BayWebViewService config, into
 * the system CookieManager. The write is skipped when every entry already matches the last synced
 * set. The static list holds that set, and clearCookies empties it along with the CookieManager.
 */
package app.webview3;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import app.cookie.CookieEntry;
import app.cookie.CookieExporter;
import app.webview.BayWebViewService;

public class CookieSync {

  private static List<CookieEntry> cookies = new ArrayList<>();

  /**
   * 清除所有 Cookie
   */
  public static void clearCookies(Context context) {
    if (cookies != null) {
      cookies.clear();
    }
    CookieManager.getInstance().removeAllCookies(null);
  }

  /**
   * Counts the new entries that have an equal name and value in the stored list. Example: stored
   * {a=1}, new {a=1, b=2} matches 1 of 2, so true. Entries that were removed do not count as a
   * change.
   */
  private static boolean hasNewCookies(List<CookieEntry> newCookies) {
    boolean hasNewCookies = false;

    if (newCookies != null && !newCookies.isEmpty()) {
      int cnt = 0;
      for (CookieEntry newCookie : newCookies) {
        for (CookieEntry oldCookie : CookieSync.cookies) {
          if (oldCookie.name.equals(newCookie.name) && oldCookie.value.equals(newCookie.value)) {
            cnt++;
            break;
          }
        }
      }
      if (cnt < newCookies.size()) {
        hasNewCookies = true;
      }
    }
    return hasNewCookies;
  }

  /**
   * 同步 Cookies
   */
  public static void syncCookies(Context context) {
    List<CookieEntry> cookies = CookieExporter.exportCookies(context);
    if (BayWebViewService.getInstance().getConfig() != null) {
      List<CookieEntry> extraCookies = BayWebViewService.getInstance().getConfig().getListeners();
      if (extraCookies != null && !extraCookies.isEmpty()) {
        // Appends to the list returned by exportCookies, so that list must be mutable.
        cookies.addAll(extraCookies);
      }
    }
    try {
      if (cookies != null && !cookies.isEmpty()) {
        if (!hasNewCookies(cookies)) {
          return;
        }
        // The stored list is replaced only when there are changes, so the next call compares
        // against this set.
        CookieSync.cookies = cookies;
        for (int i = 0; i < cookies.size(); i++) {
          CookieEntry cookie = cookies.get(i);
          // The entry's name is the cookie's domain (".a.com"): the cookie is set for that host's
          // address, "https://a.com".
          CookieManager.getInstance().setCookie("https://" + cookie.name.replaceFirst("^\\.", ""), cookie.value);
        }
        CookieManager.getInstance().flush();
      }
    } catch (Throwable e) {
      Log.w("SyncCookie", e);
    }
  }
}
