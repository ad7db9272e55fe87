package app.progress;

import mvpview.BaseView;

/**
 * View events the progress presenter listens for.
 */
public interface ProgressEventListener extends BaseView {

    void onRetry();
}
