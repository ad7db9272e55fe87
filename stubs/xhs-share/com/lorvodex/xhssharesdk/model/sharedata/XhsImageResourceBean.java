/* Stand-in for the Xiaohongshu share SDK's XhsImageResourceBean: one image of a note, by its URL. */
package com.lorvodex.xhssharesdk.model.sharedata;

public class XhsImageResourceBean {
    private final String url;

    private XhsImageResourceBean(String url) {
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }
}
