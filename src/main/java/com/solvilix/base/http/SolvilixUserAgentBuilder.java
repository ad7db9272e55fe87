/*
 * Builds the User-Agent string for HTTP requests by filling a fixed template with the OS release,
 * package name, app version, channel, device maker, model and a front-end version. The two static
 * setters write shared static fields, so their values apply to every later ua call. Each value is
 * trimmed and has its spaces turned into underscores before it goes into the template. The
 * finished string is then forced to printable ASCII.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.channel.ChannelUtil;

import okio.Buffer;

import org.apache.commons.lang.StringUtils;

public class SolvilixUserAgentBuilder {

    /**
     * Space-separated name/version tokens. In ua, String.replace swaps every occurrence of each
     * {placeholder}.
     */
    private static final String USER_AGENT_FORMAT = "bayAgent/1.1 " +
            "Android/{platform_version} " +
            "{code_name}/{app_version} " +
            "{channel}/0 " +
            "{brand}/{phone_model} " +
            "frontend/{front_end_version} " +
            "api/2.2";

    /**
     * Empty means ua falls back to the context's own package name.
     */
    private static String sPackageName = "";
    private static String sFrontEndVersion = "2.7";

    /**
     * 设置package_name
     */
    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }

    /**
     * 设置front_end版本，默认为2.7
     */
    public static void setFrontEndVersion(String frontEndVersion) {
        sFrontEndVersion = frontEndVersion;
    }

    /**
     * 获取排版好的UserAgent
     */
    public static String ua(Context context) {
        String version = Build.VERSION.RELEASE;
        version = safeFormat(version);

        String codeName = TextUtils.isEmpty(sPackageName) ? context.getPackageName() : sPackageName;
        codeName = safeFormat(codeName);

        String appVersion = getAppVersion(context);
        appVersion = safeFormat(appVersion);

        String channel = ChannelUtil.getChannel(context);
        channel = safeFormat(channel);

        String brand = Build.MANUFACTURER;
        brand = safeFormat(brand);

        String model = Build.MODEL;
        model = safeFormat(model);

        String ua = USER_AGENT_FORMAT.replace("{platform_version}", version)
                .replace("{code_name}", codeName)
                .replace("{app_version}", appVersion)
                .replace("{channel}", channel)
                .replace("{brand}", brand)
                .replace("{phone_model}", model)
                .replace("{front_end_version}", safeFormat(sFrontEndVersion));

        // Masking runs last so it covers every substituted value, such as a model name with
        // accented letters.
        return toHumanReadableAscii(ua);
    }

    // 将控制字符和非 ASCII 字符替换为 '?'
    private static String toHumanReadableAscii(String s) {
        // Scans by code point. At the first char below 32 or above 126, it copies the clean prefix
        // into an Okio Buffer and rewrites the rest with one '?' per code point, so a surrogate
        // pair becomes a single '?'. For example, "Héllo" gives "H?llo". A string with no such
        // char is returned as is, and no buffer is made.
        for (int i = 0, length = s.length(), c; i < length; i += Character.charCount(c)) {
            c = s.codePointAt(i);
            if (c <= 31 || c >= 127) {
                Buffer buffer = new Buffer();
                buffer.writeUtf8(s, 0, i);
                for (int j = i; j < length; j += Character.charCount(c)) {
                    c = s.codePointAt(j);
                    buffer.writeUtf8CodePoint(c > 31 && c < 127 ? c : '?');
                }
                return buffer.readUtf8();
            }
        }
        return s;
    }

    private static String getAppVersion(Context context) {
        // Stays "unknown" if the package lookup throws. A null versionName is returned as null and
        // later becomes an empty string in safeFormat.
        String version = "unknown";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Null becomes empty, outer whitespace is trimmed and inner spaces become underscores. For
     * example, " Pixel 6 " becomes "Pixel_6", so a value cannot split a token at the template's
     * space separators.
     */
    private static String safeFormat(String value) {
        String result = StringUtils.trimToEmpty(value);
        result = StringUtils.replace(result, " ", "_");
        return result;
    }
}
