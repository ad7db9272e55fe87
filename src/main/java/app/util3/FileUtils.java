/*
 * Provides small text-file helpers built on FileReader and FileWriter. isFileExist gates
 * deleteFile and readFile, so directories and empty paths are treated as absent. Reads and writes
 * report failure through a null or false return instead of exceptions, and each stream is closed
 * in a finally block through closeQuietly.
 */
package app.util3;

import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {

    public static boolean deleteFile(String path) {
        if (!isFileExist(path)) {
            // A missing file, a directory or an empty path counts as already deleted and returns
            // true without deleting anything.
            return true;
        }
        return new File(path).delete();
    }

    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        final boolean result;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static String readFile(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        String content = null;
        FileReader fileReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // FileReader decodes with the platform default charset.
            fileReader = new FileReader(path);
            // Reads in 512-char chunks until read returns -1; an empty file yields an empty
            // string, while an IOException yields null.
            char[] cbuf = new char[512];
            int readLength;
            while ((readLength = fileReader.read(cbuf)) != -1) {
                stringBuilder.append(cbuf, 0, readLength);
            }
            content = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileReader);
        }
        return content;
    }

    /**
     * 将内容写入指定的文件中
     *
     * @param path    文件地址
     * @param content 文件内容
     */
    public static boolean writeFile(String path, String content) {
        // Empty content counts as failure, so this cannot create an empty file, and nothing on
        // disk is touched in that case.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean result = false;
        FileWriter writer = null;
        try {
            // FileWriter truncates an existing file, so a failed write deletes it below even if it
            // existed before.
            writer = new FileWriter(path);
            writer.write(content);
            writer.flush();
            result = true;
        } catch (Exception exc) {
            exc.printStackTrace();

            if (exc instanceof IOException) {
                // 若写文件时抛出IO异常，需要将创建文件删除
                try {
                    deleteFile(path);
                } catch (Exception e) {
                    // ignore this
                }
            }
        } finally {
            closeQuietly(writer);
        }
        return result;
    }

    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(Writer writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
