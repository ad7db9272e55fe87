package com.solvilix.biz.common.downloader;

import java.util.List;

/**
 * A file to fetch: where it goes, and the URLs it may come from, tried in order.
 */
public class DownloadItem {
    public final String path;
    public final List<String> urls;

    public DownloadItem(String path, List<String> urls) {
        this.path = path;
        this.urls = urls;
    }
}
