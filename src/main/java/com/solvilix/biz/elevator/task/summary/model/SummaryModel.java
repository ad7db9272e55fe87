/*
 * Declares the summary page's data sources as RxJava Observables: looking up details for a list of
 * words, searching one word, and raw JSON fetches by learning id or search id.
 */
package com.solvilix.biz.elevator.task.summary.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.elevator.sdk.VocabularyInfo;
import com.solvilix.community.model.Search;

import java.util.List;

import rx.Observable;

/**
 * 总结页的数据: 单词的释义和发音, 查词, 学习记录
 */
public interface SummaryModel {

    /**
     * The presenter uses the returned list as it is: one row per entry, in the same order.
     */
    Observable<List<VocabularyInfo>> fetchVocabularies(List<String> words);

    Observable<Search> searchWord(String vocabularyString);

    Observable<JsonElement> fetchLearningJson(long learningId);

    Observable<JsonElement> fetchSearchJson(long searchId);
}
