/*
 * Wraps each listening-feature endpoint of ListenApi in a method that returns an RxJava Observable
 * of the payload type instead of the raw SBResponse envelope. Most methods turn numeric ids into
 * strings and pass fixed values where the endpoint needs them. They then flatMap the API's
 * response through the inherited unwrapResponse. collectBook goes through checkResponse instead,
 * and getReportReasons and getListenPlanBadges return the SBResponse untouched. A shared instance
 * is built lazily by getInstance from the SBClient of the first Context passed in, while the
 * public constructor lets a caller supply its own ListenApi. syncReviews and postListenNewsAnswer
 * can return null rather than an Observable, so callers must check before subscribing.
 */
package com.solvilix.listen.common.api.service;

import android.content.Context;

import app.network.ResponseUnwrapper;

import rx.functions.Func1;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.listen.common.api.ListenApi;
import com.solvilix.listen.common.model.Article;
import com.solvilix.listen.common.model.Badge;
import com.solvilix.listen.common.model.Book;
import com.solvilix.listen.common.model.BookComment;
import com.solvilix.listen.common.model.HintPrice;
import com.solvilix.listen.common.model.ListenNewsAnswer;
import com.solvilix.listen.common.model.ListenNewsPriceItem;
import com.solvilix.listen.common.model.ListenNewsStatus;
import com.solvilix.listen.common.model.ListenNewsUserQuestion;
import com.solvilix.listen.common.model.ListenNoteBook;
import com.solvilix.listen.common.model.ListenNoteSentence;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.NewsArticlePage;
import com.solvilix.listen.common.model.NoteDetailPage;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.Questionnaire;
import com.solvilix.listen.common.model.ReportReason;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.SentenceNote;
import com.solvilix.listen.common.model.TestLevel;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.common.model.UserHint;
import com.solvilix.listen.common.model.UserLevel;
import com.solvilix.listen.common.model.UserRecord;
import com.solvilix.listen.common.model.UserStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Extends ResponseUnwrapper to reuse its unwrapResponse and unwrapResponseObservable helpers,
 * which the converting methods here rely on. Apart from the shared static instance, the only state
 * is the API proxy.
 */
public class ListenService extends ResponseUnwrapper {
    /**
     * Holds the shared instance created on the first getInstance call. It is volatile so that a
     * thread seeing it non-null outside the lock also sees the fully built object under the
     * double-checked locking below.
     */
    private static volatile ListenService instance;
    /**
     * Proxy for the HTTP endpoints, set once in the constructor. Every request made by this class
     * goes through it.
     */
    private ListenApi api;

    /**
     * Public so a caller or test can pass any ListenApi implementation; objects built this way are
     * separate from the one getInstance shares.
     */
    public ListenService(ListenApi api) {
        this.api = api;
    }

    //获取举报的理由列表接口
    public Observable<SBResponse<Page<ReportReason>>> getReportReasons() {
        // Hands back the response envelope without unwrapping, so the subscriber receives the
        // status code and message and must check them itself, unlike most methods here.
        return api.fetchReportReasonList();
    }

    /**
     * Lazily builds the shared service. Only the Context of the first call that finds no instance
     * is used to get the SBClient; later calls return the same object whatever Context they pass.
     */
    public static ListenService getInstance(Context context) {
        // First check skips the lock once the instance already exists.
        if (instance == null) {
            // The lock is held on the ListenApi class object, so any other code that locks on that
            // same object contends with this block.
            synchronized (ListenApi.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // building a service.
                if (instance == null) {
                    SBClient client = SBClient.getInstance(context);
                    // Asks the SBClient's client to create an implementation of the ListenApi
                    // interface and wraps it in a new service.
                    instance = new ListenService(client.getClient().create(ListenApi.class));
                }
            }
        }
        return instance;
    }

