package com.solvilix.listen.learning.display;

/**
 * What a review screen shows of its session: whether the service's data loaded, and the next step.
 */
public interface ReviewDisplay {

    void showResult(boolean correct);

    void moveToNext();
}
