/*
 * Handles in-app share URLs that match a fixed pattern. canHandle tests whether the pattern occurs
 * anywhere in the URL. handleUrl reads the url, title and titleHashTag query parameters, logs them
 * and passes them as a ShareContent to c.c().a.
 */
package app.share;

import android.net.Uri;
import android.util.Log;

import app.share.bridge.ShareContent;

import com.solvilix.biz.common.BizActivity;

import app.share.c;

import java.util.regex.Pattern;

import callback.ShareCallback;
import web.BaseShareHandler;

public class DouYinVideoWebHandler extends BaseShareHandler {

    private final String shareUrl = "solvilix.native.app://share/douyin/video";

    private final Pattern urlPattern; // 抖音视频分享的 url 正则匹配

    public DouYinVideoWebHandler(BizActivity context, ShareCallback shareCallback, Listener listener) {
        super(context, shareCallback, listener);
        // The URL is compiled as a regex, so its dots match any character, and find() accepts a
        // match anywhere in a longer string, including one followed by a query.
        urlPattern = Pattern.compile(shareUrl);
    }

    @Override
    public boolean canHandle(String url) {
        return urlPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!canHandle(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameter returns the decoded value, or null when the parameter is absent,
            // and a null is passed on into ShareContent unchanged.
            String videoUrl = uri.getQueryParameter("url");
            String title = uri.getQueryParameter("title");
            String tag = uri.getQueryParameter("titleHashTag");
            Log.i("DouYinVideoWebHandler", "Start publish douyin video");
            Log.i("DouYinVideoWebHandler", "videoUrl:" + videoUrl);
            Log.i("DouYinVideoWebHandler", "title:" + title);
            Log.i("DouYinVideoWebHandler", "tag:" + tag);
            c.c().a(new ShareContent(videoUrl, title, tag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for every matching URL, even when parsing or sharing threw, because the
        // exception is only printed.
        return true;
    }

}
