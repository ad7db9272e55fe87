package com.solvilix.listen.learning.activity;

import com.solvilix.listen.common.model.SentenceLevel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Keeps the level's sentences still to train on: a sentence whose review status is 9 (passed its
 * test) is done.
 */
class SentenceLevelsMapper implements Func1<List<SentenceLevel>, List<SentenceLevel>> {

    private final SentenceViewActivity activity;

    SentenceLevelsMapper(SentenceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<SentenceLevel> call(List<SentenceLevel> sentences) {
        List<SentenceLevel> pending = new ArrayList<>();
        if (sentences != null) {
            for (SentenceLevel sentence : sentences) {
                if (sentence.reviewStatus != 9) {
                    pending.add(sentence);
                }
            }
        }
        return pending;
    }
}
