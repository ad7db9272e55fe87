/*
 * Listener contract with one callback, fired when video playback reaches its end.
 */
package app.player2;

import mvp.BaseListener;

public interface PlayerCallback extends BaseListener {
    void onPlaybackEnded();
}
