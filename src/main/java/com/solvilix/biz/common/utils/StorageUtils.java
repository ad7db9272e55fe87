package com.solvilix.biz.common.utils;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;

import java.io.File;

/**
 * 应用存储目录: 按用户与用途分目录
 */
public class StorageUtils {

    /**
     * 存储类型 8: 缓存目录 (系统可清理); 其余: 应用文件目录
     */
    private static final int TYPE_CACHE = 8;

    /**
     * 某类型的根目录
     */
    public static String getDirPath(int type) {
        Context context = AppContextHolder.getContext();
        File dir = type == TYPE_CACHE ? context.getCacheDir() : context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 某用户某用途的目录 &lt;根目录&gt;/&lt;userId&gt;/&lt;name&gt;, 不存在时建好
     */
    public static String getStoragePath(String userId, int type, String name) {
        File dir = new File(new File(getDirPath(type), String.valueOf(userId)), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
