/*
 * Parses JSON through Model and turns every failure into a quiet fallback: fromJson yields null
 * for empty input or any parse exception, and fromJsonToList yields an empty list.
 */
package app.util3;

import android.text.TextUtils;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    private static void deleteFileQuietly(String path) {
        try {
            FileUtils.deleteFile(path);
        } catch (Exception ignore) {
        }
    }

    public static <T> T fromJson(String json, Class<T> mClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return Model.fromJson(json, mClass);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加载组装成对象的列表
     */
    public static <T> List<T> fromJsonToList(String json, String path, Class<T> type, String errorMsg) {
        // The empty list is returned when json is empty or parsing throws. In both cases the file
        // at path is deleted if it is a regular file.
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            deleteFileQuietly(path);
        } else {
            try {
                list = Model.fromJsonToList(json, type);
            } catch (Exception exc) {
                deleteFileQuietly(path);
            }
        }
        return list;
    }

}
