/*
 * Turns an existing file into a FileProvider content URI under the authority derived from the
 * package name. It grants the given package read access to that URI and returns the URI as a
 * string.
 */
package share3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static String grantFileUri(Context context, File file, String packageName) {
        // A null or missing file returns null before FileProvider is asked.
        if (file == null || !file.exists()) return null;

        Uri uri = FileProvider.getUriForFile(context, getAuthority(context), file);
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
