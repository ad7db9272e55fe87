/*
 * Builds DownloadTasks for a lesson's resource URL, with a local path derived from that URL. The
 * same URL always gives the same path, and therefore the same LessonDbModel primary key.
 */
package com.solvilix.listen.learning.extensive.download;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.download.core.DownloadTask;

import java.io.File;

import app.media.Md5Util;

public class DownloadTaskFactory {

    public static DownloadTask createTask(boolean sequentially, Lesson lesson) {
        int strategy = sequentially ? 2 : 0;
        return new DownloadTask.Builder()
                .setUrl(lesson.res)
                .setStrategy(strategy)
                .setTaskProgressUpdateInterval(200)
                .setPath(buildLocalPath(lesson.res))
                .build();
    }

    private static String buildLocalPath(String url) {
        // The file name is Md5Util.md5 of the URL, placed in the directory StorageUtils returns
        // for 8, with no extension added.
        String fileName = Md5Util.md5(url);
        String dir = StorageUtils.getDirPath(8);
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Lets callers find a lesson's file path without building a task.
     */
    public static String getLocalPath(String url) {
        return buildLocalPath(url);
    }
}
