/*
 * Logs how many articles the level has and sends 0x10000 to the SentenceReviewService's handler;
 * the articles are not kept, and a failure sends -1.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.Article;

import java.util.List;

/**
 * The level's articles are one of the review's loading steps (flag 0x10000).
 */
class LoadArticlesSubscriber extends SBRespHandler<List<Article>> {

    private final SentenceReviewService service;
    /**
     * Read only by the log line.
     */
    private final int level;

    LoadArticlesSubscriber(SentenceReviewService service, int level) {
        this.service = service;
        this.level = level;
    }

    @Override
    public void onSuccess(List<Article> articles) {
        service.log("level " + level + " articles: " + articles.size());
        // An empty list still sends 0x10000.
        service.handler.sendEmptyMessage(0x10000);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
