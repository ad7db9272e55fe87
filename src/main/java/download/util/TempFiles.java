/*
 * Builds temporary names as "<millis>_<n>.tmp", where n comes from a counter shared across
 * threads, and wraps File.renameTo.
 */
package download.util;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TempFiles {

    private static AtomicInteger counter = new AtomicInteger();

    public static synchronized String createTempName()
    {
        return System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".tmp";
    }

    public static synchronized boolean renameFile(File source, File dest)
    {
        // renameTo reports failure by returning false, not by throwing.
        return source.renameTo(dest);
    }

}
