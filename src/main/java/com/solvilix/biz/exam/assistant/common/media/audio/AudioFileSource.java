package com.solvilix.biz.exam.assistant.common.media.audio;

/**
 * An exam audio file to play, by its path.
 */
public class AudioFileSource {

    private final String path;

    public AudioFileSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
