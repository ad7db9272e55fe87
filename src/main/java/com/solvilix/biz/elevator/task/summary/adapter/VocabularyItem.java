/*
 * Pairs one word's wrapper with a hasMore flag; VocabularyBinder reads only the wrapper and shows
 * an empty row when it is null.
 */
package com.solvilix.biz.elevator.task.summary.adapter;

import com.solvilix.biz.elevator.task.summary.data.VocabularyWrapper;

/**
 * 一个单词的行; learningId 大于 0 时已在学 (显示已添加)
 */
public class VocabularyItem implements SummaryItem {

    public final VocabularyWrapper wrapper;

    public final boolean hasMore;

    public VocabularyItem(VocabularyWrapper wrapper, boolean hasMore) {
        this.wrapper = wrapper;
        this.hasMore = hasMore;
    }
}
