package com.solvilix.biz.misc.event;

import android.net.Uri;

/**
 * A picture was picked (and cropped) in PictureListActivity.
 */
public class PictureSelectedEvent {

    private final Uri uri;

    public PictureSelectedEvent(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
