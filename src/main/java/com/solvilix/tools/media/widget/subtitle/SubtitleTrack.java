/*
 * Holds subtitle content as one string, fixed at construction and returned as given.
 */
package com.solvilix.tools.media.widget.subtitle;

/**
 * 一节课的字幕
 */
public class SubtitleTrack {

    private final String content;

    public SubtitleTrack(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
