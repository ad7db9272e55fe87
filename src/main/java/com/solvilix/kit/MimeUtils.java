package com.solvilix.kit;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file, from its name's extension (as the upload tokens ask for it).
 */
public class MimeUtils {

    /**
     * @return e.g. "image/jpeg" for "a/b.JPG"; null when the name has no known extension
     */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
