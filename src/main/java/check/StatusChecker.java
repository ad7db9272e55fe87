/*
 * Declares checks for a granted permission and a supported version.
 */
package check;

import android.content.Context;

import androidx.annotation.NonNull;

public interface StatusChecker {
    Boolean isGranted(@NonNull Context context, @NonNull String permission);

    Boolean isSupported(String version);
}
