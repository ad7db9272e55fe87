/*
 * Reads the channel name stamped into the APK, caches the first successful result in a static
 * field and answers whether that name contains "google".
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import org.apache.commons.lang.StringUtils;

/**
 * 工具类
 * 从apk包中获取渠道号
 */
public class ChannelUtil {

    private static String channel;

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) return channel;
        String result = fetchChannel(context);
        // A failed read returns "unknown" without caching it, so the next call reads the APK
        // again; fetchChannel yields null only when the read throws, since an empty channel
        // becomes the fixed default name plus "-channel".
        if (TextUtils.isEmpty(result)) return "unknown";
        channel = result;
        return result;
    }

    /**
     * 从apk中获取渠道号
     */
    private static String fetchChannel(Context context) {
        try {
            return StringUtils.defaultIfEmpty(WalleChannelReader.getChannel(context), "solvilix") + "-channel";
        } catch (Throwable ignore) {}
        return null;
    }

    public static boolean isGoogleChannel(Context context){
        return StringUtils.contains(getChannel(context),"google");
    }
}
