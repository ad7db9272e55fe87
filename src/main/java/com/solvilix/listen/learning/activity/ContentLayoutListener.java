package com.solvilix.listen.learning.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the course screen is laid out, the help panel takes the content's height and waits just
 * below it, so that showHelp slides it up by that height to cover the content.
 */
class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CourseViewActivity activity;

    ContentLayoutListener(CourseViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.contentView.getHeight();
        if (height == 0) {
            return;
        }
        activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = activity.helpContainer.getLayoutParams();
        params.height = height;
        activity.helpContainer.setLayoutParams(params);
        activity.helpContainer.setY(activity.contentView.getY() + height);
    }
}
