/*
 * Callbacks for playback control taps: play/pause, previous, stop and next.
 */
package app.playback2;

import app.mvp.BaseView;

public interface PlayerControlListener extends BaseView {

    void onPlayPause();

    void onPrevious();

    void onStop();

    void onNext();
}
