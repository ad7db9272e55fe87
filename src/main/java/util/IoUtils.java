package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams whose close failure does not matter.
 */
public class IoUtils {

    /** A null stream is skipped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
