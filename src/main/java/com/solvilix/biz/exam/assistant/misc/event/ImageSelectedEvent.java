package com.solvilix.biz.exam.assistant.misc.event;

import android.net.Uri;

/**
 * Posted when the user picked or took a photo in the image select screen.
 */
public class ImageSelectedEvent {

    private final Uri uri;

    public ImageSelectedEvent(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
