/*
 * Contract for the progress screen's view: renderProgress takes one ProgressData bundling chart
 * stats, a badge list and a point total, and getView hands the root view to its host.
 */
package com.solvilix.listen.home.user.progress.view;

import android.view.View;

import app.progress.ProgressEventListener;

import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserBadge;

import java.util.List;

import privacy.mvp.PrivacyView;

public interface ProgressView extends PrivacyView<ProgressEventListener> {
    void renderProgress(ProgressData data);

    View getView();

    class ProgressData {
        public List<UserAccStats> accStats;
        public List<UserBadge.Badge> badges;
        public int points;
    }
}
