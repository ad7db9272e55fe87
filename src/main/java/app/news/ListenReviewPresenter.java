/*
 * Runs a sentence-by-sentence listening review for one article. When onBuffering fires with a view
 * bound, it fetches user stats, hints left and the review list in parallel, keeps the reviews with
 * status 0 as sentences, and queues them as pending. advance then pops the next pending sentence
 * into a quiz, or, once the queue is empty, positions the navigator at reviewId and finishes. Each
 * passed sentence records its time, ratio and correct count and is marked changed;
 * syncChangedReviews saves the changed ones grouped by article. onRangeChanged must run before
 * loading, since the fetch uses articleId.
 */
package app.news;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ListenData;
import com.solvilix.listen.common.model.NewsReviewWrapper;
import com.solvilix.listen.common.model.NewsSentenceReview;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.solvilix.biz.specialized.training.common.event.FinishEvent;
import rx.android.schedulers.AndroidSchedulers;
import app.media.Md5Util;
import rx.functions.Func1;
import rx.functions.Action1;
import app.eventbus.EventBusPoster;
import mvp.BasePresenter;
import text.layout.TokenList;
import app.review4.ReviewReport;
import app.playback2.PlayerEventListener;
import api.UserBadgeApi;
import app.listen.data.UserBadgeSource;
import app.listen.player.QuizView;
import playback2.PlaybackEventListener;
import rx.Observable;
import rx.schedulers.Schedulers;
import listen.news.ContentView;
import listen.news.PositionView;
import app.media2.MediaSource;

public class ListenReviewPresenter extends BasePresenter<UserBadgeApi> implements PlaybackEventListener {

    /**
     * Current step, replaced on every advance: status 3 carries a sentence to show, status 2 means
     * the queue is exhausted. It stays null until the first advance, so onMute and submitResult
     * depend on advance having run.
     */
    private NewsReviewWrapper reviewData;
    private QuizView reviewView;
    private PositionView navigator;
    private ContentView container;

    /**
     * Every status-0 review of the loaded article. findSentence and syncChangedReviews search it,
     * and each load refills it.
     */
    private List<NewsSentenceReview> sentences = new ArrayList<>();
    /**
     * The same sentence objects as in sentences, minus those already shown; advance consumes it
     * from the front.
     */
    private List<NewsSentenceReview> pendingSentences = new LinkedList<>();
    /**
     * Set from the hints_left field, then raised by onSpeedChange and lowered by onReplay; it is
     * also passed to the view as selected id and question id.
     */
    private long hintsLeft;
    private long articleId;
    private long reviewId;
    /**
     * Starts at accumulatedNumScore and grows by each increase in a sentence's correct count.
     */
    private int score;
    /**
     * Wall-clock time of the last start or resume; elapsedTime holds what was accumulated before
     * the last pause.
     */
    private long startTime = 0L;
    private long elapsedTime = 0L;

    @Override
    public void onComplete() {

        if (reviewView != null) {
            reviewView.showLoading();
        }
    }

    @Override
    public void onBuffering() {

        if (reviewView != null) {
            loadReviewData();
        }
    }

    @Override
    public void onError() {

        if (reviewView != null) {
            reviewView.showError();
        }
    }

    @Override
    public void onStop() {

        syncChangedReviews();
    }

    @Override
    public void onRangeChanged(long index, long max) {

        // A negative value for either argument leaves both ids unchanged. onRangeChanged(3, 120)
        // sets articleId 120 and reviewId 3.
        if (index >= 0 && max >= 0) {
            articleId = max;
            reviewId = index;
        }
    }

    @Override
    public void onBackPressed() {

        // Back is ignored while the view is submitting; otherwise pending changes are flushed
        // before finishing.
        if (!reviewView.isSubmitting()) {
            syncChangedReviews();
            reviewView.finish();
        }
    }

    public void onEventMainThread(FinishEvent event) {

        reviewView.finish();
    }

