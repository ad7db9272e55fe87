/*
 * Defines the contract a player screen implements for its presenter, typed against
 * PlayerControlListener. The view takes a PlayInfo, reports playing and ready state, and controls
 * mute, subtitle, progress and loading display.
 */
package app.listen.player;

import app.guide2.TranslationNotePresenter;
import app.media2.MediaSource;
import app.playback2.PlayerControlListener;
import base.PresenterCallback;
import text.layout.TokenList;

public interface PlayerView extends PresenterCallback<PlayerControlListener> {

    void showPlayInfo(PlayInfo playInfo);

    void release();

    boolean isPlaying();

    boolean isReady();

    void setMuted(boolean muted);

    void setSubtitle(MediaSource subtitle);

    void setProgress(int progress);

    void setLoading(boolean loading);

    void hideLoading();

    class PlayInfo {

        public TokenList session;

        public TranslationNotePresenter.ReviewArgs track;
    }
}
