/*
 * Review screen contract: it shows a review from its wrapper and info, can hide and report
 * visibility, and sends back, skip, finish and per-review results to one ReviewListener.
 */
package app.review4;

import com.solvilix.listen.common.model.ReviewInfo;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import util.ScreenView;

public interface ReviewView extends ScreenView {
    boolean isShowing();

    void hide();

    void showReview(ReviewWrapper wrapper, ReviewInfo info);

    void setListener(ReviewListener callback);

    interface ReviewListener {
        void onBack();

        void onSkip(long reviewId);

        void onFinish();

        void onResult(long reviewId, ReviewResult result);
    }
}
