/*
 * Playback control a view calls into: transport actions and end-of-playback events, setters for
 * layout bounds, review arguments and an enabled state, and error reporting.
 */
package app.playback;

import app.guide2.TranslationNotePresenter.ReviewArgs;
import listen.review.ConfirmView;
import mvp.PresenterCallback;
import player.ReviewView.Bounds;

public interface PlaybackPresenter extends PresenterCallback<ConfirmView> {
    void setBounds(Bounds bounds);

    void onPlaybackEnd();

    void finish();

    void pause();

    void setReviewArgs(ReviewArgs args);

    void setEnabled(boolean enabled);

    void showError(String message);

    void resume();

    void stop();
}
