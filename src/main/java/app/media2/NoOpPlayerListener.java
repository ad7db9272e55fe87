/*
 * Implements every PlayerListener callback with an empty body, so a subclass can override only the
 * callbacks it needs and ignore the rest.
 */
package app.media2;

public class NoOpPlayerListener implements PlayerListener {

    @Override
    public void onPrepared(MediaSource mediaSource) {

    }

    @Override
    public void onCompleted(MediaSource mediaSource) {

    }

    @Override
    public void onStopped(MediaSource mediaSource) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeek(long current, long duration) {

    }
}
