package urlhandler;

import android.content.Intent;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 把链接变成一个 Intent 的处理器: 能变成 Intent 的链接归它, open 启动那个 Intent
 */
public abstract class IntentUrlHandler extends UrlHandler {

    @Override
    public boolean handle(Renderable renderable, String url) {
        return createIntent(renderable, url) != null;
    }

    @Override
    public boolean open(Renderable renderable, String url) {
        Intent intent = createIntent(renderable, url);
        if (intent == null) {
            return false;
        }
        renderable.startActivity(intent);
        return true;
    }

    /**
     * @return 打开该链接的 Intent; 链接不归本处理器时为 null
     */
    protected abstract Intent createIntent(Renderable renderable, String url);
}
