package com.solvilix.listen.learning.activity;

import android.view.ViewTreeObserver;

import com.solvilix.listen.common.model.UserLevel;
import com.solvilix.listen.common.model.UserRecord;

import java.util.List;

/**
 * Builds the level items once the category container has its width (addLevelItem sizes the
 * items from it), then shows the user's level: its sentences, or the level choice when the user
 * has none yet.
 */
class LevelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final SentenceViewActivity activity;
    private final List<UserLevel> levels;

    LevelLayoutListener(SentenceViewActivity activity, List<UserLevel> levels) {
        this.activity = activity;
        this.levels = levels;
    }

    @Override
    public void onGlobalLayout() {
        activity.categoryContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        for (int i = 0; i < levels.size(); i++) {
            UserLevel level = levels.get(i);
            activity.addLevelItem(i, level.level, level.levelDisplay);
        }
        UserRecord record = activity.userRecord;
        if (record != null && record.level > 0) {
            activity.currentLevel = record.level;
            activity.loadSentences(record.level);
        } else {
            activity.showLevelSelection();
        }
    }
}
