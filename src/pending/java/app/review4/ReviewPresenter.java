/*
 * Review screen contract: it shows a review for a set id, reports whether it is showing, can hide,
 * and sends the user's outcomes to one ReviewCallback.
 */
package app.review4;

import com.solvilix.listen.common.model.ReviewInfo;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import util.ScreenView;

public interface ReviewPresenter extends ScreenView {
    boolean isShowing();

    void setReviewId(long reviewId);

    void hide();

    void showReview(ReviewWrapper wrapper, ReviewInfo info);

    void setCallback(ReviewCallback callback);

    interface ReviewCallback {
        void onClose();

        void onSkip(long reviewId);

        void onFinish();

        void onRetry();

        void onReviewed(long reviewId);

        void onResult(ReviewItem reviewItem);
    }

    /**
     * Outcome passed to onResult: the review id, its result, the retry count and a word index.
     */
    class ReviewItem {
        public long reviewId;
        public ReviewResult result;
        public int retryCount;
        public int wordIndex;
    }
}
