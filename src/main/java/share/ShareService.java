package share;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import sharing.ShareCallback;

import sharepanel.ImageShareView;

/**
 * Sharing entry points: building share panels and web share handlers.
 */
public interface ShareService {
    /**
     * The three flags tell whether WeChat, QQ and Weibo are installed; the panel shows the others'
     * icons in gray.
     */
    ImageShareView createImageShare(Context context, List<Integer> channels, ImageShareView.Listener shareCallback,
                                    boolean wechatAvailable, boolean qzoneAvailable, boolean weiboAvailable);

    ShareCallback getWebShare(Activity activity, String shareJson);
}
