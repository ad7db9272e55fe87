/*
 * Sends 0x10 to the SentenceReviewService's handler when the user record arrives, and -1 when the
 * request fails.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserRecord;

/**
 * The user's record is one of the review's loading steps (flag 0x10).
 */
class LoadUserInfoSubscriber extends SBRespHandler<UserRecord> {

    private final SentenceReviewService service;

    LoadUserInfoSubscriber(SentenceReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(UserRecord record) {
        // The record itself is not read; only its arrival counts.
        service.handler.sendEmptyMessage(0x10);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
