/*
 * Hands the event to the listener's legacy handler and always returns true, whatever the listener
 * does.
 */
package app.media2;

import android.view.KeyEvent;

public final class KeyDispatch {

    @SuppressWarnings("UnusedReturnValue")
    public static boolean dispatchKeyEvent(LegacyKeyListener listener, KeyEvent event) {
        listener.handleLegacyKeyEvent(event);
        return true;
    }
}
