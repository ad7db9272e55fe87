/*
 * Global slot for the FileUriProvider in use, which stays null until some code assigns it.
 */
package share4;

import androidx.annotation.Nullable;

public final class FileUriProviderHolder {

    @Nullable
    public static FileUriProvider provider;
}
