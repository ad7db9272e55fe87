package com.solvilix.listen.learning.display;

import com.solvilix.listen.common.model.ReviewWrapper;

/**
 * What a review screen shows of its session: whether the service's data loaded, and the next step.
 */
public interface ReviewDisplay {

    void showResult(boolean correct);

    void moveToNext();

    /**
     * The step shown now (its sentence), for the sentence step's fragment.
     */
    ReviewWrapper getCurrent();

    /**
     * The sentence step's checked answer: recorded, then the next step.
     */
    void onSentenceAnswered(int failedChecks, int correctCount, int correctRatio, long seconds);

    void onSentenceFailed();
}
