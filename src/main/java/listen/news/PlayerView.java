/*
 * View contract with a PlaybackListener callback for an audio player: a PlayerTrack or a bare URL
 * is set, then play, looping and release control it, and isPlaying reports its state.
 */
package listen.news;

import app.media2.MediaSource;
import app.listen.callback.PlaybackListener;
import mvp.PresenterCallback;

public interface PlayerView extends PresenterCallback<PlaybackListener> {

    void setTrack(PlayerTrack track);

    void setAudioUrl(String url);

    void setPosition(long i, String j);

    boolean isPlaying();

    void play();

    void release();

    void setLooping(boolean value);

    /**
     * A mutable holder where duration defaults to zero and every reference field starts null.
     */
    class PlayerTrack {
        public String url;
        public MediaSource image;
        public String title;
        public String author;
        public String cover;
        public long duration;
    }

}
