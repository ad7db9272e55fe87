/*
 * Holds the share fields read from a page's meta tags, plus the page URL, page title and default
 * logo URL added later as fallbacks, and turns them into share values. Each getter trims the meta
 * value. When the value is missing or blank, it falls back to the page title, the page URL, the
 * default logo, an empty string or zero. isValid judges an instance only by its channel list.
 * fetchShareUrls builds the per-channel links in three layers: short URLs fetched with the parsed
 * track object, then the share_urls JSON, then getUrl().
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.api.service.ShortUrlApi;
import com.solvilix.biz.common.model.ShortUrls;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.common.model.TrackObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * h5分享元数据,使用 Html 标准 Meta 标签标注, 属性可以缺省并自动回落,规则如下:
 * - title 尝试 meta.share_title, 尝试页面标题, 回落空字符串.
 * - description 尝试 meta.description, 回落空字符串.
 * - share_url 尝试 meta.share_url; 回落 WebView 当前页面的 url.
 * - share_urls 尝试 meta.share_urls
 * - channels 尝试 meta.share_channels, 不允许回落.
 * - share_img 尝试 meta.share_img, 回落默认 logo url.
 * - share_weibo_topic 尝试 meta.share_weibo_topic
 * - share_wxmp_open_id 尝试 meta.share_wxmp_open_id
 * - share_wxmp_open_type 尝试 meta.share_wxmp_open_type, 回落 0
 * - share_wxmp_path 尝试 meta.share_wxmp_path
 * - share_wxmp_title 尝试 meta.share_wxmp_title
 * - share_wxmp_description 尝试 meta.share_wxmp_description
 * - share_wxmp_thumb 尝试 meta.share_wxmp_thumb
 */
@Keep
public class WebViewShareMetadata {

    /**
     * Fallback inputs, filled by setFallbackData. The title, URL and image getters read them only
     * when the matching meta value is blank.
     */
    public String webViewUrl;
    public String webViewTitle;
    public String defaultLogoUrl;

    /**
     * Raw meta contents as parsed from the page JSON. Any of them may be null when the tag was
     * absent.
     */
    public String shareTitle;
    public String shareUrl;
    public String shareChannels;
    public String shareImg;
    public String shareWeiboTopic;
    public String description;
    /**
     * Holds JSON text rather than a plain value. getTrackObject parses it on each call.
     */
    public String trackObject;
    /**
     * Holds JSON text that getShareUrls parses into per-channel URLs for fetchShareUrls.
     */
    public String shareUrls;
    public String sharePageImgType;
    public String sharePageImg;
    /**
     * Holds JSON text that getPageImgs parses into a SharePageImgs.
     */
    public String sharePageImgs;
    public String shareWxmpOpenId;
    public String shareWxmpOpenType;
    public String shareWxmpPath;
    public String shareWxmpTitle;
    public String shareWxmpDescription;
    public String shareWxmpThumb;

    /**
     * Call this after parsing and before reading share values. If it is skipped, getShareImg
     * returns null when share_img is blank, and getTitle and getUrl drop to the empty string.
     */
    public void setFallbackData(String webViewUrl, String webViewTitle, String defaultLogoUrl) {
        this.webViewUrl = webViewUrl;
        this.webViewTitle = webViewTitle;
        this.defaultLogoUrl = defaultLogoUrl;
    }

    /**
     * 分享页面大标题(shareTitle优先)
     * 大标题规则:
     * shareTitle非空，使用shareTitle
     * shareTitle为空，页面标题非空，使用页面标题
     * 都为空，使用空字符串
     */
    public String getTitle() {
        // A value that is only whitespace counts as missing. For example, shareTitle "  " with
        // webViewTitle " Home " returns "Home".
        if (isNotEmptyAfterTrim(shareTitle)) {
            return shareTitle.trim();
        } else if (isNotEmptyAfterTrim(webViewTitle)) {
            return webViewTitle.trim();
        } else {
            return "";
        }
    }

    /**
     * 小标题(description)
     */
    public String getDesc() {
        // Null, empty and whitespace-only descriptions all become "", so callers never receive
        // null here.
        if (isNotEmptyAfterTrim(description)) {
            return description.trim();
        } else {
            return "";
        }
    }

    /**
     * 微博的分享话题
     */
    public String getWeiboTopic() {
        return shareWeiboTopic;
    }

    /**
     * 页面url(shareUrl优先)
     */
    public String getUrl() {
        // Same order as getTitle: a non-blank shareUrl wins, then the WebView URL, then "".
        // fetchShareUrls uses this as its last fallback.
        if (isNotEmptyAfterTrim(shareUrl)) {
            return shareUrl.trim();
        } else if (isNotEmptyAfterTrim(webViewUrl)) {
            return webViewUrl.trim();
        } else {
            return "";
        }
    }

    /**
     * 需要分享的渠道, 以逗号分隔
     */
    public String[] getChannels() {
        // Null or "" gives null, which isValid treats as no channels.
        if (TextUtils.isEmpty(shareChannels)) {
            return null;
        }
        // Entries are trimmed after splitting. For example, " wechat, weibo" becomes ["wechat",
        // "weibo"]. String.split drops trailing empty pieces, so "," gives an empty array.
        String[] temp = shareChannels.split(",");
        for (int i = 0; i < temp.length; i++) {
            temp[i] = temp[i].trim();
        }
        return temp;
    }

