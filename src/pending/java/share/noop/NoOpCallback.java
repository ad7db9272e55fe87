/*
 * Implements ShareCallback by doing nothing when onShare is called with any context or media.
 */
package share.noop;

import android.content.Context;

import share.ShareCallback;

public class NoOpCallback implements ShareCallback {
    @Override
    public void onShare(Context context, String shareMedia) {

    }
}
