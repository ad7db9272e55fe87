package com.solvilix.base.http;

import java.io.File;
import java.util.UUID;

/**
 * A download is written to a temporary file and renamed into place once complete, so a reader
 * never sees a half-written file.
 */
public class FileLock {

    public static String getTmpFileName() {
        return UUID.randomUUID().toString() + ".tmp";
    }

    /**
     * Moves the finished file into place, replacing what was there.
     */
    public static boolean rename(File from, File to) {
        if (to.exists() && !to.delete()) {
            return false;
        }
        return from.renameTo(to);
    }
}
