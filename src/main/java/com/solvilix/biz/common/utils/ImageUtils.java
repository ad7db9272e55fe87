package com.solvilix.biz.common.utils;

import app.media.Md5Util;

/**
 * 图片与摘要工具
 */
public class ImageUtils {

    /**
     * 字符串的 MD5 (32 位十六进制)
     */
    public static String encode(String input) {
        return Md5Util.md5(input);
    }
}
