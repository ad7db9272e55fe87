package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.TestLevel;

/**
 * The level settings fetched again after the level changed, while a review runs; a failure keeps
 * the settings loaded before.
 */
class LoadLevelEventSubscriber extends SBRespHandler<TestLevel> {

    private final SentenceReviewService service;

    LoadLevelEventSubscriber(SentenceReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(TestLevel level) {
        service.log("level settings reloaded");
    }

    @Override
    public void onFailure(RespException error) {
        service.log("level settings not reloaded: " + error.getMessage());
    }
}
