/*
 * Holds the mutable per-run state for a DownloadTask: the status code that DownloadManager and
 * cancel read and write, and the remote length and Last-Modified recorded by a successful URL
 * check. It also performs the file-system checks processTask needs before downloading.
 */
package com.solvilix.listen.misc.download.core;

import java.io.File;

import download.util.PathUtils;

class TaskState {

    private final DownloadTask task;
    /**
     * Starts at 99 and changes only through setStatus. The 301 set by cancel is the value the
     * pipeline checks between steps.
     */
    private int status = 99;
    private String lastModified = "";
    private long length = 0;

    public TaskState(DownloadTask task) {
        this.task = task;
    }

    /**
     * Creates the PathUtils.getFullPath directory if it is absent, and returns true when it exists
     * afterwards.
     */
    public boolean ensureDirectory() {
        String location = PathUtils.getFullPath(task.getPath());
        File pathname = new File(location);
        return pathname.exists() || pathname.mkdirs();
    }

    public long getLength() {
        return length;
    }

    public String getLastModified() {
        return lastModified;
    }

    public DownloadTask getTask() {
        return task;
    }

    public int getStatus() {
        return status;
    }

    public boolean fileExists() {
        return new File(getTask().getPath()).exists();
    }

    public void setRemoteInfo(long length, String lastModified) {
        this.length = length;
        this.lastModified = lastModified;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
