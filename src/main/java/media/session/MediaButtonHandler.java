/*
 * Opens an active media session that claims media button and transport control events, takes the
 * key event out of each media button intent and hands it to a listener set later. Since the
 * session's callback goes through MainLooperMediaSession, the listener runs on the main thread.
 */
package media.session;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.media.MediaLog;
import app.media2.KeyListener;

@RestrictTo({})
public class MediaButtonHandler {
    private final MainLooperMediaSession session;
    private Context context;

    private KeyListener keyEventListener;

    public MediaButtonHandler(@NonNull Context ctx) {
        context = ctx;
        session = new MainLooperMediaSession(ctx, "bay-media-session");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                return handleMediaButton(mediaButtonEvent);
            }
        });

        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setActive(true);
    }

    private boolean handleMediaButton(Intent mediaButtonEvent) {
        MediaLog.logDebug("on media button event");

        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        // Returning false marks the button as unhandled when the intent carries no key event or no
        // listener has been set yet.
        if (event == null || keyEventListener == null) return false;
        return keyEventListener.onKeyEvent(event);
    }

    @CallSuper
    public void release() {
        // A null context means release already ran, so later calls return without touching the
        // released session again.
        if (context == null) return;
        session.setActive(false);
        session.release();
        keyEventListener = null;
        context = null;
    }


    public void setKeyEventListener(KeyListener keyEventListener) {
        this.keyEventListener = keyEventListener;
    }


}
