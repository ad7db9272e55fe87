/*
 * Builds temp file names from the current millis and a process-wide counter, such as
 * <millis>_3.tmp, and renames files, both under the class lock.
 */
package com.solvilix.base.http;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioLock {
    private static AtomicInteger mSequenceGenerator = new AtomicInteger();

    public synchronized static String getTmpFileName() {
        return String.valueOf(System.currentTimeMillis()) + "_" + mSequenceGenerator.incrementAndGet() + ".tmp";
    }

    public synchronized static boolean rename(File from, File to) {
        return from.renameTo(to);
    }

}
