/*
 * Handles web share URLs that match a subclass pattern. It reads the title, desc, shareurl and
 * thumburl query parameters and sends them straight to the QQ API as a QZone link share, with no
 * image loading or progress dialog. Subclasses supply the pattern and the enable flag.
 */
package share.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import webshare.BaseShareHandler;

import log.Logger;

import java.util.regex.Pattern;

import sharekit.ShareCallback;

public abstract class QZoneLinkShareHandler extends BaseShareHandler  {


    public QZoneLinkShareHandler(BizActivity activity,
                                 ShareCallback callback,
                                 Callback listener) {
        super(activity, callback, listener);
    }

    @Override
    public boolean canHandle(String url) {
        return this.getUrlPattern().matcher(url).find();
    }

    protected abstract boolean isLinkShareEnabled();

    protected abstract Pattern getUrlPattern();

    /**
     * Empty parameters are only logged. The share is sent with whatever values were found,
     * including null for absent ones, and true is returned once the pattern matches.
     */
    @Override
    public boolean handle(String url) {
        if (!this.getUrlPattern().matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter("title");
        String desc = uri.getQueryParameter("desc");
        String shareUrl = uri.getQueryParameter("shareurl");
        String thumbUrl = uri.getQueryParameter("thumburl");
        Logger.info("WebShareHandler", "Start share qq link");
        Logger.info("WebShareHandler", "title:" + title);
        Logger.info("WebShareHandler", "desc:" + desc);
        Logger.info("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.info("WebShareHandler", "thumbUrl:" + thumbUrl);
        if (TextUtils.isEmpty(title)) {
            Logger.warn("WebShareHandler", "title is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            Logger.warn("WebShareHandler", "shareUrl is invalidate");
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            Logger.warn("WebShareHandler", "thumbUrl is invalidate");
        }

        // The last argument comes from the subclass flag, so one base serves variants that differ
        // only in that flag.
        QZoneShareData data = QZoneShareData.createLinkShare(
                title,
                desc,
                shareUrl,
                thumbUrl,
                this.isLinkShareEnabled());
        shareCallback.getQqShareApi().shareToQZone(data);
        return true;
    }

}
