package com.solvilix.kit;

/**
 * File name helpers.
 */
public class FileKit {

    /**
     * The extension after the last dot of the file's name, lower case ("photo.JPG" gives "jpg");
     * an empty string when the name has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
