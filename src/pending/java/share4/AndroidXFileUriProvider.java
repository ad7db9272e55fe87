/*
 * Resolves the Uri with the AndroidX FileProvider. Any Throwable it raises, such as for a file
 * outside the configured paths, is logged and null is returned.
 */
package share4;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.lorvodex.xhssharesdk.core.XhsShareSdk;

import java.io.File;

public final class AndroidXFileUriProvider implements FileUriProvider {

    @Override
    public final Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, authority, file);
        } catch (Throwable e) {
            XhsShareSdk.d("XhsShare_AndroidXFileProvider", "getUriForFile error.", e);
        }
        return uri;
    }
}
