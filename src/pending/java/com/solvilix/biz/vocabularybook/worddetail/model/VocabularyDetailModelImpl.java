/*
 * Acts as the data side of the word-detail screen and supplies one call per request the presenter
 * needs. Each method gets a singleton client for the stored context and returns that client's c_2
 * result unchanged. Example sentences come from the shared example-sentence service, while detail,
 * word status and word adding go to the vocabulary-book client. addNewWord first packs its two
 * arguments into a NewWordReq.
 */
package com.solvilix.biz.vocabularybook.worddetail.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.VocabularyBookApiClient;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.service.ExampleSentenceApiService;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import java.util.List;

import rx.c_2;

public class VocabularyDetailModelImpl extends SBMvpModel implements VocabularyDetailModel {
    public VocabularyDetailModelImpl(Context context) {
        super(context);
    }

    @Override
    public c_2<List<V3ExampleSentenceApi.ExampleData>> loadExampleSentences(String searchKey) {
        return ExampleSentenceApiService.getInstance(context).fetchExampleSentences(searchKey);
    }

    @Override
    public c_2<VocabularyDetailRes> loadVocabularyDetail(String vocabId) {
        return VocabularyBookApiClient.getInstance(context).fetchVocabularyDetail(vocabId);
    }

    @Override
    public c_2<JsonElement> loadWordsStatus(List<String> words) {
        return VocabularyBookApiClient.getInstance(context).fetchWordsStatus(words);
    }

    @Override
    public c_2<JsonElement> addNewWord(int businessId, String summary) {
        // The request carries only businessId and summary, copied straight from the arguments.
        VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
        req.businessId = businessId;
        req.summary = summary;
        return VocabularyBookApiClient.getInstance(context).addNewWord(req);
    }
}
