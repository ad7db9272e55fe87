package util;

import java.io.Closeable;

/**
 * Closes streams whose close failure does not matter: the same job as listen.data.IoUtils,
 * under the name GraffitiActivity imports.
 */
public class IoUtils {

    /** A null stream is skipped. */
    public static void closeQuietly(Closeable closeable) {
        listen.data.IoUtils.closeQuietly(closeable);
    }
}
