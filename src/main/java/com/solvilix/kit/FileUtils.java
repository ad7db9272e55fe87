package com.solvilix.kit;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the file at path, if there is one (a broken download, say, so it is fetched again).
     */
    public static void clear(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
