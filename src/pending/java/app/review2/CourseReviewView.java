/*
 * Contract for a view that shows one review with its course info and reports user actions through
 * ReviewCallback: cancel, select a cloze by id, give a result for a cloze, or skip.
 */
package app.review2;

import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import util.BaseView;

public interface CourseReviewView extends BaseView {

    void showReview(ReviewWrapper reviewWrapper, CourseReviewInfo info);

    void setCallback(ReviewCallback callback);

    boolean isShowing();

    void hide();

    interface ReviewCallback {

        void onCancel();

        void onSelect(long clozeId);

        void onResult(long clozeId, ReviewResult reviewResult);

        void onSkip();
    }
}
