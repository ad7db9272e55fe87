/*
 * Helpers that clear directories and delete, read or write text files by path. A blank path counts
 * as not existing: clearing or deleting a missing target returns true, and reading one returns
 * null. IO errors are printed rather than thrown, so a failed read returns null and a failed write
 * returns false.
 */
package app.listen.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import listen.data.IoUtils;

import org.apache.commons.lang.StringUtils;

public class FileUtils {

    /**
     * Deletes files at every depth but keeps every subdirectory and the directory itself, so
     * a/x.txt and a/b/y.txt leave a and a/b empty; it returns true even when a delete fails.
     */
    public static boolean clearDirectory(String dirPath) {
        if (!isExistingDirectory(dirPath)) {
            return true;
        }

        File dir = new File(dirPath);
        for (File child : dir.listFiles()) {
            if (child.isFile()) {
                child.delete();
            } else if (child.isDirectory()) {
                clearDirectory(child.getAbsolutePath());
            }
        }
        return true;
    }

    public static boolean deleteFile(String filePath) {
        if (!isExistingFile(filePath)) return true;
        // Returns what File.delete reports, so false means the file existed but was not removed.
        return new File(filePath).delete();
    }

    private static boolean isExistingDirectory(String dirPath) {
        if (StringUtils.isBlank(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() && dir.isDirectory();
    }

    public static boolean isExistingFile(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    public static String readFile(String filePath) {
        if (!isExistingFile(filePath)) {
            return null;
        }

        String result = null;
        FileReader fis = null;
        try {
            StringBuilder builder = new StringBuilder("");
            // FileReader decodes using the platform default charset.
            fis = new FileReader(filePath);
            char[] buffer = new char[128];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                // Only len characters are appended, so a final short read does not pick up
                // leftover characters from the previous chunk.
                builder.append(buffer, 0, len);
            }
            result = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
        }

        return result;
    }

    public static boolean writeFile(String filePath, String txt) {
        // Text that is blank, including whitespace only, is refused, so this method never writes
        // an empty file.
        if (StringUtils.isBlank(txt) || StringUtils.isBlank(filePath)) {
            return false;
        }
        FileWriter fw = null;
        try {
            // FileWriter without an append flag truncates an existing file and writes over it.
            fw = new FileWriter(filePath);
            fw.write(txt);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fw);
        }
        return false;
    }
}
