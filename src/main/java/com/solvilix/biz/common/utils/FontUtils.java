/*
 * Caches typefaces from assets/fonts by file name, so each font is read from the assets once per
 * process. The method is synchronized because the shared map is a plain HashMap.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取 assets/fonts 下的字体, 每个字体只创建一次
 */
public class FontUtils {

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = sTypefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fontName);
            sTypefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
