package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.Article;
import com.solvilix.listen.common.model.AudioAddr;

/**
 * The course's article is one of the review's loading steps (flag 0x1): its audio is fetched next (0x1000) and its sentences' reviews are loaded (0x10000).
 */
class ArticleDetailSubscriber extends SBRespHandler<Article> {

    private final CourseReviewService service;
    private final String status;

    ArticleDetailSubscriber(CourseReviewService service, String status) {
        this.service = service;
        this.status = status;
    }

    @Override
    public void onSuccess(Article data) {
        service.log("article " + data.id + " loaded " + status);
        service.handler.sendEmptyMessage(0x1);
        service.uploadAudio(new AudioAddr(data.audioName, data.audioAddresses));
        service.loadReviewList();
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
