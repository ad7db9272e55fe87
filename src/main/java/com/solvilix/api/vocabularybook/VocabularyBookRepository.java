/*
 * Wraps the vocabulary-book API in a lazily built singleton and turns caller-friendly arguments
 * into the request shapes the API takes. Word deletion wraps the id list in a DeleteBody, and both
 * word checks join their ids into one comma-separated string. Every other call passes straight
 * through as an Observable for the caller to subscribe to.
 */
package com.solvilix.api.vocabularybook;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.base.http.SBClient;

import java.util.List;

import repository.BaseRepository;
import rx.Observable;

public class VocabularyBookRepository extends BaseRepository {

    private static volatile VocabularyBookRepository instance;

    /**
     * Double-checked locking. The field is volatile, so another thread sees a fully built
     * instance.
     */
    public static VocabularyBookRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (VocabularyBookRepository.class) {
                if (instance == null) {
                    // The context is read only when the instance is first built; later calls
                    // return the cached instance whatever context they pass.
                    instance = new VocabularyBookRepository(SBClient.getInstanceV3(context).getClient()
                            .create(VocabularyBookApi.class));
                }
            }
        }
        return instance;
    }

    private VocabularyBookApi api;

    /**
     * Private, so instances come only from getInstance.
     */
    private VocabularyBookRepository(VocabularyBookApi api) {
        this.api = api;
    }

    public Observable<JsonElement> addNewWord(VocabularyBookApi.NewWordReq req) {
        return api.addNewWord(req);
    }

    public Observable<JsonElement> deleteVocabulary(List<String> vocabIds) {
        VocabularyBookApi.DeleteBody deleteBody = new VocabularyBookApi.DeleteBody();
        deleteBody.vocabIds = vocabIds;
        return api.deleteVocabulary(deleteBody);
    }

    public Observable<VocabularyDetailRes> fetchVocabularyInfo(String id) {
        return api.fetchVocabularyInfo(id);
    }

    public Observable<VocabularyList> fetchVocabularyList(int page, int submitted) {
        return api.fetchVocabularyList(page, submitted);
    }

    /**
     * Appends a comma after each id, so ["a","b"] becomes "a,b," and a null or empty list sends
     * "". The type is passed through unchanged.
     */
    public Observable<ExistListRes> checkWordsWithType(int type, List<String> wordIds) {
        StringBuilder sb = new StringBuilder();
        if (wordIds != null && !wordIds.isEmpty()) {
            for (String wordId : wordIds) {
                sb.append(wordId).append(",");
            }
        }
        return api.wordsCheck(type, sb.toString());
    }

    /**
     * Joins ids the same way as checkWordsWithType, but calls the wordsCheck overload that takes
     * no type.
     */
    public Observable<ExistListRes> checkWords(List<String> wordIds) {
        StringBuilder sb = new StringBuilder();
        if (wordIds != null && !wordIds.isEmpty()) {
            for (String wordId : wordIds) {
                sb.append(wordId).append(",");
            }
        }
        return api.wordsCheck(sb.toString());
    }
}
