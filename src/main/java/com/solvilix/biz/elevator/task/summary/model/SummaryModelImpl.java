/*
 * Supplies the summary screen's data: every method passes its argument to a singleton API client
 * obtained with the application context and returns that client's Observable unchanged. Word lists
 * go to ElevatorApi2, while word search and the learning and search JSON lookups go to SearchApi.
 * No state is kept here, so each call reaches the API anew, and threading and errors are left to
 * whoever subscribes.
 */
package com.solvilix.biz.elevator.task.summary.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.biz.common.api.vocabulary.SearchApi;
import com.solvilix.community.model.Search;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.elevator.common.api.ElevatorApi2;
import com.solvilix.biz.elevator.sdk.VocabularyInfo;

import java.util.List;

import rx.Observable;

public class SummaryModelImpl extends SBMvpModel implements SummaryModel {

    @Override
    public Observable<List<VocabularyInfo>> fetchVocabularies(List<String> words) {
        return ElevatorApi2.getInstance(AppContext.get()).fetchVocabularies(words);
    }

    @Override
    public Observable<Search> searchWord(String vocabularyString) {
        return SearchApi.getInstance(AppContext.get()).search(vocabularyString);
    }

    @Override
    public Observable<JsonElement> fetchLearningJson(long learningId) {
        return SearchApi.getInstance(AppContext.get()).fetchLearning(learningId);
    }

    @Override
    public Observable<JsonElement> fetchSearchJson(long searchId) {
        return SearchApi.getInstance(AppContext.get()).fetchSearch(searchId);
    }
}
