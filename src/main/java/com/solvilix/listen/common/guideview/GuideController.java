package com.solvilix.listen.common.guideview;

import android.app.Activity;

/**
 * Shows a guide over an activity and takes it away again.
 */
public interface GuideController {

    void show(Activity activity);

    void dismiss();
}
