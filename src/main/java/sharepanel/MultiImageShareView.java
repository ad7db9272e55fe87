/*
 * A share panel that behaves exactly like ImageShareView. Its own Listener type only narrows what
 * callers may pass and adds no methods.
 */
package sharepanel;

import android.content.Context;

import java.util.List;

/**
 * 多图分享面板: 与单图面板列出同样的渠道
 */
public class MultiImageShareView extends ImageShareView {

    public interface Listener extends ImageShareView.Listener {
    }

    public MultiImageShareView(Context context, List<Integer> channels, Listener listener,
                               boolean enableImageShare, boolean enableLinkShare, boolean enableSysShare) {
        super(context, channels, listener, enableImageShare, enableLinkShare, enableSysShare);
    }
}
