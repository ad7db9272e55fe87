/*
 * Takes the filtered level list, hides loading and hands the list to renderLevels; a failed
 * request calls showFinished.
 */
package com.solvilix.listen.learning.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.UserLevel;

import java.util.List;

/**
 * Renders the levels (two a row); a failure shows the retry overlay.
 */
class UserLevelsSubscriber extends SBRespHandler<List<UserLevel>> {

    private final SentenceViewActivity activity;

    UserLevelsSubscriber(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserLevel> levels) {
        activity.hideLoading();
        activity.renderLevels(levels);
    }

    @Override
    public void onFailure(RespException error) {
        // The same showFinished call that the record and sentence handlers make on failure.
        activity.showFinished();
    }
}
