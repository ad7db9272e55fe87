/*
 * Contract for a dialog that shows one review with its course info, redraws in place, and hides.
 */
package app.review2;

import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.ReviewWrapper;

import util.BaseView;

public interface ReviewDialog extends BaseView {

    void showReview(ReviewWrapper reviewWrapper,CourseReviewInfo info);

    void refresh();

    void hide();
}
