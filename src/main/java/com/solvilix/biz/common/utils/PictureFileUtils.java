package com.solvilix.biz.common.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for an upload, kept for the whole process so that a picking screen opened
 * again shows them as picked.
 */
public class PictureFileUtils {

    private static final List<Uri> sPictures = new ArrayList<>();

    public static boolean isPictureCached(Uri uri) {
        return sPictures.contains(uri);
    }

    /**
     * @return false, and the picture is not kept, when limit pictures are kept already
     */
    public static boolean cachePicture(Uri uri, int limit) {
        if (sPictures.contains(uri)) {
            return true;
        }
        if (sPictures.size() >= limit) {
            return false;
        }
        sPictures.add(uri);
        return true;
    }

    public static void removeCachedPicture(Uri uri) {
        sPictures.remove(uri);
    }

    public static void clearCachedPictures() {
        sPictures.clear();
    }
}
