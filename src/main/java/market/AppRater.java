package market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.channel.ChannelUtil;

public class AppRater {

    /**
     * Returns -1 when the package is not installed, so every minimum-version check below fails for
     * a missing store. From API 28 on, the long version code is read; earlier versions use the int
     * field.
     */
    private static long getVersionCode(Activity activity, String pkg) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        packageInfo.getLongVersionCode() : packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return -1L;
    }

    /**
     * A null packageName leaves the intent unrestricted, so any matching store can handle it. Any
     * exception, such as no activity resolving the intent, is printed and returned as false. The
     * result comes back to the activity under request code 100.
     */
    private static boolean startMarketIntent(Activity activity, Uri data, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(packageName);
            intent.setData(data);
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 使用缺省规则跳转到应用市场
     */
    public static boolean rateOnMarket(Activity activity) {
        if (ChannelUtil.getChannel(activity).equals("xiaomi-channel")) {
            // Returns true at once: MarketLauncher resolves and opens the URL asynchronously, so
            // its outcome is not known here.
            MarketLauncher.openMarket(activity, activity.getPackageName());
            return true;
        }
        return startMarketIntent(activity, Uri.parse("market://details?id=" + activity.getPackageName()), null);
    }

    /**
     * 根据渠道跳转到对应应用市场的评价页，失败时使用缺省规则跳转
     */
    public static boolean rateByChannel(Activity activity) {
        boolean rated = false;
        if (ChannelUtil.getChannel(activity).equals("oppo-channel")) {
            rated = rateOnOppo(activity);
        } else if (ChannelUtil.getChannel(activity).equals("vivo-channel")) {
            rated = rateOnVivo(activity);
        }
        if (!rated) {
            rated = rateOnMarket(activity);
        }
        return rated;
    }

    /**
     * OPPO 应用市场
     */
    public static boolean rateOnOppo(Activity activity) {
        String uri = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();

        // The newer store package is tried first, then the older one, both against the same
        // version threshold.
        if (getVersionCode(activity, "com.heytap.market") >= 84000) {
            return startMarketIntent(activity, Uri.parse(uri), "com.heytap.market");
        }
        if (getVersionCode(activity, "com.oppo.market") >= 84000) {
            return startMarketIntent(activity, Uri.parse("oaps://mk/developer/comment?pkg=" + activity.getPackageName()),
                    "com.oppo.market");
        }
        return false;
    }

    /**
     * vivo 应用商店
     */
    public static boolean rateOnVivo(Activity activity) {
        if (getVersionCode(activity, "com.bbk.appstore") >= 5020) {
            // Only this store's link carries the extra th_name parameter.
            return startMarketIntent(activity, Uri.parse("market://details?id=" + activity.getPackageName() + "&th_name=need_comment"),
                    "com.bbk.appstore");
        }
        return false;
    }

}
