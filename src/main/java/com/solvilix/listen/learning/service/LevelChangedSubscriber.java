package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.Article;

/**
 * After a level change the article is loaded again, and with it its sentences' reviews.
 */
class LevelChangedSubscriber extends SBRespHandler<Article> {

    private final CourseReviewService service;

    LevelChangedSubscriber(CourseReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Article data) {
        service.loadReviewList();
    }

    @Override
    public void onFailure(RespException error) {
        service.log("article not reloaded: " + error.getMessage());
    }
}
