/*
 * Retrofit service and Gson models for the mock exam: topics and parts lead to paged questions, a
 * chat is opened, answers are submitted, and revise, score and grammar results are read back. Most
 * reads return rx Observables. revise, getScore, grammarCheck and fetchQuestionsSync return Call,
 * which the caller runs, and the three analysis results each carry a status field. Every model is
 * @Keep so that shrinking leaves the Gson-mapped field names intact.
 */
package com.talvobex.speaking.biz.exam.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * AI 口语模考 (雅思话题、题目、进度、作答、批改、评分) 的 v3 接口, 路径与 ChatApi 的
 * /pulsar/preparation/ielts_topics/popup 放在一起
 */
public interface ExamApi {

    @Keep
    class Topic {
        public String id;
        public String titleCn;
        public String titleEn;
        public boolean isTrial;

        /** 中文标题以 emoji 开头, 如 "🏠 家乡" */
        public boolean isCnTitleWithEmoji() {
            return emojiEnd() > 0;
        }

        public String getTitleCnEmoji() {
            // Returns the leading run itself, which is empty when isCnTitleWithEmoji is false.
            return titleCn.substring(0, emojiEnd());
        }

        public String getTitleCnWithoutEmoji() {
            // trim removes the space after the emoji: for the example, substring(2) is " 家乡" and
            // the result is "家乡".
            return titleCn.substring(emojiEnd()).trim();
        }

        /**
         * Walks code points from the start while each one is supplementary, a zero-width joiner
         * (U+200D), variation selector 16 (U+FE0F) or an OTHER_SYMBOL, and returns the UTF-16
         * index where that run ends. For "🏠 家乡", U+1F3E0 takes two chars and the space stops the
         * walk, giving 2. A null or empty titleCn gives 0.
         */
        private int emojiEnd() {
            int i = 0;
            while (titleCn != null && i < titleCn.length()) {
                int cp = titleCn.codePointAt(i);
                if (!(Character.isSupplementaryCodePoint(cp) || cp == 0x200D || cp == 0xFE0F
                        || Character.getType(cp) == Character.OTHER_SYMBOL)) {
                    break;
                }
                i += Character.charCount(cp);
            }
            return i;
        }
    }

    @Keep
    class TopicProgress {
        public int finishedCount;
        public int total;
    }

    @Keep
    class Question {
        public String id;
        public String content;
        public int partType;
        public QuestionProgress progress;
        public Topic topic;
        public String detail;
        public String partId;
        public List<AudioUrl> audioUrls;

        /** 原地换成另一题 (持有这个对象的地方都看到新题); 对方没带话题时保留当前话题 */
        public void copy(Question other) {
            // Plain reference assignments: progress and audioUrls become shared with other, not
            // duplicated.
            id = other.id;
            content = other.content;
            partType = other.partType;
            progress = other.progress;
            if (other.topic != null) {
                topic = other.topic;
            }
            detail = other.detail;
            partId = other.partId;
            audioUrls = other.audioUrls;
        }
    }

    @Keep
    class AudioUrl {
        public String audioUrl;
        public int audioDuration;
    }

    @Keep
    class QuestionProgress {
        public boolean isFinished;
    }

    @Keep
    class UserProfile {
        public boolean isVip;
    }

    @Keep
    class Part {
        public String title;
        public String examId;
    }

    @Keep
    class StandardAnswer {
        public String content;
        public List<AudioUrl> audioUrls;
    }

    @Keep
    class ChatCookie {
        public long chatUuid;
    }

    @Keep
    class AnswerCookie {
        public String id;
    }

    /** status: 1 部分内容, 2 完成, 3 失败 */
    @Keep
    class ReviseResult {
        public int status;
        public String content;
        /**
         * transient, so Gson leaves it unset when parsing and skips it when serialising; code must
         * assign the answer this result belongs to.
         */
        public transient AnswerCookie ref;
    }

    /** status 2 时 content 是 Score 的 JSON */
    @Keep
    class ScoreResult {
        public int status;
        public String content;
    }

