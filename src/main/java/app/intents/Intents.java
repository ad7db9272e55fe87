/*
 * Builds intents for going back home, for login success, for launching the app and for restarting
 * it. Every builder calls setPackage with the context's package name, so each intent only resolves
 * inside this app.
 */
package app.intents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RestrictTo;

public class Intents {
  /**
   * Class name of the splash activity, used only when the package manager gives no launcher
   * intent.
   */
  private static String splashActivityName = "com.solvilix.biz.skeleton.splash.SplashActivity";

  public static Intent createBackHomeIntent(Context context) {
    String pkg = context.getPackageName();
    Intent data = new Intent("com.solvilix.backhome");
    data.setData(Uri.parse("solvilix://" + pkg));
    data.setPackage(context.getPackageName());
    return data;
  }

  public static Intent createLaunchIntent(Context context) {
    // getLaunchIntentForPackage can return null; then an explicit MAIN/LAUNCHER intent aimed at
    // the splash activity is built instead.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (launch != null) {
      launch.setPackage(context.getPackageName());
      return launch;
    }
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setComponent(new ComponentName(context, splashActivityName));
    intent.setPackage(context.getPackageName());
    return intent;
  }

  public static Intent createLoginSuccessIntent(Context context) {
    Intent data = new Intent("com.solvilix.loginSuccess.init");
    data.putExtra("source", "login");
    data.setData(Uri.parse("solvilix://" + context.getPackageName()));
    data.setPackage(context.getPackageName());
    return data;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static Intent createRestartIntent(Context context) {
    // The action comes from the package name, e.g. com.example.app yields com.example.app.restart.
    Intent restart = new Intent(context.getPackageName() + ".restart");
    restart.addCategory(Intent.CATEGORY_DEFAULT);
    restart.setPackage(context.getPackageName());
    return restart;
  }


}
