package com.solvilix.listen.learning.display;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.activity.SentenceReviewActivity;
import com.solvilix.listen.learning.fragment.SentenceReviewFragment;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import com.solvilix.listen.learning.service.SentenceReviewService;

/**
 * The sentence review's steps: each next step is the service's review wrapper, a sentence to
 * listen to (or to test) in SentenceReviewFragment, or the end of the session. The fragment hands
 * its answer back here to be recorded.
 */
public class SentenceReviewDisplay implements ReviewDisplay {

    private final SentenceReviewActivity activity;
    private final SentenceReviewService service;
    private ReviewWrapper current;

    public SentenceReviewDisplay(SentenceReviewActivity activity, SentenceReviewService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void showResult(boolean correct) {
        if (!correct) {
            activity.showToast(activity.getString(R.string.text_sentence_review_failed));
        }
    }

    @Override
    public void moveToNext() {
        ReviewWrapper wrapper = service.buildReviewWrapper();
        if (!wrapper.isReady()) return;
        current = wrapper;
        if (wrapper.getStatus() == ReviewWrapper.NORMAL) {
            activity.updateTitle(wrapper.getReviewMode());
            activity.showFragment(SentenceReviewFragment.class.getName());
        } else {
            // FINISHED (the queue is drained, the changed reviews were synced) or END (no sentences)
            activity.completeReview();
        }
    }

    @Override
    public ReviewWrapper getCurrent() {
        return current;
    }

    /**
     * Records the checked answer of the current sentence and moves on: a sentence answered right
     * at the first check succeeds, one that needed more checks fails (it is listened to again).
     */
    @Override
    public void onSentenceAnswered(int failedChecks, int correctCount, int correctRatio, long seconds) {
        if (current == null || current.getReviewData() == null) return;
        long id = current.getReviewData().getId();
        service.setCorrectCount(id, correctCount);
        service.setCorrectRatio(id, correctRatio);
        service.setSentenceResult(id, failedChecks == 0 ? ReviewResult.SUCCESS : ReviewResult.FAILURE, seconds);
        moveToNext();
    }

    @Override
    public void onSentenceFailed() {
        if (current == null || current.getReviewData() == null) return;
        service.incFailedTimes(current.getReviewData().getId());
    }
}