    /**
     * 状态码为 1 且带有数据时，以携带该数据的 SBRespException 作为错误返回
     */
    private <T> Observable<T> checkResponse(final SBResponse<T> response) {
        // Both conditions are needed: a status of 1 with null data, and any other status, fall
        // through to the normal unwrapping. Because the data is cast to JsonElement when the error
        // is built, this path suits only responses whose data is a JsonElement, as in collectBook.
        if (response.getStatusCode() == 1 && response.getData() != null) {
            // The error is delivered at subscribe time through a new Observable. It therefore
            // reaches the subscriber's onError instead of being thrown out of the flatMap
            // function.
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onError(new SBRespException(response.getMsg(), response.getStatusCode(), (JsonElement) response.getData()));
                }
            });
        }
        // Calls the superclass version explicitly; the result is whatever the inherited unwrapping
        // produces for this response.
        return super.unwrapResponse(response);
    }

    /**
     * Converts the numeric id to text by string concatenation, e.g. 42 becomes "42", then unwraps
     * the Review from the response envelope.
     */
    public Observable<Review> getReviewBySentenceId(long sentenceId) {
        // Same flatMap shape as most methods below: each emitted response envelope is replaced by
        // the Observable that unwrapResponse builds from it.
        return api.fetchSentence("" + sentenceId).flatMap(new Func1<SBResponse<Review>, Observable<Review>>() {
            @Override
            public Observable<Review> call(SBResponse<Review> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<List<ListenNoteSentence>> getSentenceNoteCategories() {
        return api.fetchSentenceNoteCategoryList().flatMap(new Func1<SBResponse<List<ListenNoteSentence>>, Observable<List<ListenNoteSentence>>>() {
            @Override
            public Observable<List<ListenNoteSentence>> call(SBResponse<List<ListenNoteSentence>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Page and size are passed unchanged as numbers with no range check here, so their meaning is
     * left to the endpoint.
     */
    public Observable<NoteDetailPage> getSentenceNotes(int page, int size) {
        return api.fetchSentenceNoteList(page, size).flatMap(new Func1<SBResponse<NoteDetailPage>, Observable<NoteDetailPage>>() {
            @Override
            public Observable<NoteDetailPage> call(SBResponse<NoteDetailPage> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Passes the fixed value "shared" alongside the sentence id as text; getMyNotes sends "own" in
     * the same position instead.
     */
    public Observable<List<SentenceNote>> getSharedNotes(long sentence_id) {
        return api.fetchSharedNotes("" + sentence_id, "shared").flatMap(new Func1<SBResponse<List<SentenceNote>>, Observable<List<SentenceNote>>>() {
            @Override
            public Observable<List<SentenceNote>> call(SBResponse<List<SentenceNote>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Both ids are converted with Integer.toString and Long.toString, which give the same decimal
     * text as the "" + id form used elsewhere, e.g. 7 and 1001 become "7" and "1001".
     */
    public Observable<List<TranslationPrice>> getTranslationPrices(int hintId, long sentenceId) {
        return api.fetchTranslationPrices(Integer.toString(hintId), Long.toString(sentenceId)).flatMap(new Func1<SBResponse<List<TranslationPrice>>, Observable<List<TranslationPrice>>>() {
            @Override
            public Observable<List<TranslationPrice>> call(SBResponse<List<TranslationPrice>> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<List<UserAccStats>> getUserAccStats() {
        return api.fetchUserAccStats().flatMap(new Func1<SBResponse<List<UserAccStats>>, Observable<List<UserAccStats>>>() {
            @Override
            public Observable<List<UserAccStats>> call(SBResponse<List<UserAccStats>> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<UserArticle> getUserArticle(long articleId) {
        return api.fetchUserArticle("" + articleId).flatMap(new Func1<SBResponse<UserArticle>, Observable<UserArticle>>() {
            @Override
            public Observable<UserArticle> call(SBResponse<UserArticle> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Sends the given user id as text, so badges can be asked for by id rather than only for the
     * current user.
     */
    public Observable<UserBadge> getUserBadge(long userId) {
        return api.fetchUserBadge("" + userId).flatMap(new Func1<SBResponse<UserBadge>, Observable<UserBadge>>() {
            @Override
            public Observable<UserBadge> call(SBResponse<UserBadge> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<UserBook> getUserBook(long bookId) {
        return api.fetchUserBook("" + bookId).flatMap(new Func1<SBResponse<UserBook>, Observable<UserBook>>() {
            @Override
            public Observable<UserBook> call(SBResponse<UserBook> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Requests one page by number; getNewsArticleList calls a separate listing endpoint that
     * yields the same NewsArticlePage type.
     */
    public Observable<NewsArticlePage> getUserNewsList(int page) {
        return api.fetchUserNewsList(page).flatMap(new Func1<SBResponse<NewsArticlePage>, Observable<NewsArticlePage>>() {
            @Override
            public Observable<NewsArticlePage> call(SBResponse<NewsArticlePage> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Uses the no-argument fetchUserRecord overload; getUserRecordOf below passes an id to the
     * other overload.
     */
    public Observable<UserRecord> getUserRecord() {
        return api.fetchUserRecord().flatMap(new Func1<SBResponse<UserRecord>, Observable<UserRecord>>() {
            @Override
            public Observable<UserRecord> call(SBResponse<UserRecord> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Returns the same payload type as getUserRecord, but the int id is passed as a number rather
     * than converted to a string.
     */
    public Observable<UserRecord> getUserRecordOf(int id) {
        return api.fetchUserRecord(id).flatMap(new Func1<SBResponse<UserRecord>, Observable<UserRecord>>() {
            @Override
            public Observable<UserRecord> call(SBResponse<UserRecord> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The long value is sent as decimal text, e.g. 3 becomes "3".
     */
    public Observable<List<SentenceLevel>> getUserSentenceLevels(long inputHs) {
        return api.fetchUserSentenceLevels("" + inputHs).flatMap(new Func1<SBResponse<List<SentenceLevel>>, Observable<List<SentenceLevel>>>() {
            @Override
            public Observable<List<SentenceLevel>> call(SBResponse<List<SentenceLevel>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Returns an article's sentences as a list of Review objects, the same type
     * getReviewBySentenceId returns for one sentence.
     */
    public Observable<List<Review>> getUserSentences(long articleId) {
        return api.fetchUserSentences("" + articleId).flatMap(new Func1<SBResponse<List<Review>>, Observable<List<Review>>>() {
            @Override
            public Observable<List<Review>> call(SBResponse<List<Review>> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<UserStats> getUserStats() {
        return api.fetchUserStats().flatMap(new Func1<SBResponse<UserStats>, Observable<UserStats>>() {
            @Override
            public Observable<UserStats> call(SBResponse<UserStats> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Both ids arrive as strings and are passed on unchanged with no null or empty check.
     * buyTranslation takes numeric ids for a call with the same Translation payload.
     */
    public Observable<Translation> getUserTranslation(String sentenceId, String price_id) {
        return api.fetchUserTranslation(sentenceId, price_id).flatMap(new Func1<SBResponse<Translation>, Observable<Translation>>() {
            @Override
            public Observable<Translation> call(SBResponse<Translation> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<TestLevel> getTestLevel() {
        return api.getTestLevel().flatMap(new Func1<SBResponse<TestLevel>, Observable<TestLevel>>() {
            @Override
            public Observable<TestLevel> call(SBResponse<TestLevel> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Sends the fixed values "listen" and "pagination" with the book id and page number; the page
     * stays a plain int while the book id becomes text.
     */
    public Observable<BookComment> listBookComments(long bookId, int page) {
        return api.listBookComments("listen", "" + bookId, "pagination", page).flatMap(new Func1<SBResponse<BookComment>, Observable<BookComment>>() {
            @Override
            public Observable<BookComment> call(SBResponse<BookComment> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Uses the same fixed "listen" value with "mine" and emits a single BookComment.Comment rather
     * than a page of comments.
     */
    public Observable<BookComment.Comment> getMyBookComment(long bookId) {
        return api.listMyBookComment("listen", "" + bookId, "mine").flatMap(new Func1<SBResponse<BookComment.Comment>, Observable<BookComment.Comment>>() {
            @Override
            public Observable<BookComment.Comment> call(SBResponse<BookComment.Comment> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Rating and title are passed as given, and the reply is left as a JsonElement for the caller
     * to read.
     */
    public Observable<JsonElement> postBookComment(long bookId, String rating, String title) {
        return api.postBookComment("listen", "" + bookId, rating, title).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * A request is made only for a non-empty newsId and a non-null question. StringUtils.isEmpty
     * is true for both null and "", so either of those, or a null question, makes the method
     * return null.
     */
    public Observable<ListenNewsAnswer> postListenNewsAnswer(String newsId, ListenNewsUserQuestion.UserQuestion userQuestion) {
        if (!StringUtils.isEmpty(newsId) && userQuestion != null) {
            // The single question is wrapped in a fresh ListenNewsUserQuestion, so the body sent
            // always holds a list of exactly one question.
            ListenNewsUserQuestion userQuestions = new ListenNewsUserQuestion();
            userQuestions.userQuestions = new ArrayList<>();
            userQuestions.userQuestions.add(userQuestion);
            return api.postListenNewsAnswer(newsId, userQuestions).flatMap(new Func1<SBResponse<ListenNewsAnswer>, Observable<ListenNewsAnswer>>() {
                @Override
                public Observable<ListenNewsAnswer> call(SBResponse<ListenNewsAnswer> e) {
                    return unwrapResponse(e);
                }
            });
        }
        // Callers must check for null before subscribing, since no Observable is built for
        // rejected input.
        return null;
    }

    /**
     * Creates a note against the given review id; updateSentenceNote changes an existing note by
     * its note id instead.
     */
    public Observable<SentenceNote> publishSentenceNote(long reviewId, String note) {
        return api.publishSentenceNote("" + reviewId, note).flatMap(new Func1<SBResponse<SentenceNote>, Observable<SentenceNote>>() {
            @Override
            public Observable<SentenceNote> call(SBResponse<SentenceNote> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Sends a one-entry map whose key is "policy_id" and whose value is the orderId argument,
     * autoboxed to a Long.
     */
    public Observable<JsonElement> purchaseListenNews(long orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("policy_id", orderId);
        return api.purchaseListenNews(map).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return unwrapResponse(response);
            }
        });
    }

    /**
     * The book id is sent as Long.toString text, and the reply is unwrapped into a UserBook.
     */
    public Observable<UserBook> putActiveBook(long bookId) {
        return api.putActiveBook(Long.toString(bookId)).flatMap(new Func1<SBResponse<UserBook>, Observable<UserBook>>() {
            @Override
            public Observable<UserBook> call(SBResponse<UserBook> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The level is passed as an int, and the reply is read as a UserRecord, the same type
     * getUserRecord returns.
     */
    public Observable<UserRecord> putSentenceLevel(int level) {
        return api.putSentenceLevel(level).flatMap(new Func1<SBResponse<UserRecord>, Observable<UserRecord>>() {
            @Override
            public Observable<UserRecord> call(SBResponse<UserRecord> e) {
                return unwrapResponse(e);
            }
        });
    }

    //重置句子等级
    public Observable<JsonElement> resetSentenceLevel() {
        return api.resetSentenceLevel().flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> jsonElementSBResponse) {
                return unwrapResponse(jsonElementSBResponse);
            }
        });
    }

    public Observable<JsonElement> resetUserArticle(long userArticleId) {
        // Builds the id text with userArticleId + "" and adds the fixed value "reset".
        return api.resetUserArticle(userArticleId + "", "reset").flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The hint id is sent as Long.toString text, and the result is unwrapped into a UserHint.
     */
    public Observable<UserHint> buyHints(long hintId) {
        return api.buyHints(Long.toString(hintId)).flatMap(new Func1<SBResponse<UserHint>, Observable<UserHint>>() {
            @Override
            public Observable<UserHint> call(SBResponse<UserHint> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The int hs value is sent as text, e.g. 4 becomes "4". The reply is read as
     * TestLevel.CurrentLevel rather than the full TestLevel that getTestLevel returns.
     */
    public Observable<TestLevel.CurrentLevel> setTestLevel(int hs) {
        return api.setTestLevel(Integer.toString(hs)).flatMap(new Func1<SBResponse<TestLevel.CurrentLevel>, Observable<TestLevel.CurrentLevel>>() {
            @Override
            public Observable<TestLevel.CurrentLevel> call(SBResponse<TestLevel.CurrentLevel> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * All three numbers are sent as decimal text, e.g. hintId 2, sentenceId 1001 and value 50
     * become "2", "1001" and "50".
     */
    public Observable<Translation> buyTranslation(int hintId, long sentenceId, long value) {
        return api.buyTranslation(Integer.toString(hintId), Long.toString(sentenceId), Long.toString(value)).flatMap(new Func1<SBResponse<Translation>, Observable<Translation>>() {
            @Override
            public Observable<Translation> call(SBResponse<Translation> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Null or empty input returns null without making a request, so callers must check the result
     * before subscribing.
     */
    public Observable<JsonElement> syncReviews(long articleId, List<ReviewSyncData> reviewSyncDatas) {
        if (reviewSyncDatas == null || reviewSyncDatas.isEmpty()) {
            return null;
        }
        // Six parallel lists are filled in the input's order, so position i in each list describes
        // the same ReviewSyncData entry.
        List<Long> sentenceIds = new ArrayList<>();
        List<Long> reviewStatuses = new ArrayList<>();
        List<Long> failedTimes = new ArrayList<>();
        List<Long> correctRatios = new ArrayList<>();
        List<Long> hintTimes = new ArrayList<>();
        List<Long> correctCounts = new ArrayList<>();

        // Unlike the per-entry fields, review time is summed over all entries and sent as one
        // number, e.g. entries with times 30 and 45 send 75.
        long reviewTime = 0;
        for (ReviewSyncData data : reviewSyncDatas) {
            sentenceIds.add(data.getSentenceId());
            reviewStatuses.add(data.getReviewStatus());
            failedTimes.add(data.getFailedTimes());
            correctRatios.add(data.getCorrectRatio());
            hintTimes.add(data.getHintTimes());
            correctCounts.add(data.getCorrectCount());
            reviewTime += data.getReviewTime();
        }

        // Each list is turned into one string by ViewUtils.join. All six go through the same
        // helper, so the positions stay aligned across the strings.
        String sentenceIdsStr = ViewUtils.join(sentenceIds);
        String reviewStatusesStr = ViewUtils.join(reviewStatuses);
        String failedTimesStr = ViewUtils.join(failedTimes);
        String correctRatiosStr = ViewUtils.join(correctRatios);
        String hintTimesStr = ViewUtils.join(hintTimes);
        String correctCountsStr = ViewUtils.join(correctCounts);

        // The six joined strings come first, then the summed review time, then the article id as
        // text.
        return api.syncReview(sentenceIdsStr, reviewStatusesStr, failedTimesStr,
                correctRatiosStr, hintTimesStr, correctCountsStr, reviewTime, "" + articleId)
                .flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
                    @Override
                    public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                        return unwrapResponse(e);
                    }
                });
    }

    /**
     * The only method that goes through checkResponse, so a status code of 1 that still carries
     * data reaches the subscriber as an SBRespException holding that data.
     */
    public Observable<JsonElement> collectBook(long bookId) {
        return api.collectBook("" + bookId).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return checkResponse(response);
            }
        });
    }

    /**
     * The note id is sent as text together with the new note body, and the reply is read as a
     * SentenceNote.
     */
    public Observable<SentenceNote> updateSentenceNote(long noteId, String note) {
        return api.updateSentenceNote("" + noteId, note).flatMap(new Func1<SBResponse<SentenceNote>, Observable<SentenceNote>>() {
            @Override
            public Observable<SentenceNote> call(SBResponse<SentenceNote> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Unlike most methods here, the id is passed as a long rather than converted to a string.
     */
    public Observable<JsonElement> deleteListenNote(long id) {
        return api.deleteListenNote(id).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The book id is converted to text, while the comment id already arrives as a string.
     */
    public Observable<JsonElement> editBookComment(long bookId, String commentId) {
        return api.editBookComment("" + bookId, commentId).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<UserBook> getActiveUserBook() {
        return api.fetchActiveUserBook().flatMap(new Func1<SBResponse<UserBook>, Observable<UserBook>>() {
            @Override
            public Observable<UserBook> call(SBResponse<UserBook> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * 获取所有的 book tag 分类
     */
    public Observable<JsonElement> getAllBookTags() {
        // The tags come back as an untyped JsonElement. By contrast, getBookTags returns a typed
        // list of Book for one tag.
        return api.fetchAllBookTags().flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Takes no paging argument and emits all user books as one list.
     */
    public Observable<List<UserBook>> getAllUserBooks() {
        return api.fetchAllUserBooks().flatMap(new Func1<SBResponse<List<UserBook>>, Observable<List<UserBook>>>() {
            @Override
            public Observable<List<UserBook>> call(SBResponse<List<UserBook>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The only method here that passes the request Observable itself to the inherited
     * unwrapResponseObservable, instead of flatMapping each response through unwrapResponse. Type
     * and level are sent as given.
     */
    public Observable<List<Article>> getArticles(String type, String level) {
        return unwrapResponseObservable(api.fetchArticles(type, level));
    }

    /**
     * The article id is converted with Long.toString before the request.
     */
    public Observable<Article> getArticle(long articleId) {
        return api.fetchArticle(Long.toString(articleId)).flatMap(new Func1<SBResponse<Article>, Observable<Article>>() {
            @Override
            public Observable<Article> call(SBResponse<Article> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<Book> getBook(long bookId) {
        return api.fetchBook("" + bookId).flatMap(new Func1<SBResponse<Book>, Observable<Book>>() {
            @Override
            public Observable<Book> call(SBResponse<Book> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Book levels are read as a list of UserLevel objects.
     */
    public Observable<List<UserLevel>> getBookLevels() {
        return api.fetchBookLevels().flatMap(new Func1<SBResponse<List<UserLevel>>, Observable<List<UserLevel>>>() {
            @Override
            public Observable<List<UserLevel>> call(SBResponse<List<UserLevel>> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<List<ListenNoteBook>> getBookNoteCategories() {
        return api.fetchBookNoteCategoryList().flatMap(new Func1<SBResponse<List<ListenNoteBook>>, Observable<List<ListenNoteBook>>>() {
            @Override
            public Observable<List<ListenNoteBook>> call(SBResponse<List<ListenNoteBook>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Both the book id and the page go to the API as numbers, with no conversion to text.
     */
    public Observable<NoteDetailPage> getBookNotes(long bookId, int page) {
        return api.fetchBookNoteList(bookId, page).flatMap(new Func1<SBResponse<NoteDetailPage>, Observable<NoteDetailPage>>() {
            @Override
            public Observable<NoteDetailPage> call(SBResponse<NoteDetailPage> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The tag string is passed unchanged, and the reply is a list of Book.
     */
    public Observable<List<Book>> getBookTags(String tag) {
        return api.fetchBookTags(tag).flatMap(new Func1<SBResponse<List<Book>>, Observable<List<Book>>>() {
            @Override
            public Observable<List<Book>> call(SBResponse<List<Book>> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<List<HintPrice>> getHintPrices() {
        return api.fetchHintPrices().flatMap(new Func1<SBResponse<List<HintPrice>>, Observable<List<HintPrice>>>() {
            @Override
            public Observable<List<HintPrice>> call(SBResponse<List<HintPrice>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Takes no arguments and leaves the reply as a raw JsonElement for the caller to read.
     */
    public Observable<JsonElement> getHintsLeft() {
        return api.fetchHintsLeft().flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<List<ListenNewsPriceItem>> getListenNewsPriceItems() {
        return api.fetchListenNewsPriceItemList().flatMap(new Func1<SBResponse<List<ListenNewsPriceItem>>, Observable<List<ListenNewsPriceItem>>>() {
            @Override
            public Observable<List<ListenNewsPriceItem>> call(SBResponse<List<ListenNewsPriceItem>> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<ListenNewsStatus> getListenNewsPurchaseStatus() {
        return api.fetchListenNewsPurchaseStatus().flatMap(new Func1<SBResponse<ListenNewsStatus>, Observable<ListenNewsStatus>>() {
            @Override
            public Observable<ListenNewsStatus> call(SBResponse<ListenNewsStatus> response) {
                return unwrapResponse(response);
            }
        });
    }

    /**
     * Like getReportReasons, this returns the SBResponse envelope itself, so the caller must check
     * status and data.
     */
    public Observable<SBResponse<List<Badge>>> getListenPlanBadges(String languageType) {
        return api.fetchListenPlanBadge(languageType);
    }

    /**
     * Same shape as getSharedNotes, but passes "own" instead of "shared".
     */
    public Observable<List<SentenceNote>> getMyNotes(long sentenceId) {
        return api.fetchMyNotes("" + sentenceId, "own").flatMap(new Func1<SBResponse<List<SentenceNote>>, Observable<List<SentenceNote>>>() {
            @Override
            public Observable<List<SentenceNote>> call(SBResponse<List<SentenceNote>> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * The news id goes to the API as a long, not as text.
     */
    public Observable<NewsArticle> getNewsArticle(long newsId) {
        return api.fetchNewsArticleById(newsId).flatMap(new Func1<SBResponse<NewsArticle>, Observable<NewsArticle>>() {
            @Override
            public Observable<NewsArticle> call(SBResponse<NewsArticle> e) {
                return unwrapResponse(e);
            }
        });
    }

    public Observable<NewsArticlePage> getNewsArticleList(int page) {
        return api.fetchNewsArticleList(page).flatMap(new Func1<SBResponse<NewsArticlePage>, Observable<NewsArticlePage>>() {
            @Override
            public Observable<NewsArticlePage> call(SBResponse<NewsArticlePage> e) {
                return unwrapResponse(e);
            }
        });
    }

    /**
     * Takes the news id already as a string and passes it through unchanged; the reply is
     * unwrapped into a Questionnaire.
     */
    public Observable<Questionnaire> getNewsArticleQuestions(String newsId) {
        return api.fetchNewsArticleQuestionList(newsId).flatMap(new Func1<SBResponse<Questionnaire>, Observable<Questionnaire>>() {
            @Override
            public Observable<Questionnaire> call(SBResponse<Questionnaire> e) {
                return unwrapResponse(e);
            }
        });
    }
}
