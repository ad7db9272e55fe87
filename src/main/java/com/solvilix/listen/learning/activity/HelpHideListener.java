package com.solvilix.listen.learning.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the help panel has slid back down, it is hidden.
 */
class HelpHideListener extends AnimatorListenerAdapter {

    private final SentenceViewActivity activity;

    HelpHideListener(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.helpContainer.setVisibility(View.INVISIBLE);
    }
}
