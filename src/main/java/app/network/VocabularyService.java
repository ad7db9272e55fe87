/*
 * Returns vocabulary data for an id through a lazily created shared instance on the V3 client;
 * fetchVocabulary forwards the id and returns the API's Observable untouched, without unwrapping
 * any envelope.
 */
package app.network;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3VocabularyApi;

import rx.Observable;

public class VocabularyService extends ResponseUnwrapper {

    private static VocabularyService instance;
    private V3VocabularyApi api;

    public VocabularyService(V3VocabularyApi api) {
        this.api = api;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VocabularyService getInstance(Context context) {
        if (instance == null) {
            V3VocabularyApi vocabularyApi = SBClient.getInstanceV3(context).getClient().create(V3VocabularyApi.class);
            instance = new VocabularyService(vocabularyApi);
        }
        return instance;

    }

    public Observable<V3VocabularyApi.VocData> fetchVocabulary(String vocId) {
        return api.fetchVocabulary(vocId);
    }

}
