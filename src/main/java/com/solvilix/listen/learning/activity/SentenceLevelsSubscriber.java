/*
 * Handles a level's loaded sentences. When the activity's cached user record is for the current
 * level, the sentences are shown at once. Otherwise that level's record is fetched on an IO
 * thread, cached in the activity and then shown. Showing hides loading, builds the sentence view
 * from the record and passes the sentences to showEmptyState. A failure of either request calls
 * showFinished.
 */
package com.solvilix.listen.learning.activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.UserRecord;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the chosen level with the user's record of that level (fetched when another level was
 * chosen); a level with no sentence left shows the finished state with the reset button. A
 * failure shows the retry overlay.
 */
class SentenceLevelsSubscriber extends SBRespHandler<List<SentenceLevel>> {

    private final SentenceViewActivity activity;

    SentenceLevelsSubscriber(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<SentenceLevel> sentences) {
        // Read once, when the sentences arrive; both the check below and the record request use
        // this value.
        final int level = activity.currentLevel;
        if (activity.userRecord != null && activity.userRecord.level == level) {
            show(activity.userRecord, sentences);
            return;
        }
        // The handlers observe on the main thread because they update the activity's views and
        // fields.
        ListenService.getInstance(activity)
                .getUserRecordOf(level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserRecord>() {
                    @Override
                    public void onSuccess(UserRecord record) {
                        activity.userRecord = record;
                        show(record, sentences);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.showFinished();
                    }
                });
    }

    /**
     * Shared by both paths, so a cached record and a freshly fetched one display the same way.
     */
    private void show(UserRecord record, List<SentenceLevel> sentences) {
        activity.hideLoading();
        activity.showSentenceView(record);
        activity.showEmptyState(sentences);
    }

    @Override
    public void onFailure(RespException error) {
        activity.showFinished();
    }
}
