/*
 * Supplies empty onStart and onSeek, leaving subclasses to implement onPause, onFinish and
 * onError.
 */
package playback;

public abstract class PlaybackListenerAdapter implements PlaybackController.PlaybackListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onSeek(long current, long duration) {

    }
}
