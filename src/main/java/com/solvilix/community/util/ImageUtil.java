/*
 * Hands the url and target view to Glide, which loads the image tied to the given context.
 */
package com.solvilix.community.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 社区页面的图片: 把 url 的图片放进 view
 */
public class ImageUtil {

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }
}
