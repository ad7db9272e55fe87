package com.solvilix.listen.learning.activity;

import com.solvilix.listen.common.model.UserLevel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Keeps the levels that hold sentences to train on: a level without sentences is not offered.
 */
class UserLevelsMapper implements Func1<List<UserLevel>, List<UserLevel>> {

    private final SentenceViewActivity activity;

    UserLevelsMapper(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<UserLevel> call(List<UserLevel> levels) {
        List<UserLevel> items = new ArrayList<>();
        if (levels != null) {
            for (UserLevel level : levels) {
                if (level.numSentences > 0) {
                    items.add(level);
                }
            }
        }
        return items;
    }
}
