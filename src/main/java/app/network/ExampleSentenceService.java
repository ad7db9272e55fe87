/*
 * Provides one shared example-sentence client: getInstance builds it lazily from the V3 client of
 * SBClient, and fetchExampleSentences hands a word straight to the API and returns its Observable
 * of example entries unchanged.
 */
package app.network;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;

import java.util.List;

import rx.Observable;

public class ExampleSentenceService extends ResponseUnwrapper {

    /**
     * Set on the first getInstance call and reused after that, so the Context passed on later
     * calls is ignored.
     */
    private static ExampleSentenceService instance;

    private V3ExampleSentenceApi api;

    public ExampleSentenceService(V3ExampleSentenceApi api) {
        this.api = api;
    }

    public static synchronized ExampleSentenceService getInstance(Context context) {
        if (instance == null) {
            V3ExampleSentenceApi exampleSentenceApi = SBClient.getInstanceV3(context).getClient().create(V3ExampleSentenceApi.class);
            instance = new ExampleSentenceService(exampleSentenceApi);
        }
        return instance;
    }

    public Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExampleSentences(String word) {
        return api.fetchExampleSentence(word);
    }
}
