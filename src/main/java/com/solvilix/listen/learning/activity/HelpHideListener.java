/*
 * Makes a screen's help panel invisible when its animation ends; the panel is taken from the
 * sentence or course screen at construction.
 */
package com.solvilix.listen.learning.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the help panel has slid back down, it is hidden.
 */
class HelpHideListener extends AnimatorListenerAdapter {

    private final View helpContainer;

    HelpHideListener(SentenceViewActivity activity) {
        this.helpContainer = activity.helpContainer;
    }

    HelpHideListener(CourseViewActivity activity) {
        this.helpContainer = activity.helpContainer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the panel's laid-out size.
        helpContainer.setVisibility(View.INVISIBLE);
    }
}
