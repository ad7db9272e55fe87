package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.TestLevel;

/**
 * The level settings are one of the review's loading steps (flag 0x1); a failure fails the
 * loading.
 */
class LoadLevelSubscriber extends SBRespHandler<TestLevel> {

    private final SentenceReviewService service;

    LoadLevelSubscriber(SentenceReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(TestLevel level) {
        service.handler.sendEmptyMessage(0x1);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
