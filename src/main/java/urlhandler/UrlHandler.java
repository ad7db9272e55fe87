package urlhandler;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * UrlRouter 的一个链接处理器: handle 只判断链接是否归它, open 打开归它的链接
 */
public abstract class UrlHandler {

    /**
     * @return 链接是否归本处理器 (不打开)
     */
    public abstract boolean handle(Renderable renderable, String url);

    /**
     * @return 链接归本处理器且已打开
     */
    public abstract boolean open(Renderable renderable, String url);
}
