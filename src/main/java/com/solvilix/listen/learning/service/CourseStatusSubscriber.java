package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserArticle;

/**
 * The user's state of the course's article is one of the review's loading steps (flag 0x10).
 */
class CourseStatusSubscriber extends SBRespHandler<UserArticle> {

    private final CourseReviewService service;

    CourseStatusSubscriber(CourseReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(UserArticle data) {
        service.log("user article status: " + data.reviewStatus);
        service.handler.sendEmptyMessage(0x10);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
