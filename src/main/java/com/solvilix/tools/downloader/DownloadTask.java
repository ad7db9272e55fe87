/*
 * Describes one download and is built through Builder. DownloadManager reads path and urls
 * directly within the package; both must be set, since it builds a File from path and reads the
 * size of urls.
 */
package com.solvilix.tools.downloader;

import java.util.List;

/**
 * 一个下载: 存到 path, 依次试 urls
 */
public class DownloadTask {

    final String path;
    final List<String> urls;

    private DownloadTask(Builder builder) {
        this.path = builder.path;
        this.urls = builder.urls;
    }

    public static class Builder {
        private String path;
        private List<String> urls;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