    /** 雅思口语评分: 总分和三项分项 (流利度与连贯性、语法、词汇) */
    @Keep
    class Score {
        public double overallBand;
        public ScoreDetails details;
    }

    @Keep
    class ScoreDetails {
        public Criterion fluencyAndCoherence;
        public Criterion grammaticalRangeAndAccuracy;
        public Criterion lexicalResource;
    }

    @Keep
    class Criterion {
        public double band;
        public String reasonInShortInEnglish;
        public String reasonInShortInChinese;
    }

    /**
     * INVALID is one shared instance with default fields (status 0, null strings, false), so
     * callers can recognise it by reference.
     */
    @Keep
    class GrammarCheckResult {
        /** 不做语法检查的回答用这一个对象 */
        public static final GrammarCheckResult INVALID = new GrammarCheckResult();

        public int status;
        public String content;
        public String correctedSentence;
        public String grammarInserted;
        public boolean hasGrammarError;
    }

    @GET("/pulsar/preparation/ielts_topics/{topic_id}")
    Observable<Topic> fetchTopic(@Path("topic_id") String topicId);

    @GET("/pulsar/preparation/user_topic_progresses")
    Observable<Page<TopicProgress>> fetchTopicProgress(@Query("topic_ids") String topicId);

    @GET("/pulsar/preparation/ielts_parts/{part_id}")
    Observable<Part> fetchPart(@Path("part_id") String partId);

    /**
     * Same endpoint as fetchQuestionsSync; page and ipp choose the page number and the page size.
     */
    @GET("/pulsar/preparation/ielts_parts/{part_id}/questions")
    Observable<Page<Question>> fetchQuestions(@Path("part_id") String partId,
                                              @Query("page") int page, @Query("ipp") int pageSize);

    /**
     * Call variant, for running the request synchronously on the caller's own thread.
     */
    @GET("/pulsar/preparation/ielts_parts/{part_id}/questions")
    Call<Page<Question>> fetchQuestionsSync(@Path("part_id") String partId,
                                            @Query("page") int page, @Query("ipp") int pageSize);

    @GET("/pulsar/preparation/ielts_questions/{question_id}")
    Observable<Question> fetchQuestion(@Path("question_id") String questionId);

    /** questionIds: 逗号分隔, 返回的进度与 id 顺序一致 */
    @GET("/pulsar/preparation/user_question_progresses")
    Observable<Page<QuestionProgress>> fetchQuestionProgress(@Query("question_ids") String questionIds);

    @GET("/pulsar/preparation/ielts_questions/{question_id}/standard_answers")
    Observable<Page<StandardAnswer>> fetchStandardAnswers(@Path("question_id") String questionId);

    @GET("/pulsar/preparation/user_profile")
    Observable<UserProfile> fetchUserProfile();

    /**
     * The argument is sent as the exam_id query parameter, and the reply holds only the new chat's
     * numeric uuid.
     */
    @POST("/pulsar/preparation/exam_chats")
    Observable<ChatCookie> initChat(@Query("exam_id") String topicId);

    /**
     * The map is sent as the JSON body; the returned AnswerCookie is the type that
     * ReviseFailedException carries.
     */
    @POST("/pulsar/preparation/exam_chat_messages")
    Observable<AnswerCookie> submitAnswer(@Body Map<String, Object> params);

    /**
     * PUT with a map body; the JsonElement reply is not modelled.
     */
    @PUT("/pulsar/preparation/user_used_time")
    Observable<JsonElement> updateUsedTime(@Body Map<String, Object> params);

    /**
     * All three analysis calls send the string s as a query parameter along with a map body, and
     * return Call so the caller decides when to execute them.
     */
    @POST("/pulsar/preparation/exam_chat_messages/revise")
    Call<ReviseResult> revise(@Query("s") String sign, @Body Map<String, Object> params);

    @POST("/pulsar/preparation/exam_chat_messages/score")
    Call<ScoreResult> getScore(@Query("s") String sign, @Body Map<String, Object> params);

    @POST("/pulsar/preparation/exam_chat_messages/grammar_check")
    Call<GrammarCheckResult> grammarCheck(@Query("s") String sign, @Body Map<String, Object> params);
}
