package com.solvilix.biz.exam.assistant.common.media.download;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.base.ktx.ContextExtKt;

import java.io.File;

/**
 * Where an exam book's audio lives: one folder a book, each audio file named by its key.
 */
public class AudioFileManager {

    public static File getBookDir(String bookId) {
        File dir = new File(ContextExtKt.getStorageDir(AppContextHolder.getContext(), "exam_assistant"), bookId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A book's audio file, by its key.
     */
    public static File getFile(String bookId, String key) {
        return new File(getBookDir(bookId), key);
    }
}
