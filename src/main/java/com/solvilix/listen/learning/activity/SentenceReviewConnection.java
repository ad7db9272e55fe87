package com.solvilix.listen.learning.activity;

import com.solvilix.base.http.Model;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.learning.display.SentenceReviewDisplay;
import com.solvilix.listen.learning.service.SentenceReviewService;
import com.solvilix.listen.learning.service.SentenceReviewServiceConnection;

/**
 * Hands the bound service to the screen with the review info of its intent ("review_info", as
 * newIntent puts it) and the display over both, then starts the review.
 */
class SentenceReviewConnection extends SentenceReviewServiceConnection {

    private final SentenceReviewActivity activity;

    SentenceReviewConnection(SentenceReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onConnected(SentenceReviewService service) {
        activity.reviewService = service;
        activity.reviewInfo = Model.fromJson(activity.getIntent().getStringExtra("review_info"),
                SentenceReviewInfo.class);
        activity.reviewDisplay = new SentenceReviewDisplay(activity, service);
        activity.startReview();
    }
}
