/*
 * Stores the user's accumulated score as the service's total points, then sends 0x100 to its
 * handler; a failure sends -1.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserStats;

/**
 * The user's study stats give the points gathered so far (flag 0x100).
 */
class LoadStatsSubscriber extends SBRespHandler<UserStats> {

    private final SentenceReviewService service;

    LoadStatsSubscriber(SentenceReviewService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(UserStats stats) {
        // Set before the message is sent, so whatever handles 0x100 reads the new total.
        service.setTotalPoints(stats.accumulatedNumScore);
        service.handler.sendEmptyMessage(0x100);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
