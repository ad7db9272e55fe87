/*
 * Pairs a Lesson with a DownloadTask built once at construction, plus an index that
 * addDownloadTask stores as the lesson's sort position.
 */
package com.solvilix.listen.learning.extensive.download;

import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.download.core.DownloadTask;

public class LessonTask {
    public Lesson lesson;
    public DownloadTask downloadTask;
    public int index;

    public LessonTask(Lesson lesson, int index, boolean sequentially) {
        this.lesson = lesson;
        this.downloadTask = DownloadTaskFactory.createTask(sequentially, lesson);
        this.index = index;
    }
}