    @Override
    protected void onBind() {

        EventBusPoster.postDelayedEvent(this);

        container = findView(ContentView.class);

        navigator = findView(PositionView.class);

        reviewView = findView(QuizView.class);

        reviewView.setStateListener(new PlayerEventListener() {

            @Override
            public void onBufferStart() {
            }

            @Override
            public void onBufferEnd() {

                if (reviewView == null) {
                    return;
                }

                // The result is submitted before advancing because submitResult reads the current
                // sentence id from reviewData, which advance replaces.
                if (reviewView.hasNextQuestion()) {
                    submitResult();
                    advance();
                } else {
                    reviewView.showToast("拼写正确才能进入下一句");
                }
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onPlay() {

                container.setVisible(true);
            }

            @Override
            public void onRetry() {

                loadBadges();
            }

            @Override
            public void onSpeedChange(int index) {

                // Negative indices are ignored. With hintsLeft 2 and index 3, hintsLeft becomes 5
                // and is pushed to the view.
                if (index >= 0) {
                    hintsLeft += index;
                    reviewView.setSelectedId(hintsLeft);
                }
            }

            @Override
            public void onReplay() {

                if (reviewView.isOptionSelected(hintsLeft)) {
                    // Floored at 0, so a count of 0 stays 0.
                    hintsLeft = Math.max(0L, hintsLeft - 1);
                }
            }

            @Override
            public void onMute() {

                // Counts a hint against the sentence on screen; an id that is not among sentences
                // is ignored.
                NewsSentenceReview sentence = findSentence(reviewData.getReviewData().getId());
                if (sentence == null) {
                    return;
                }
                sentence.numHints += 1L;
                sentence.hasChanged = true;
            }

            @Override
            public void onUnmute() {

                reviewView.showHintPurchaseDialog();
            }
        });

        reviewView.addHeaderView(container.getView());
    }

    @Override
    protected void onUnbind() {

        reviewView.release();
        EventBusPoster.postEventAsync(this);
        container = null;
    }

    @Override
    public void onPause() {

        pauseTiming();
    }

    @Override
    public void onResume() {

        resumeTiming();
    }

    @Override
    protected UserBadgeApi createModel() {

        return new UserBadgeSource();
    }

    private void loadBadges() {

        // Both outcomes dismiss the loading state; a toast appears only for a data error.
        reviewView.showLoadingDialog();
        addSubscription(getModel().fetchUserBadge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserBadge>() {

                    @Override
                    public void onSuccess(UserBadge data) {

                        reviewView.showBadges(data.badges);
                        reviewView.hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {

                        reviewView.hideLoading();
                        if (isDataError(e)) {
                            reviewView.showToast(e.getMessage());
                        }
                    }
                }));
    }

    private void loadReviewData() {

        // merge runs the three loads, and toList emits once, after all of them complete, so
        // success fires a single time; any error reaches onFailure instead. The Boolean values
        // themselves are ignored.
        addSubscription(
                Observable.merge(loadUserStats(), loadHintsLeft(), loadSentenceReviews())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .subscribe(new SBRespHandler<List<Boolean>>() {

                            @Override
                            public void onSuccess(List<Boolean> booleans) {

                                advance();

                                reviewView.showContent();
                            }

                            @Override
                            public void onFailure(RespException e) {

                                reviewView.showError();
                            }
                        }));
    }


    private Observable<Boolean> loadUserStats() {

        return getModel().fetchUserStats()
                .doOnNext(new Action1<UserStats>() {

                    @Override
                    public void call(UserStats userStats) {

                        score = userStats.accumulatedNumScore;
                    }
                })
                .map(new Func1<UserStats, Boolean>() {

                    @Override
                    public Boolean call(UserStats userStats) {

                        return Boolean.TRUE;
                    }
                });
    }

    private Observable<Boolean> loadHintsLeft() {

        return getModel().fetchHintsLeft()
                .map(new Func1<JsonElement, Boolean>() {

                    @Override
                    public Boolean call(JsonElement jsonElement) {

                        JsonObject object = jsonElement.getAsJsonObject();
                        // Gson's get returns null for a missing field, so the getAsInt call then
                        // throws inside the stream, and that surfaces as onFailure.
                        hintsLeft = object.get("hints_left").getAsInt();
                        return Boolean.TRUE;
                    }
                });
    }

    private Observable<Boolean> loadSentenceReviews() {

        return getModel().fetchReviews(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Review>>() {

                    @Override
                    public void call(List<Review> reviews) {

                        // Clearing first makes a reload replace the lists instead of appending
                        // duplicates.
                        sentences.clear();
                        pendingSentences.clear();
                        for (Review r : reviews) {
                            //过滤掉状态不为 0 的复习
                            if (r.reviewStatus != 0L) {
                                continue;
                            }
                            NewsSentenceReview sentence = new NewsSentenceReview(r, articleId);
                            sentences.add(sentence);
                        }
                        // The pending queue shares instances with sentences, so updates made
                        // through findSentence also apply to queued items.
                        pendingSentences.addAll(sentences);
                    }
                })
                .map(new Func1<List<Review>, Boolean>() {

                    @Override
                    public Boolean call(List<Review> reviews) {

                        return Boolean.TRUE;
                    }
                });
    }

    private void advance() {

        // A fresh wrapper is not ready; only the two handled statuses mark it ready.
        reviewData = new NewsReviewWrapper();

        // nextStatus returns 2 while sentences are pending and 4 otherwise. These map to wrapper
        // status 3 (show sentence) and 2 (exit to article). Any other value leaves the wrapper not
        // ready, and dispatchStatus then just finishes.
        final int status = nextStatus();
        switch (status) {
            case 4: {

                reviewData.setStatus(2)
                        .setReady(true);
                syncChangedReviews();
            }
            break;
            case 2: {

                // Removing from the head of the LinkedList keeps the fetched order.
                final NewsSentenceReview data = pendingSentences.remove(0);
                reviewData.setStatus(3)
                        .setReady(true);
                reviewData.setReviewData(data.toListenData());
            }
            break;
            default:

                break;
        }
        // Saves whatever the previous sentence's submit marked as changed.
        syncChangedReviews();
        dispatchStatus();
    }

    private void showSentence() {

        final QuizView.QuizData data = new QuizView.QuizData();
        final ListenData reviewData = this.reviewData.getReviewData();
        data.info = TokenList.parse(this.reviewData.getReviewData().getContent());
        data.blanks = reviewData.getBlanks();
        data.index = score;
        data.questionId = hintsLeft;
        // The audio source's cache key is the MD5 of the audio name under the model's cache
        // directory; it also gets a local file path and the remote URL.
        data.answer = new MediaSource.MediaSourceBuilder()
                .setUrlAndKey(getModel().getCacheDirectory(), Md5Util.md5(reviewData.getAudioName()))
                .setFilePath(getModel().getFilePath(reviewData.getAudioName()))
                .addUrls(reviewData.getAudioUrl())
                .build();

        container.setTitle(this.reviewData.getReviewData().getTranslationZh());

        reviewView.showQuizData(data);

        // Resetting the timer per sentence makes elapsedSeconds cover only this sentence.
        startTiming();

        // An empty queue here means this is the last sentence.
        if (pendingSentences.isEmpty()) {

            reviewView.showMessage("完成");
        }
        if (reviewView.hasNextQuestion()) {
            container.setVisible(true);
        } else {
            container.setVisible(false);
        }
    }

    private void exitReview() {

        syncChangedReviews();
        reviewView.finish();
    }

    private void exitToArticle() {

        // Uses the reviewId received in onRangeChanged.
        navigator.setPosition(reviewId);
        reviewView.finish();
    }

    private void dispatchStatus() {

        // A wrapper that is not ready finishes the view without syncing.
        if (reviewData.isReady()) {
            switch (reviewData.getStatus()) {
                case 2:
                    exitToArticle();
                    break;
                case 3:
                    showSentence();
                    break;
                default:
                    exitReview();
                    break;
            }
        } else {
            reviewView.finish();
        }
    }

    private void startTiming() {

        startTime = System.currentTimeMillis();
        elapsedTime = 0L;
    }

    private void resumeTiming() {

        startTime = System.currentTimeMillis();
    }

    private void pauseTiming() {

        // Adds the interval since the last start or resume to the running total.
        elapsedTime = elapsedTime + (System.currentTimeMillis() - startTime);
    }

    private long elapsedSeconds() {

        // Truncates to whole seconds: 4500 ms accumulated plus 2700 ms current gives 7200 / 1000 =
        // 7.
        return (elapsedTime + (System.currentTimeMillis() - startTime)) / 1000;
    }

    private int nextStatus() {

        if (!pendingSentences.isEmpty()) {
            return 2;
        } else {
            return 4;
        }
    }

    private void syncChangedReviews() {

        // If nothing is loaded, there is nothing to save.
        if (sentences == null || sentences.isEmpty()) {
            return;
        }
        final Map<Long, List<ReviewSyncData>> info = new HashMap<>();
        for (NewsSentenceReview sentence : sentences) {
            if (!sentence.hasChanged) {
                continue;
            }
            // Groups changed sentences by their articleId. Clearing the flag as each one is queued
            // means a change is sent once; two changed sentences of article 120 give one entry,
            // 120, holding a list of two.
            List<ReviewSyncData> items = info.get(sentence.articleId);
            if (items == null) {
                items = new ArrayList<>();
            }
            sentence.hasChanged = false;
            items.add(new ReviewSyncData(sentence));
            info.put(sentence.articleId, items);
        }

        // The model is not called when no sentence changed.
        if (info.isEmpty()) {
            return;
        }

        getModel().saveReviewSyncData(info);
    }

    private void submitResult() {

        ReviewReport.ReviewItem item = new ReviewReport.ReviewItem();
        item.reviewId = reviewData.getReviewData().getId();
        item.result = ReviewResult.SUCCESS;
        // The view's current index feeds the correct ratio, and its total count feeds the correct
        // count below.
        item.retryCount = reviewView.getCurrentIndex();
        item.wordIndex = reviewView.getTotalCount();

        //设置复习时间
        addReviewTime(item.reviewId, elapsedSeconds());
        //设置复习准确率
        setCorrectRatio(item.reviewId, item.retryCount);
        //设置等效正确次数
        addCorrectCount(item.reviewId, item.wordIndex);
    }

    private boolean addCorrectCount(long reviewId, int correctCount) {

        final NewsSentenceReview sentence = findSentence(reviewId);
        // Only an increase is recorded. With a stored count of 2 and a new value of 5, score rises
        // by 3 and the stored count becomes 5; an equal or lower value changes nothing and returns
        // false.
        if (sentence != null && correctCount > sentence.correctCount) {
            score += correctCount - sentence.correctCount;
            sentence.correctCount = correctCount;
            sentence.hasChanged = true;
            return true;
        }
        return false;
    }

    private boolean setCorrectRatio(long reviewId, int correctRatio) {

        final NewsSentenceReview sentence = findSentence(reviewId);
        if (sentence == null) {
            return false;
        }
        // Overwrites the ratio unconditionally.
        sentence.correctRatio = correctRatio;
        sentence.hasChanged = true;
        return true;
    }

    private boolean addReviewTime(long reviewId, long spent) {

        final NewsSentenceReview sentence = findSentence(reviewId);
        if (sentence == null) {
            return false;
        }

        // Negative durations are clamped to 0 before being added.
        if (spent < 0L) {
            spent = 0L;
        }

        // A first review moves status 0 to 9; any other status is kept.
        if(sentence.reviewStatus == 0L) {
            sentence.reviewStatus = 9L;
        }

        sentence.hasChanged = true;
        sentence.reviewTime += spent;
        return true;
    }

    private NewsSentenceReview findSentence(long sentenceId) {

        if (sentences != null) {
            // Linear search that returns the first sentence with that id, or null if none matches.
            for (NewsSentenceReview sentence : sentences) {
                if (sentence.sentenceId == sentenceId) {

                    return sentence;
                }
            }
        }
        return null;
    }
}
