package com.solvilix.listen.learning.activity;

/**
 * Starts a course review: the service is given the course's review info and loads its data; the
 * ReviewEvent it posts when ready shows the first sentence.
 */
class CourseReviewStarter implements BaseReviewActivity.ReviewStarter {

    private final CourseReviewActivity activity;

    CourseReviewStarter(CourseReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startReview() {
        if (activity.reviewService == null || activity.reviewInfo == null) return;
        activity.showProgress();
        activity.reviewService.startReview(activity.reviewInfo);
    }
}
