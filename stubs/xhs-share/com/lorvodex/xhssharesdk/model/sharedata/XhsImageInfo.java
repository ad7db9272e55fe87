/* Stand-in for the Xiaohongshu share SDK's XhsImageInfo: the images of a note. */
package com.lorvodex.xhssharesdk.model.sharedata;

import java.util.List;

public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images;
    }
}
