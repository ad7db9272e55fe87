/*
 * Display callbacks for a progress screen: a loading flag and a ProgressCounts snapshot holding
 * completed, remaining and total counts.
 */
package app.playback;

import listen.review.ReviewLoader;
import mvp.PresenterCallback;

public interface ProgressView extends PresenterCallback<ReviewLoader> {
    void showProgress(ProgressCounts counts);

    void setLoading(boolean loading);

    class ProgressCounts {
        public int completed;
        public int remaining;
        public int total;
    }
}
