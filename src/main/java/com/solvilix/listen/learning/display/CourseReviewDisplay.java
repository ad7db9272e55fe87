package com.solvilix.listen.learning.display;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.solvilix.listen.learning.fragment.SentenceReviewFragment;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import com.solvilix.listen.learning.service.CourseReviewService;

/**
 * The course review's steps: each next step is the service's nextReview(), a sentence of the
 * course to listen to (or to test) in the sentence step's fragment, the next stage (asked again at
 * once), or the end of the session. The fragment hands its answer back here to be recorded.
 */
public class CourseReviewDisplay implements ReviewDisplay {

    private final CourseReviewActivity activity;
    private final CourseReviewService service;
    private ReviewWrapper current;

    public CourseReviewDisplay(CourseReviewActivity activity, CourseReviewService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void showResult(boolean correct) {
        if (!correct) {
            activity.showToast(activity.getString(R.string.text_course_review_failed));
        }
    }

    @Override
    public void moveToNext() {
        ReviewWrapper wrapper = service.nextReview();
        if (!wrapper.isReady()) return;
        current = wrapper;
        if (wrapper.getStatus() == ReviewWrapper.NORMAL) {
            service.setCurrentSentenceId(wrapper.getReviewData().getId());
            activity.updateTitle(wrapper.getReviewMode());
            activity.showFragment(SentenceReviewFragment.class.getName());
        } else if (wrapper.getStatus() == ReviewWrapper.FINISHED) {
            // a stage is done: the service has moved to the next one
            moveToNext();
        } else {
            activity.completeReview();
        }
    }

    @Override
    public ReviewWrapper getCurrent() {
        return current;
    }

    @Override
    public void onSentenceAnswered(int failedChecks, int correctCount, int correctRatio, long seconds) {
        if (current == null || current.getReviewData() == null) return;
        long id = current.getReviewData().getId();
        service.setCorrectCount(id, correctCount);
        service.setCorrectRatio(id, correctRatio);
        service.submitResult(id, failedChecks == 0 ? ReviewResult.SUCCESS : ReviewResult.FAILURE, seconds);
        moveToNext();
    }

    @Override
    public void onSentenceFailed() {
        if (current == null || current.getReviewData() == null) return;
        service.incFailedTimes(current.getReviewData().getId());
    }
}
