/*
 * Wraps the exam service interface in a single shared instance and exposes its calls as RxJava
 * Observables. Most methods pass straight through, while the answer and time submissions first
 * round milliseconds up to whole seconds. Revision, scoring and grammar checking are polled: each
 * wraps a blocking loop in Observable.create that runs signed requests on the subscribing thread,
 * replaces the session signatures when the server answers 412, and emits results until a finishing
 * status, an error, or its retry limit. The question fetches issue a second request for progress
 * records and attach them to the questions by position.
 */
package com.talvobex.speaking.biz.exam.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.talvobex.speaking.base.model.AsyncTaskTimeoutException;
import com.solvilix.listen.common.model.Page;
import com.talvobex.speaking.base.model.ReviseFailedException;
import com.talvobex.speaking.biz.chat.api.ChatApi;
import com.talvobex.speaking.biz.chat.api.ChatApiService;
import com.talvobex.speaking.biz.exam.review.ReviewSession;
import com.talvobex.speaking.utils.ApiFactory;
import com.talvobex.speaking.utils.SignUtils;
import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ExamRepository {

    /**
     * Written only inside the synchronized getInstance; volatile makes the published reference
     * visible to other threads.
     */
    private static volatile ExamRepository instance;

    private final ExamApi api;

    private ExamRepository(ExamApi api) {
        this.api = api;
    }

    /**
     * Makes up to 31 attempts (i from 0 to 30), 500 ms apart. Status 1 emits partial non-empty
     * content and keeps polling, 2 emits any final content and completes, and 3 fails with
     * ReviseFailedException. Because it blocks on execute and sleep, it runs on whichever thread
     * subscribes.
     */
    private void reviseLoop(
            final ExamApi.AnswerCookie answer,
            long examId,
            ReviewSession session,
            final Subscriber subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("exam_chat_message_id", answer.id);
        params.put("chat_uuid", examId);
        subscriber.onStart();
        for (int i = 0; i <= 30; i ++) {
            try {
                Response<ExamApi.ReviseResult> response = api.revise(
                        session.getSignatures(), params).execute();
                // Fetches fresh signatures synchronously and stores the signed pair in the
                // session, so the next attempt sends them. continue skips the sleep but still uses
                // up one attempt, and a null signatures body throws into the catch below.
                if (response.code() == 412) {
                    Context context = session.getHost().getContext();
                    final ChatApi.Signatures signatures =
                            ChatApiService.getInstance(context).getSignatures().execute().body();
                    session.setSignatures(SignUtils.sign(signatures.getKey(), signatures.getSignature()));
                    continue;
                }
                // Anything this raises reaches the catch and ends the stream with onError.
                ApiFactory.checkResponse(response);
                ExamApi.ReviseResult result = response.body();
                if (result != null) {
                    // Tags the result with the answer it belongs to, so subscribers can match
                    // emitted revisions to answers.
                    result.ref = answer;
                    if (result.status == 1) {
                        if (!TextUtils.isEmpty(result.content)) {
                            subscriber.onNext(result);
                        }
                    } else if (result.status == 2) {
                        if (!TextUtils.isEmpty(result.content)) {
                            subscriber.onNext(result);
                        }
                        subscriber.onCompleted();
                        return;
                    } else if (result.status == 3) {
                        subscriber.onError(new ReviseFailedException(answer));
                        return;
                    }
                }
                // Reached for status 1, a null body or any unrecognised status.
                Thread.sleep(500);
            } catch (Throwable t) {
                subscriber.onError(t);
                return;
            }
        }
        // Reached only after every attempt passes without a finishing status: at most 31 × 500 ms
        // = 15.5 s of sleeping plus request time.
        subscriber.onError(new AsyncTaskTimeoutException("revise timeout"));
    }

    /**
     * Only the first caller's context is used to build the API; later contexts are ignored.
     */
    public static synchronized ExamRepository getInstance(Context context) {
        if (instance == null) {
            instance =  new ExamRepository(ApiFactory.createApi(context, ExamApi.class));
        }
        return instance;
    }

    /**
     * Takes the first record of the progress page, so an empty page throws
     * IndexOutOfBoundsException.
     */
    private static ExamApi.Question attachProgress(ExamApi.Question question, Page page) {
        question.progress = (ExamApi.QuestionProgress) page.objects.get(0);
        return question;
    }

    /**
     * Pairs the two pages by index, so the progress records must come back in the same order as
     * the requested ids. Questions past the end of the progress list keep their current progress,
     * and a progress page longer than the question page throws.
     */
    private static Page attachProgresses(Page questions, Page progresses) {
        for (int i = 0; i < progresses.objects.size(); i ++) {
            ExamApi.Question question = (ExamApi.Question) questions.objects.get(i);
            question.progress = (ExamApi.QuestionProgress) progresses.objects.get(i);
        }
        return questions;
    }

    /**
     * Example: questions 7, 9 and 12 build the id list "7,9,12" for a single progress request. An
     * empty page is returned at once, so no request is made with an empty id list.
     */
    private Observable fetchQuestionsWithProgress(final Page page) {
        if (page.objects.isEmpty()) {
            return Observable.just(page);
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < page.objects.size(); i ++) {
            ExamApi.Question question = (ExamApi.Question) page.objects.get(i);
            ids.append(question.id);
            ids.append(",");
        }
        // Drops the trailing comma; the page is known to be non-empty here.
        if (ids.length() > 0) {
            ids.delete(ids.length() - 1, ids.length());
        }
        return api.fetchQuestionProgress(ids.toString()).map(
                progresses -> attachProgresses(page, progresses)
        );
    }

    /**
     * Makes up to 7 attempts (i from 0 to 6), 3 s apart, so about 21 s of waiting before timing
     * out. Only status 2 finishes, and any other status, including none, keeps polling.
     */
    private void scoreLoop(
            final ExamApi.AnswerCookie answer,
            long examId,
            ReviewSession session,
            final Subscriber subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("exam_chat_message_id", answer.id);
        params.put("chat_uuid", examId);
        subscriber.onStart();
        for (int i = 0; i <= 6; i ++) {
            try {
                Response<ExamApi.ScoreResult> response = api.getScore(
                        session.getSignatures(), params).execute();
                if (response.code() == 412) {
                    Context context = session.getHost().getContext();
                    final ChatApi.Signatures signatures =
                            ChatApiService.getInstance(context).getSignatures().execute().body();
                    session.setSignatures(SignUtils.sign(signatures.getKey(), signatures.getSignature()));
                    continue;
                }
                ApiFactory.checkResponse(response);
                ExamApi.ScoreResult result = response.body();
                if (result != null && result.status == 2) {
                    // Here the content field holds JSON text, which is parsed into a Score before
                    // it is emitted.
                    subscriber.onNext(Model.fromJson(result.content, ExamApi.Score.class));
                    subscriber.onCompleted();
                    return;
                }
                Thread.sleep(3000);
            } catch (Throwable t) {
                subscriber.onError(t);
                return;
            }
        }
        subscriber.onError(new AsyncTaskTimeoutException("fetch score timeout"));
    }

    /**
     * Like attachProgress, this expects at least one record in the page.
     */
    private static ExamApi.TopicProgress extractTopicProgress(Page progresses) {
        return (ExamApi.TopicProgress) progresses.objects.get(0);
    }

    /**
     * Same polling scheme and limits as scoreLoop, but it emits the raw result, not parsed
     * content.
     */
    private void grammarCheckLoop(
            final ExamApi.AnswerCookie answer,
            long examId,
            ReviewSession session,
            final Subscriber subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("exam_chat_message_id", answer.id);
        params.put("chat_uuid", examId);
        subscriber.onStart();
        for (int i = 0; i <= 6; i ++) {
            try {
                Response<ExamApi.GrammarCheckResult> response = api.grammarCheck(
                        session.getSignatures(), params).execute();
                if (response.code() == 412) {
                    Context context = session.getHost().getContext();
                    final ChatApi.Signatures signatures =
                            ChatApiService.getInstance(context).getSignatures().execute().body();
                    session.setSignatures(SignUtils.sign(signatures.getKey(), signatures.getSignature()));
                    continue;
                }
                ApiFactory.checkResponse(response);
                ExamApi.GrammarCheckResult result = response.body();
                if (result != null && result.status == 2) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                    return;
                }
                Thread.sleep(3000);
            } catch (Throwable t) {
                subscriber.onError(t);
                return;
            }
        }
        subscriber.onError(new AsyncTaskTimeoutException("grammar check timeout"));
    }

    /**
     * Nothing runs until subscription, and each subscription starts a new loop. Subscribe on a
     * background scheduler, because the loop blocks its thread.
     */
    public Observable<ExamApi.ReviseResult> revise(ReviewSession session, final @NotNull ExamApi.AnswerCookie answer, long examId) {
         return Observable.create(subscriber -> reviseLoop(answer,examId, session, subscriber));
    }

    public Observable<ExamApi.AnswerCookie> submitAnswer(String topicId, String questionId,
                                                          long examId, long duration, String answer, String answerCn) {
        // milliseconds rounded up to whole seconds
        long seconds = duration / 1000;
        // Example: 2500 ms gives 2 + 1 = 3 s, while 3000 ms gives exactly 3 s.
        if (duration % 1000 != 0) {
            seconds += 1;
        }
        Map<String, Object> params = new HashMap<>();
        // The topic id is sent under the "exam_id" key.
        params.put("exam_id", topicId);
        params.put("question_id", questionId);
        params.put("chat_uuid", examId);
        params.put("content", answer);
        params.put("content_cn", answerCn);
        params.put("role", "user");
        params.put("audio_duration", seconds);
        return api.submitAnswer(params);
    }

    /**
     * Uses the same rounding as submitAnswer: 1 ms becomes 1 s, and 0 stays 0.
     */
    public Observable<JsonElement> updateUsedTime(long time) {
        long seconds = time / 1000;
        if (time % 1000 != 0) {
            seconds += 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("used_time", seconds);
        return api.updateUsedTime(params);
    }

    public Observable<ExamApi.Part> fetchPart(String partId) {
        return api.fetchPart(partId);
    }

    /**
     * Both requests run concurrently on the io scheduler, and one question is emitted once both
     * answer. The single question id is used as the progress id list.
     */
    public Observable<ExamApi.Question> fetchQuestionWithProgress(String questionId) {
        return Observable.zip(
                api.fetchQuestion(questionId).subscribeOn(Schedulers.io()),
                api.fetchQuestionProgress(questionId).subscribeOn(Schedulers.io()),
                (question, progresses) -> attachProgress(question, progresses)
        );
    }

    public Observable<Page<ExamApi.QuestionProgress>> fetchQuestionProgress(String questionIds) {
        return api.fetchQuestionProgress(questionIds);
    }

    public Observable<Page<ExamApi.Question>> fetchQuestions(String partId, int page, int pageSize) {
        // Each emitted page triggers a progress request for its question ids before it is passed
        // downstream.
        return api.fetchQuestions(partId, page, pageSize).flatMap(qs -> fetchQuestionsWithProgress(qs));
    }

    /**
     * Returns an unexecuted Call, and no progress is attached.
     */
    public Call<Page<ExamApi.Question>> fetchQuestionsSync(String partId, int page, int pageSize) {
        return api.fetchQuestionsSync(partId, page, pageSize);
    }

    public Observable<ExamApi.Score> fetchScore(ReviewSession session, final @NotNull ExamApi.AnswerCookie answer, long examId) {
        // Polls with scoreLoop on the subscribing thread.
        return Observable.create(subscriber -> scoreLoop(answer, examId, session, subscriber));
    }

    public Observable<Page<ExamApi.StandardAnswer>> fetchStandardAnswers(String questionId) {
        return api.fetchStandardAnswers(questionId);
    }

    public Observable<ExamApi.Topic> fetchTopic(String topicId) {
        return api.fetchTopic(topicId);
    }

    public Observable<ExamApi.TopicProgress> fetchTopicProgress(String topicId) {
        // Reduces the progress page to its first record.
        return api.fetchTopicProgress(topicId).map(ExamRepository::extractTopicProgress);
    }

    public Observable<ExamApi.UserProfile> fetchUserProfile() {
        return api.fetchUserProfile();
    }

    public Observable<ExamApi.GrammarCheckResult> grammarCheck(ReviewSession session, final @NotNull ExamApi.AnswerCookie answer, long examId) {
        // Polls with grammarCheckLoop on the subscribing thread.
        return Observable.create(subscriber -> grammarCheckLoop(answer, examId, session, subscriber));
    }

    public Observable<ExamApi.ChatCookie> initChat(String topicId) {
        return api.initChat(topicId);
    }

}
