/*
 * Immutable share payload read by QZoneSharer, built only through the static factories.
 */
package com.solvilix.biz.sharing.sdk.qq;

/**
 * 分享到 QQ 空间的一条链接: 标题, 摘要, 链接, 封面图地址
 */
public class QZoneShareData {

    public final String title;

    public final String summary;

    public final String url;

    public final String imageUrl;

    /**
     * The caller chooses this value in createLinkShare; both create overloads set it to true.
     */
    public final boolean qzone;

    private QZoneShareData(String title, String summary, String url, String imageUrl, boolean qzone) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.imageUrl = imageUrl;
        this.qzone = qzone;
    }

    public static QZoneShareData createLinkShare(String title, String summary, String url, String imageUrl,
                                                 boolean qzone) {
        return new QZoneShareData(title, summary, url, imageUrl, qzone);
    }

    public static QZoneShareData create(String title, String summary, String url, String imageUrl) {
        return new QZoneShareData(title, summary, url, imageUrl, true);
    }

    /**
     * 分享一张本地图片 (imagePath 为文件路径)
     */
    public static QZoneShareData create(String title, String imagePath) {
        // The local path is stored in imageUrl, and summary and url stay null. QZoneSharer
        // therefore puts the path in its image list and sends a null target URL.
        return new QZoneShareData(title, null, null, imagePath, true);
    }
}
