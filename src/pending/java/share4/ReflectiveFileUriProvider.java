/*
 * Resolves the Uri by invoking a method stored in a public field, which the caller must set first.
 * It returns null when the field is unset, when the call or the Uri cast throws, or when the
 * method itself returns null.
 */
package share4;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorvodex.xhssharesdk.core.XhsShareSdk;

import java.io.File;
import java.lang.reflect.Method;

public final class ReflectiveFileUriProvider implements FileUriProvider {

    // Static (Context, String, File) -> Uri method invoked reflectively; null when unavailable.
    public Method method;

    @Override
    public final Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        if (method == null) {
            return null;
        }
        Uri uri = null;
        try {
            // A null receiver means the method must be static; a non-static method throws, and the
            // catch turns that into null.
            uri = (Uri)method.invoke(null, context, authority, file);
        } catch (Throwable e) {
            XhsShareSdk.d("XhsShare_AndroidSupportFileProvider", "getUriForFile error.", e);
        }
        return uri;
    }
}
