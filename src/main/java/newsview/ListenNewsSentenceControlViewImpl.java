/*
 * A PositionView whose only action is navigation: each setPosition call passes the value unchanged
 * to the summary screen's intent and starts that screen. Every state call is ignored.
 */
package newsview;

import android.app.Activity;

import com.solvilix.listen.learning.intensive.news.activity.ListenNewsSummaryActivity;

import listen.news.PositionView;
import mvp.PresenterCallback;
import playback2.PlaybackEventListener;

/**
 * The dictation's way out: when no sentence is left, the news' summary opens for the article.
 */
public class ListenNewsSentenceControlViewImpl implements PositionView {

    private final Activity activity;

    public ListenNewsSentenceControlViewImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setPosition(long position) {
        // Each call starts the screen again, so two calls open two summary screens.
        activity.startActivity(ListenNewsSummaryActivity.newIntent(activity, position));
    }

    /**
     * This view has no loading, content or error state and no listener, so these methods are
     * empty.
     */
    @Override
    public void setStateListener(Object listener) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoading() {
    }
}
