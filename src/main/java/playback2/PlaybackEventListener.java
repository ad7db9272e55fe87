/*
 * View callback for playback events: pause, resume, stop, buffering, completion, error, back press
 * and range changes.
 */
package playback2;

import mvp.BaseView;

public interface PlaybackEventListener extends BaseView {
    void onPause();

    void onResume();

    void onStop();

    void onBuffering();

    void onComplete();

    void onError();

    void onBackPressed();

    void onRangeChanged(long start, long end);
}
