/*
 * Stand-in for Aria's running download (see com.arialyy.aria.core.Aria).
 */
package com.arialyy.aria.core.download;

/**
 * Gives only the record and its key, unlike Aria's task, which also reports progress figures such
 * as percent and speed.
 */
public class DownloadTask {

    private final DownloadEntity entity;

    DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    public String getKey() {
        return entity.getKey();
    }
}
