/*
 * Handles intent: links by parsing them into an Intent and claiming them only when an activity
 * resolves it.
 */
package urlhandler;

import android.content.Intent;

import com.solvilix.lib.runtime.ui.Renderable;

import java.net.URISyntaxException;

/**
 * intent: 链接 (intent:#Intent;action=...;end): 按其中的 action 等启动能处理它的页面
 */
public class ActionUrlHandler extends IntentUrlHandler {

    @Override
    protected Intent createIntent(Renderable renderable, String url) {
        if (url == null || !url.startsWith("intent:")) {
            return null;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // 网页给出的 intent 只能打开可被浏览器打开的页面
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves only implicit matching under the browsable
            // category, so the link cannot name a target class.
            intent.setComponent(null);
            intent.setSelector(null);
            // Null when nothing resolves, which makes handle report the link as not handled.
            return UrlHandlers.resolves(renderable, intent) ? intent : null;
        } catch (URISyntaxException e) {
            // A malformed intent URI is treated as not handled, not as an error.
            return null;
        }
    }
}
