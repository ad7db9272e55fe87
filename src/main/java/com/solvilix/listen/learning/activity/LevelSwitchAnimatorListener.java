package com.solvilix.listen.learning.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The level switch: once the screen's scale animation ends, the level choice is shown.
 */
class LevelSwitchAnimatorListener extends AnimatorListenerAdapter {

    private final SentenceViewActivity activity;

    LevelSwitchAnimatorListener(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showLevelSelection();
    }
}
