/*
 * Plain data holder for one content item, built through the text and image factories.
 */
package com.solvilix.bay.biz.studyroom.postwrite.widget;

import android.graphics.Point;

/**
 * 帖子内容的一段: type 1 为文字 (text), type 2 为图片 (path 为本地路径或上传后的地址, size 为宽高)
 */
public class ImageItem {

    public int type;
    public String text;
    public String path;
    /**
     * A text item keeps the default (0, 0) Point; image() replaces it with the given size, even a
     * null one.
     */
    public Point size = new Point();

    public static ImageItem text(String text) {
        ImageItem item = new ImageItem();
        item.type = 1;
        item.text = text;
        return item;
    }

    public static ImageItem image(String path, Point size) {
        ImageItem item = new ImageItem();
        item.type = 2;
        item.path = path;
        item.size = size;
        return item;
    }
}
