package loader;

import android.content.Context;
import android.util.Log;

/**
 * Loads one of the app's native libraries by name.
 */
public class Bootstrap {

    private static final String TAG = "Bootstrap";

    private final String library;

    /**
     * @param library the library's name without "lib" and ".so"
     * @param args    what the caller names the library's start with; the library takes nothing from
     *                Java here
     */
    public Bootstrap(String library, String... args) {
        this.library = library;
    }

    /**
     * A build without the library goes on without it; its native methods then throw
     * UnsatisfiedLinkError when called.
     */
    public void start(Context context) {
        try {
            System.loadLibrary(library);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native library " + library + " is not in this build", e);
        }
    }
}
