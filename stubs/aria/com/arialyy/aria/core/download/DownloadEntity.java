/*
 * Stand-in for Aria's download record (see com.arialyy.aria.core.Aria).
 */
package com.arialyy.aria.core.download;

public class DownloadEntity {

    public static final int STATE_WAIT = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_STOP = 2;
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;

    String url;
    String downloadPath;
    String str;
    volatile long fileSize;
    volatile long currentProgress;
    volatile int state = STATE_WAIT;
    /** HTTP status of a failed request, 0 when the failure was not an answer */
    volatile int failCode;

    public String getUrl() {
        return url;
    }

    /** The task's key: its URL, as Aria keys a download task. */
    public String getKey() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getPercent() {
        return fileSize <= 0 ? 0 : (int) (currentProgress * 100 / fileSize);
    }

    public int getState() {
        return state;
    }

    public int getFailCode() {
        return failCode;
    }

    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }

    /** The record is kept in memory: nothing to write. */
    public void update() {
    }
}
