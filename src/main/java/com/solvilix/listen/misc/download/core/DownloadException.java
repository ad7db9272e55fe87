/*
 * Represents a download failure that carries one of three error codes and the task it belongs to.
 * The message is derived from the code at construction. When deciding whether to try the next URL,
 * DownloadManager treats ERR_NO_VALID_URL differently from the other codes.
 */
package com.solvilix.listen.misc.download.core;

public class DownloadException extends Exception {
    public static final int ERR_NO_VALID_URL = 1;
    public static final int ERR_FILE_WRITE_FAILED = 2;
    public static final int ERR_NO_WIFI_CONNECTION = 3;

    private final int mErrCode;
    private final DownloadTask mTask;

    public DownloadException(int errCode, DownloadTask task) {
        super(generateMsg(errCode));
        mErrCode = errCode;
        mTask = task;
    }

    private static String generateMsg(int errCode) {
        switch (errCode) {
            case ERR_NO_VALID_URL:
                return "No valid url in this task.";
            case ERR_FILE_WRITE_FAILED:
                return "File write failed.";
            case ERR_NO_WIFI_CONNECTION:
                return "No Wi-Fi connection.";
            // An unknown code still builds an exception, with the code written into the message.
            default:
                return "INVALID ERROR CODE " + String.valueOf(errCode);
        }
    }

    public int getErrorCode() {
        return mErrCode;
    }

    public DownloadTask getTask() {
        return mTask;
    }
}
