/*
 * Start hook for a module, given a context and process name.
 */
package danger;

import android.content.Context;

public interface SdkModule {
    void onInit(Context context, String processName);
}
