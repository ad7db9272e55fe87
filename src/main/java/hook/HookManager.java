/*
 * Static registry that passes cookie sync, clear and logout events to every registered Hook.
 * Cookies come from one settable CookieProvider. notifySync asks the provider once and hands the
 * same list to each hook. If no provider is set, or it returns null, no hook is called. Each hook
 * call is wrapped, so a throw from one hook is printed and the remaining hooks still run.
 */
package hook;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public class HookManager {

  /**
   * Hooks are notified in registration order; a hook registered twice is notified twice.
   */
  private static final List<Hook> hooks = new ArrayList<>();

  private static CookieProvider provider;

  @Nullable
  public static List<Cookie> getCookies() {
    if (provider == null) {
      return null;
    } else {
      return provider.provideCookies();
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static Options getConfig() {
    return null;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void notifySync(Context context, String domain) {
    List<Cookie> cookies = getCookies();
    if (cookies == null) return;
    for (Hook hook : hooks) {
      try {
        hook.onSync(context, cookies, domain);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void notifyClear(Context context, String domain) {
    for (Hook hook : hooks) {
      try {
        hook.onClear(context, domain);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void notifyLogout(Context context, String domain) {
    for (Hook hook : hooks) {
      try {
        hook.onLogout(context, domain);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public static void register(Hook hook) {
    hooks.add(hook);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void setProvider(CookieProvider provider) {
    // Replaces any earlier provider; passing null makes getCookies return null again.
    HookManager.provider = provider;
  }

  public interface CookieProvider {

    List<Cookie> provideCookies();
  }

  public interface Options {

  }
}
