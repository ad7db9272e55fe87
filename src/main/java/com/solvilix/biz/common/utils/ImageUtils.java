/*
 * Small image helpers. encode gives an MD5 digest through Md5Util. getImageUris lists every
 * external image in the media store as a content uri. getDefaultCameraUri builds a camera output
 * file uri in the public pictures folder, and scanImage asks the media scanner to index a file.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * The device's images, newest first.
     */
    public static List<Uri> getImageUris(Context context) {
        List<Uri> uris = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return uris;
        }
        try {
            while (cursor.moveToNext()) {
                // Each row's _ID is appended as a path segment, so an image with id 42 gives the
                // images content uri followed by /42.
                uris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        return uris;
    }

    /**
     * A new file in the pictures folder for the camera to write to.
     */
    public static Uri getDefaultCameraUri() {
        // The folder is not created here. The file name is the current time in milliseconds plus
        // .jpg.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Tells the media scanner about a new image file.
     */
    public static void scanImage(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
