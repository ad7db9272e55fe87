/*
 * View callbacks for playback starting, pausing, resuming, stopping, and seeking to positions.
 */
package app.listen.callback;

import mvp.BaseView;

public interface PlaybackListener extends BaseView {

    void onStart();

    void onSeekForward(long position);

    void onSeekBackward(long position);

    void onPause();

    void onResume();

    void onStop();
}