    /**
     * 分享的图标图片, 如为空,则取 defaultLogoUrl
     */
    public String getShareImg() {
        // The fallback is returned as stored, without trimming, and is null until setFallbackData
        // has run.
        if (isNotEmptyAfterTrim(shareImg)) {
            return shareImg.trim();
        } else {
            return defaultLogoUrl;
        }
    }

    /**
     * True only when at least one channel entry exists. A missing, empty or "," share_channels
     * gives false.
     */
    public boolean isValid() {
        String[] channels = getChannels();
        return channels != null && channels.length > 0;
    }

    /**
     * getTrackObject runs when this method is called, not on subscribe. A null track object skips
     * the network and starts from an empty ShortUrls. Both doOnNext steps change that same object
     * in place, so their order sets priority: fetched short URLs first, then share_urls, then the
     * page URL. Errors from fetchShortUrls reach the subscriber through flatMap.
     */
    public Observable<ShortUrls> fetchShareUrls(final Context context) {
        return Observable.just(getTrackObject())
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object trackObject) {
                        if (trackObject != null) {
                            return ShortUrlApi.getInstance(context).fetchShortUrls((TrackObject) trackObject);
                        } else {
                            return Observable.just(new ShortUrls());
                        }
                    }
                })
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object shortUrls) {
                        // Missing or unparseable share_urls skips this layer, and blank fields are
                        // left for the next step.
                        ShareUrls shareUrls = getShareUrls();
                        if (shareUrls == null) {
                            return;
                        }
                        ShortUrls urls = (ShortUrls) shortUrls;
                        urls.wechat = isNotEmptyAfterTrim(urls.wechat) ?
                                urls.wechat : shareUrls.wechat;
                        urls.wechatUser = isNotEmptyAfterTrim(urls.wechatUser) ?
                                urls.wechatUser : shareUrls.wechat;
                        urls.weibo = isNotEmptyAfterTrim(urls.weibo) ?
                                urls.weibo : shareUrls.weibo;
                        urls.qzone = isNotEmptyAfterTrim(urls.qzone) ?
                                urls.qzone : shareUrls.qzone;
                        urls.solvilix = isNotEmptyAfterTrim(urls.solvilix) ?
                                urls.solvilix : shareUrls.solvilix;
                    }
                })
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object shortUrls) {
                        // The last layer fills every still-blank channel with getUrl(). A field
                        // can stay "" only when the page has neither share_url nor a WebView URL.
                        ShortUrls urls = (ShortUrls) shortUrls;
                        urls.wechat = isNotEmptyAfterTrim(urls.wechat) ?
                                urls.wechat : getUrl();
                        urls.wechatUser = isNotEmptyAfterTrim(urls.wechatUser) ?
                                urls.wechatUser : getUrl();
                        urls.weibo = isNotEmptyAfterTrim(urls.weibo) ?
                                urls.weibo : getUrl();
                        urls.qzone = isNotEmptyAfterTrim(urls.qzone) ?
                                urls.qzone : getUrl();
                        urls.solvilix = isNotEmptyAfterTrim(urls.solvilix) ?
                                urls.solvilix : getUrl();
                    }
                });
    }

    public String getPageImgType() {
        return sharePageImgType;
    }

    public String getPageImg() {
        return sharePageImg;
    }

    /**
     * Any parse exception is printed and gives null, so callers must handle a null result.
     */
    public SharePageImgs getPageImgs() {
        try {
            return Model.fromJson(sharePageImgs, SharePageImgs.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getWxmpOpenId() {
        return shareWxmpOpenId;
    }

    /**
     * Only null or "" falls back to 0. Anything else is parsed as a decimal integer, so "2" gives
     * 2.
     */
    public int getWxmpOpenType() {
        return !TextUtils.isEmpty(shareWxmpOpenType) ?
                Integer.valueOf(shareWxmpOpenType) : 0;
    }

    public String getWxmpPath() {
        return shareWxmpPath;
    }

    public String getWxmpTitle() {
        return shareWxmpTitle;
    }

    public String getWxmpDescription() {
        return shareWxmpDescription;
    }

    public String getWxmpThumb() {
        return shareWxmpThumb;
    }

    /**
     * Empty or unparseable JSON both give null, which fetchShareUrls treats as no share_urls
     * layer.
     */
    private ShareUrls getShareUrls() {
        if (TextUtils.isEmpty(shareUrls)) {
            return null;
        }
        try {
            return Model.fromJson(shareUrls, ShareUrls.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty or unparseable JSON gives null, which makes fetchShareUrls start from an empty
     * ShortUrls instead of fetching.
     */
    private TrackObject getTrackObject() {
        if (TextUtils.isEmpty(trackObject)) {
            return null;
        }
        try {
            return Model.fromJson(trackObject, TrackObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first check guards against null before trim. The second rejects whitespace-only text
     * such as "  ".
     */
    private boolean isNotEmptyAfterTrim(String content) {
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim());
    }

    /**
     * Per-channel share image URLs, read from the share_page_imgs JSON.
     */
    @Keep
    public static class SharePageImgs {
        public String wechat;
        public String wechatUser;
        public String weibo;
        public String qzone;
    }
}
