/*
 * Holds one local file set through Builder; build does not check it, so a null or missing file
 * passes through unchanged.
 */
package com.solvilix.tools.media;

import java.io.File;

/**
 * 本地视频播放器 (VideoPlayer) 播放的一个本地文件
 */
public class MediaSource {

    private final File file;

    private MediaSource(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public static class Builder {

        private File file;

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public MediaSource build() {
            return new MediaSource(file);
        }
    }
}
