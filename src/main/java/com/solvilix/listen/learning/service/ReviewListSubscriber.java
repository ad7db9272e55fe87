/*
 * Replaces the service's review list with one CourseReview per Review, in order, then sends
 * 0x10000; a failure sends -1 and leaves the list as it was.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.CourseReview;
import com.solvilix.listen.common.model.Review;

import java.util.List;

/**
 * The article's sentences become the session's reviews, one of the review's loading steps (flag 0x10000).
 */
class ReviewListSubscriber extends SBRespHandler<List<Review>> {

    private final CourseReviewService service;

    ReviewListSubscriber(CourseReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(List<Review> data) {
        // Cleared first, so reviews from an earlier load never mix with these; an empty answer
        // leaves the list empty and still sends 0x10000.
        service.reviews.clear();
        for (Review review : data) {
            service.reviews.add(new CourseReview(review, service.getArticleId(), review.shareUrl, review.audioName));
        }
        service.handler.sendEmptyMessage(0x10000);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
