/*
 * View-side callback whose onRetry ProgressPresenterImpl answers by calling loadProgress.
 */
package app.progress;

import mvp.BaseView;

public interface ProgressEventListener extends BaseView {

    void onRetry();
}
