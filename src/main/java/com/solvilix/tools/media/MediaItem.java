/*
 * A video to play, filled through MediaItemBuilder, which writes into a single MediaItem and
 * returns that same object from build, so later builder calls still change it. toMediaSource hands
 * only the urls to the player; VideoBinding reads the subtitle itself.
 */
package com.solvilix.tools.media;

import java.util.ArrayList;
import java.util.List;

import app.media2.MediaSource;

/**
 * 要播放的视频: 一个或几个地址 (依次作为备用), 可带字幕文本; 播放时成为 MediaSource
 */
public class MediaItem {

    private final List<String> urls = new ArrayList<>();
    private String subtitle;

    public List<String> getUrls() {
        return urls;
    }

    public String getSubtitle() {
        return subtitle;
    }

    MediaSource toMediaSource() {
        return new MediaSource.MediaSourceBuilder().addUrls(urls).build();
    }

    public static class MediaItemBuilder {

        private final MediaItem item = new MediaItem();

        /**
         * Replaces any earlier urls, so setUrl and setUrls do not add to each other.
         */
        public MediaItemBuilder setUrl(String url) {
            item.urls.clear();
            item.urls.add(url);
            return this;
        }

        public MediaItemBuilder setUrls(List<String> urls) {
            item.urls.clear();
            item.urls.addAll(urls);
            return this;
        }

        public MediaItemBuilder setSubtitle(String subtitle) {
            item.subtitle = subtitle;
            return this;
        }

        public MediaItem build() {
            return item;
        }
    }
}
