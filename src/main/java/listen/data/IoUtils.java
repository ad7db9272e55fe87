package listen.data;

import java.io.Closeable;
import java.io.OutputStream;

/**
 * Closes streams without throwing; a null stream is skipped.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeOutputQuietly(OutputStream os) {
        closeQuietly(os);
    }
}
