/*
 * Screen contract for a review session: show info or an empty state, toggle loading, advance or
 * finish.
 */
package app.review2;

import com.solvilix.listen.common.model.CourseReviewInfo;

import util.BaseView;

public interface ReviewActions extends BaseView {

    void showInfo(CourseReviewInfo clozeReviewInfo);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void onNext();

    void onFinish();
}
