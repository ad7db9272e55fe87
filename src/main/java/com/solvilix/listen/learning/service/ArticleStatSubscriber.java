/*
 * Reports the user's article state after the changes are put, only into the service's log; neither
 * outcome sends a message to the service's handler.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserArticle;

/**
 * The article's state after the changes were put to the server (logged).
 */
class ArticleStatSubscriber extends SBRespHandler<UserArticle> {

    private final CourseReviewService service;

    ArticleStatSubscriber(CourseReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(UserArticle data) {
        service.log("article score: " + data.numScore);
    }

    @Override
    public void onFailure(RespException error) {
        // A failure only logs the error message and does not fail the loading.
        service.log("article state not loaded: " + error.getMessage());
    }
}
