/*
 * Keeps one lazily built holder of the issue endpoints, created from the v3 HTTP client, and hands
 * each report straight to its endpoint as the observable Retrofit returns.
 */
package app.issue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;
import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * 提交单词报错与智能翻译排序反馈; one shared instance per process.
 */
public class IssueRepository {

    private static IssueRepository instance;

    private final IssueApi api;

    private IssueRepository(IssueApi api) {
        this.api = api;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the first caller's
     * context builds the client and later contexts are ignored.
     */
    public static synchronized IssueRepository getInstance(Context context) {
        if (instance == null) {
            instance = new IssueRepository(SBClient.getInstanceV3(context).getClient().create(IssueApi.class));
        }
        return instance;
    }

    /**
     * Nothing is sent until the caller subscribes to the returned observable.
     */
    public Observable<JsonElement> reportVocabularyIssue(VocabularyIssue issue) {
        return api.reportVocabularyIssue(issue);
    }

    public Observable<JsonElement> sendWsdFeedback(WSDFeedback feedback) {
        return api.sendWsdFeedback(feedback);
    }
}
