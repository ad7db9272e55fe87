/*
 * Wraps a media session so that each callback registered through the one-argument setter runs on a
 * handler bound to the main looper.
 */
package media.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

class MainLooperMediaSession extends MediaSessionCompat {

    private Handler handler;

    public MainLooperMediaSession(Context context, String callback) {
        super(context, callback);
    }

    /**
     * Callbacks are always delivered on the main thread.
     */
    @Override
    synchronized public void setCallback(Callback callback) {
        // The handler is built on the first call and reused afterwards, and synchronized stops two
        // concurrent calls from each creating one.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        super.setCallback(callback, handler);
    }
}
