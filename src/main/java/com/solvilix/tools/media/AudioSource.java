package com.solvilix.tools.media;

/**
 * One audio to play: where it is (a url or a local path).
 */
public class AudioSource {

    private final String uri;

    public AudioSource(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
