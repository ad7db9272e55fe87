package com.solvilix.biz.snapshot;

import android.content.Context;
import android.net.Uri;

/**
 * How the screenshot feature saves a drawn-on screenshot (to the app's storage, or to the gallery)
 * and whom it tells once the image is saved.
 */
public class SnapshotConfig {

    public interface Callback {
        void onImageSaved(Context context, Uri image);
    }

    private static SnapshotConfig sInstance;

    private boolean mSaveToGallery;
    private Callback mCallback;

    public static synchronized SnapshotConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SnapshotConfig();
        }
        return sInstance;
    }

    public boolean isSaveToGallery() {
        return mSaveToGallery;
    }

    public Callback getCallback() {
        return mCallback;
    }
}
