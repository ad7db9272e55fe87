package image;

import android.text.TextUtils;

/**
 * 图片地址处理
 */
public class ImageUrlUtils {

    /**
     * A scheme-less address ("//host/path") gets https; any other value, empty included, is kept.
     */
    public static String resolve(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
