/*
 * Claims links with a non-web scheme that an activity of this app resolves.
 */
package urlhandler;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 应用自己的 scheme 链接 (com.solvilix.listen://..., solvilix://<包名> 等, 非 http/https):
 * 交给本应用声明了该 scheme 的页面
 */
public class SchemeUrlHandler extends IntentUrlHandler {

    @Override
    protected Intent createIntent(Renderable renderable, String url) {
        Uri uri = UrlHandlers.parse(url);
        // Links without a scheme and http or https links are declined here; web links are
        // LinkUrlHandler's.
        if (uri == null || uri.getScheme() == null || UrlHandlers.isWebUrl(uri)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No browsable category is added here, unlike the web link handler.
        intent.setPackage(renderable.getContext().getPackageName());
        return UrlHandlers.resolves(renderable, intent) ? intent : null;
    }
}
