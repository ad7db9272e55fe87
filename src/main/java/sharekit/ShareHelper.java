/*
 * Wraps a single QZoneSharer made for one activity and app id. It passes the page's activity
 * results to that sharer and frees it on release(), and getQZoneSharer() returns that same
 * instance.
 */
package sharekit;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;

/**
 * 一个页面的 QQ 分享: 持有 QQ 空间的分享者, 并把页面收到的结果交给它
 */
public class ShareHelper {

    private final QZoneSharer qzoneSharer;

    public ShareHelper(Activity activity, String qqAppId) {
        qzoneSharer = new QZoneSharer(activity, qqAppId);
    }

    public QZoneSharer getQZoneSharer() {
        return qzoneSharer;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        qzoneSharer.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        qzoneSharer.release();
    }
}
