package com.solvilix.listen.learning.activity;

/**
 * Starts a sentence review: the service is given the level's review info and loads its data; the
 * ReviewEvent it posts when ready shows the first sentence.
 */
class SentenceReviewStarter implements BaseReviewActivity.ReviewStarter {

    private final SentenceReviewActivity activity;

    SentenceReviewStarter(SentenceReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startReview() {
        if (activity.reviewService == null || activity.reviewInfo == null) return;
        activity.setAutoAdvance(true);
        activity.showProgress();
        activity.reviewService.init(activity.reviewInfo);
        activity.reviewService.resetState();
    }
}
