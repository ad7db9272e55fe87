/*
 * Claims links whose path is an ARouter route to an activity and navigates to it. handle and open
 * each call findRoute, which builds a postcard from the URI and completes it against the route
 * table. Any runtime failure there, or a route that is not an activity, means the link is not
 * handled.
 */
package urlhandler;

import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 路径是 ARouter 页面路由的链接 (如 .../listen/course/review/?bookId=&articleId=): 经 ARouter 打开;
 * ARouter 未初始化或没有该路由时不处理
 */
public class RouteUrlHandler extends UrlHandler {

    @Override
    public boolean handle(Renderable renderable, String url) {
        return findRoute(url) != null;
    }

    @Override
    public boolean open(Renderable renderable, String url) {
        Postcard postcard = findRoute(url);
        if (postcard == null) {
            return false;
        }
        // Navigation uses the renderable's context.
        postcard.navigation(renderable.getContext());
        return true;
    }

    private static Postcard findRoute(String url) {
        Uri uri = UrlHandlers.parse(url);
        if (uri == null || uri.getPath() == null || uri.getPath().length() <= 1) {
            return null;
        }
        try {
            Postcard postcard = ARouter.getInstance().build(uri);
            // Completion fills in the route type and target, and throws when no route matches.
            LogisticsCenter.completion(postcard);
            // Fragment or provider routes return null, so only activity routes are claimed.
            return postcard.getType() == RouteType.ACTIVITY ? postcard : null;
        } catch (RuntimeException e) {
            // InitException / NoRouteFoundException / HandlerException
            return null;
        }
    }
}
