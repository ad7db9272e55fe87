/*
 * Claims http and https links only when an activity of this app, under the browsable category,
 * resolves them.
 */
package urlhandler;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 应用自己的 http/https 链接 (App Links): 本应用有页面声明了该链接时, 交给那个页面, 不用 WebView 打开
 */
public class LinkUrlHandler extends IntentUrlHandler {

    @Override
    protected Intent createIntent(Renderable renderable, String url) {
        Uri uri = UrlHandlers.parse(url);
        if (uri == null || !UrlHandlers.isWebUrl(uri)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Restricting the package keeps other apps and browsers from matching the link.
        intent.setPackage(renderable.getContext().getPackageName());
        // Without a match the link is left to other handlers.
        return UrlHandlers.resolves(renderable, intent) ? intent : null;
    }
}
