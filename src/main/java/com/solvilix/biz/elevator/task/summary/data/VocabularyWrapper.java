/*
 * Pairs one word's vocabulary data with the search and learning ids used to add it.
 */
package com.solvilix.biz.elevator.task.summary.data;

import android.support.annotation.Keep;

import com.solvilix.biz.elevator.sdk.VocabularyInfo;

/**
 * Summary页面列表的包装类
 */
@Keep
public class VocabularyWrapper {

    public long searchId;

    public long learningId;

    public VocabularyInfo vocabularyInfo;
}
