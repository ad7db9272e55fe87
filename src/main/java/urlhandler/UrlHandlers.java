/*
 * Parsing, web scheme and resolvability checks shared by the link handlers.
 */
package urlhandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 各处理器共用的链接判断
 */
final class UrlHandlers {

    private UrlHandlers() {
    }

    static Uri parse(String url) {
        // Null or empty input returns null, so every handler declines it.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }

    static boolean isWebUrl(Uri uri) {
        // The comparison is exact, so an upper-case HTTP scheme does not count as web.
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    static boolean resolves(Renderable renderable, Intent intent) {
        // True when some activity matches the intent under the current package manager.
        return intent.resolveActivity(renderable.getContext().getPackageManager()) != null;
    }
}
