/*
 * Sets an ImageView's height from the screen width and an image's aspect ratio.
 */
package com.solvilix.biz.studyroom.common.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片按宽高比铺满屏宽
 */
public class ImageUtils {

    public static void fitAspectRatio(Activity activity, ImageView imageView, int width, int height) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // For example, a 1080-pixel screen and an 800×600 image give 1080*600/800 = 810. Integer
        // division truncates, and width must not be 0.
        params.height = screenWidth * height / width;
        imageView.setLayoutParams(params);
    }
}
