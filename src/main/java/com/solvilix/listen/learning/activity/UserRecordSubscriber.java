package com.solvilix.listen.learning.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserRecord;

/**
 * The user's sentence record (level, sentences finished) comes first; the levels are loaded after
 * it. A failure shows the retry overlay.
 */
class UserRecordSubscriber extends SBRespHandler<UserRecord> {

    private final SentenceViewActivity activity;

    UserRecordSubscriber(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserRecord record) {
        activity.userRecord = record;
        activity.loadLevels();
    }

    @Override
    public void onFailure(RespException error) {
        activity.showFinished();
    }
}
