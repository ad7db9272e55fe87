/*
 * Playback display callbacks: media source setup, play-state query, reset and release, a loading
 * flag, and ViewState updates.
 */
package app.playback;

import app.guide2.TranslationNotePresenter.ReviewArgs;
import listen.ReviewView;
import app.media2.MediaSource;
import mvp.PresenterCallback;
import text.layout.TokenList;

public interface PlaybackView2 extends PresenterCallback<ReviewView> {
    void showState(ViewState viewState);

    void reset();

    boolean isPlaying();

    void setLoading(boolean loading);

    void setMediaSource(MediaSource mediaSource);

    void release();

    /**
     * State pushed through showState: the current sentence tokens and the review arguments.
     */
    class ViewState {
        public TokenList sentence;
        public ReviewArgs playlist;
    }
}
