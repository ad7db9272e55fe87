/*
 * Turns a local file into a content Uri through the app's FileProvider and can give one other
 * package read access to it. The authority is the package name plus ".fileprovider", which has to
 * match the provider declared for the app.
 */
package com.talvobex.speaking.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderHelper {
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProviderHelper.getUriForFileGranted(context, file, null);
    }

    public static Uri getUriForFileGranted(Context context, File file, String grantedPkg) {
        Uri uri = null;
        // A null or missing file gives a null Uri, and a null or empty package name grants
        // nothing.
        if (file != null && file.exists()) {
            uri = FileProvider.getUriForFile(context, FileProviderHelper.getFileProviderAuthority(context), file);
            if (!TextUtils.isEmpty(grantedPkg)) {
                context.grantUriPermission(grantedPkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        return uri;
    }
}
