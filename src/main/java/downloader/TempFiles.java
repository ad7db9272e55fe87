/*
 * Builds unique temporary file names from the clock plus a shared counter, and renames files under
 * the class lock.
 */
package downloader;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TempFiles {

    private static AtomicInteger counter = new AtomicInteger();

    public static synchronized String generateTempName() {
        return System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".tmp";
    }

    public static synchronized boolean renameFile(File src, File dest) {
        return src.renameTo(dest);
    }
}
