/*
 * Turns a File into a content Uri for the given authority, and returns null when it can't.
 */
package share4;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface FileUriProvider {
    @Nullable
    Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file);
}
