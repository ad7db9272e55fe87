package com.solvilix.listen.learning.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the sentence screen is laid out, the help panel takes the root's height and waits just
 * below it, so that showHelp slides it up by that height to cover the screen.
 */
class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SentenceViewActivity activity;

    RootLayoutListener(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.rootContainer.getHeight();
        if (height == 0) {
            return;
        }
        activity.rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = activity.helpContainer.getLayoutParams();
        params.height = height;
        activity.helpContainer.setLayoutParams(params);
        activity.helpContainer.setY(activity.rootContainer.getY() + height);
    }
}
