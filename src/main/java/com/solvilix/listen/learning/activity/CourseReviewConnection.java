package com.solvilix.listen.learning.activity;

import com.solvilix.base.http.Model;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.learning.display.CourseReviewDisplay;
import com.solvilix.listen.learning.service.CourseReviewService;
import com.solvilix.listen.learning.service.CourseReviewServiceConnection;

/**
 * Hands the bound service to the screen with the review info of its intent ("review_info", as
 * newIntent puts it) and the display over both, then starts the review.
 */
class CourseReviewConnection extends CourseReviewServiceConnection {

    private final CourseReviewActivity activity;

    CourseReviewConnection(CourseReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onConnected(CourseReviewService service) {
        activity.reviewService = service;
        activity.reviewInfo = Model.fromJson(activity.getIntent().getStringExtra("review_info"),
                CourseReviewInfo.class);
        activity.reviewDisplay = new CourseReviewDisplay(activity, service);
        activity.startReview();
    }
}
