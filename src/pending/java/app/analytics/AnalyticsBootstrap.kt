/*
 * Configures the analytics tracker at startup. initAnalytics gathers the app version, channel,
 * device brand and model, and package name into an AnalyticsBuilder, then passes the built result
 * to EventTracker.initialize. The two private helpers read version data from the package manager
 * and return "unknown" instead of throwing.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.os.Build
import app.channel.ChannelUtil
import app.device.OaidHelper
import tracker.AnalyticsBuilder
import tracker.EventTracker

/**
 * Event tracker initializer
 *
 */
object AnalyticsBootstrap {

    @JvmStatic
    fun initAnalytics(application: Application) {
        EventTracker.initialize(
            AnalyticsBuilder.Builder(application)
                .setVersionCode(getAppVersionCode(application))
                .setVersionName(getAppVersion(application))
                .setChannel(ChannelUtil.getChannel(application))
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setPackageName(application.packageName)
                .setBuildType("stable64")
                .setDeviceIdProvider { OaidHelper.getOaidValue() } // device id is resolved lazily
                .build()
        )
    }

    /**
     * The suppression covers the older versionCode field, which is read only below Android P.
     */
    @Suppress("DEPRECATION")
    private fun getAppVersionCode(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From Android P, longVersionCode is used; it also carries the major version code in
            // its upper 32 bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toString()
            else packageInfo.versionCode.toString()
        } catch (e: Exception) {
            "unknown"
        }
    }

    private fun getAppVersion(context: Context): String {
        var version = "unknown"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The !! turns a null versionName into an exception that the catch absorbs, so the
            // method then returns "unknown".
            version = packageInfo.versionName!!
        } catch (e: Exception) {
            // ignore
        }
        return version
    }
}
