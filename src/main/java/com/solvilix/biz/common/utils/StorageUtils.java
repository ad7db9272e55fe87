/*
 * Works out app storage directories. getDirPath starts from the external app files directory,
 * falls back to internal files when that is unavailable, and adds a subdirectory named by the type
 * number. getStoragePath and getStorageDir nest further names beneath it, and getCacheDir does the
 * same under the cache directory. Each of these creates the directory when missing. getRootDir
 * only builds a path under the external storage root and creates nothing.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.os.Environment;

import com.solvilix.base.android.AppContextHolder;

import java.io.File;

/**
 * 应用的本地文件目录: 每种用途 (type) 一个子目录, 在外部存储的应用目录下 (不可用时在内部存储)
 */
public class StorageUtils {

    /**
     * @return type 对应的目录路径, 目录不存在时先建好
     */
    public static String getDirPath(int type) {
        Context context = AppContextHolder.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // For type 3 this is root/3.
        File dir = new File(root, String.valueOf(type));
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned even when creation
            // fails.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 某用户某用途的目录: type 目录下的 userId/name, 不存在时先建好
     */
    public static String getStoragePath(String userId, int type, String name) {
        // String.valueOf turns a null userId into a segment literally named "null".
        File dir = new File(new File(getDirPath(type), String.valueOf(userId)), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
    /**
     * 同 {@link #getDirPath(int)}, context 的应用目录下
     */
    public static String getDirPath(Context context, int type) {
        // The context argument is ignored; the directory comes from the application context held
        // in AppContextHolder.
        return getDirPath(type);
    }

    /**
     * type 目录下名为 name 的子目录, 不存在时先建好
     */
    public static String getStorageDir(int type, String name) {
        File dir = new File(getDirPath(type), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 应用缓存目录下 type 对应的目录路径, 不存在时先建好
     */
    public static String getCacheDir(Context context, int type) {
        File dir = new File(context.getCacheDir(), String.valueOf(type));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 外部存储根目录下以包名命名的目录中 type 对应的目录路径 (旧版本存放文件的位置, 不新建)
     */
    public static String getRootDir(String packageName, int type) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), packageName), String.valueOf(type));
        return dir.getAbsolutePath();
    }
}
