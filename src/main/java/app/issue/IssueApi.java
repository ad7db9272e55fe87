/*
 * Declares the two POST endpoints the issue repository calls: one sends a vocabulary issue report,
 * the other WSD feedback, and each answers with a raw JSON element.
 */
package app.issue;

import com.google.gson.JsonElement;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 单词报错与智能翻译排序反馈 (v3 接口)
 */
public interface IssueApi {

    @POST("wordsapp/vocabs/issues")
    Observable<JsonElement> reportVocabularyIssue(@Body VocabularyIssue issue);

    @POST("wordsapp/wsd/feedbacks")
    Observable<JsonElement> sendWsdFeedback(@Body WSDFeedback feedback);
}
