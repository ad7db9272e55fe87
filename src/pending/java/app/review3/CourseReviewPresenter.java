/*
 * Runs a course review session on a playback screen. showInfo resets all state, uploads review
 * changes saved earlier through SyncDataManager one article at a time, then fetches the article
 * together with its reviews, user points, hints left, translation and prices, and starts the
 * queue. The queue holds the reviews that share the lowest review status; loadNextReview pops its
 * head and shows it on a page matched to that status, or shows a summary or result page when the
 * queue is empty. Sub-presenter callbacks feed answers back into updateReviewResult, which moves a
 * review's status forward, refreshes the counts and drops it from the queue before the next item
 * is requested. Changed reviews carry a hasChanged flag and are saved through SyncDataManager on
 * finish, on showEmpty and each time the queue is rebuilt.
 */
package app.review3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.CourseReview;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewStat;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import api.UserApi;
import app.eventbus.EventBusPoster;
import app.guide2.TranslationNotePresenter;
import app.listen.player.PlayerView;
import app.listen.player.QuizView;
import app.listen.util.TranslationCache;
import app.playback.ArticleView;
import app.playback.PlaybackPresenter;
import app.playback.PlaybackView2;
import app.playback.ProgressView;
import app.review2.CourseReviewView;
import app.review2.ReviewActions;
import app.review2.ReviewDialog;
import app.review2.ReviewResultView;
import app.review4.ReviewPresenter;
import app.review4.ReviewView;
import app.reviewimpl.ReviewPresenterImpl;
import app.reviewimpl.ReviewViewImpl;
import app.ui2.AppContextHolder;
import errors.ErrorChecker;
import events.FinishEvent;
import functions.ErrorMapper;
import functions.ProgressCallback;
import functions.Zipper5;
import listen.data.UserDataRepository;
import listen.review.ConfirmView;
import mvp.BasePresenter;
import review2.ReviewCard;
import rx.Observable;
import rx.schedulers.Schedulers;
import schedulers.AndroidSchedulers;
import sync.SyncDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements ReviewActions, so the host screen drives it through showInfo, showLoading,
 * hideLoading, onNext, onFinish and showEmpty, while the sub-presenter callbacks below change the
 * same fields.
 */
public class CourseReviewPresenter extends BasePresenter<UserApi> implements ReviewActions {

    /**
     * Host screen, fetched in onCreate and set to null in onDestroy; the confirm callback checks
     * it for null before using it.
     */
    private PlaybackPresenter view;

    // 当前正在复习的课程信息
    private CourseReviewInfo reviewInfo;

    /**
     * Counts shown in the progress bar, rebuilt by refreshStats and handed to each wrapper through
     * copy() rather than passed directly.
     */
    private ReviewStat reviewStat = new ReviewStat();
    // 全部复习列表
    private List<CourseReview> reviews = new ArrayList<>();
    // 待复习列表
    private List<CourseReview> pendingReviews = new LinkedList<>();

    /**
     * Assigned in showInfo before the upload chain starts; syncReviewChanges and
     * uploadPendingChanges both write through it.
     */
    private SyncDataManager syncer;

    // 当前正在学习的复习阶段
    private long currentStatus;
    // 当前正在学习的复习信息
    private ReviewWrapper wrapper;

    /**
     * Sub-presenters created in onCreate, each attached to one typed inner view of the host; every
     * show*Page method shows exactly one of them and hides the other four.
     */
    private ReviewView learnPresenter;
    private ReviewPresenter listenPresenter;
    private CourseReviewView sentencePresenter;
    private ReviewResultView resultPresenter;
    private ReviewDialog hintsPresenter;

    /**
     * Read from the hints_left field in fetchHints and passed to the quiz presenter only once
     * initialisation succeeds.
     */
    private long hintsLeft;
    // 学习过程中增加的点数
    private int incPoints;
    // 当前积分
    private int numPoints;

    // 开始计时时间
    private long startTime = 0;
    // 累计计时时间
    private long elapsedTime = 0;

    /**
     * Linear search by sentence id that returns the first match, or null when the id is not
     * loaded; every caller treats null as a reason to change nothing and return false.
     */
    private CourseReview findReview(long sentenceId) {
        if (reviews != null) {
            for (CourseReview review : reviews) {
                if (review.sentenceId == sentenceId) {
                    return review;
                }
            }
        }
        return null;
    }

    /**
     * 展示结果视图
     */
    private void showResultPage() {
        // Result-style screens give the progress bar the base background colour, while review
        // pages pass a transparent one.
        updateStats(com.arialyy.aria.R.color.color_base_bg3);
        learnPresenter.hide();
        listenPresenter.hide();
        sentencePresenter.hide();
        resultPresenter.hide();
        // The result page is drawn by hintsPresenter from the wrapper that loadNextReview built in
        // its result case.
        hintsPresenter.showReview(wrapper, reviewInfo);
        view.setResultMode(true);
    }

    private void finishReview() {
        // Flagged review changes are persisted before the screen closes.
        syncReviewChanges();
        view.finish();
    }

    /**
     * 初始化结果
     *
     * @param success 是否成功
     * @param msg     失败消息
     */
    private void handleInitResult(boolean success, String msg) {
        // Reached once per initialisation attempt, from the upload chain on a hard error or from
        // loadArticleData; on success the hint count is pushed before the first item is loaded, so
        // the first quiz page already has it.
        view.hideLoading();
        if (success) {
            listenPresenter.setHintsLeft(hintsLeft);
            loadNextReview();
        } else {
            view.showError(msg);
        }
    }

    /**
     * 展示学习模式页面
     */
    private void showListenPage() {
        updateStats(android.R.color.transparent);
        learnPresenter.showReview(wrapper, reviewInfo);
        listenPresenter.hide();
        sentencePresenter.hide();
        resultPresenter.hide();
        hintsPresenter.hide();
        view.setResultMode(false);
    }

    /**
     * 展示巩固模式页面
     */
    private void showRetrospectPage() {
        updateStats(android.R.color.transparent);
        learnPresenter.hide();
        listenPresenter.hide();
        sentencePresenter.showReview(wrapper, reviewInfo);
        resultPresenter.hide();
        hintsPresenter.hide();
        view.setResultMode(false);
    }

    /**
     * 展示测试模式页面
     */
    private void showTestPage() {
        updateStats(android.R.color.transparent);
        learnPresenter.hide();
        listenPresenter.showReview(wrapper, reviewInfo);
        sentencePresenter.hide();
        resultPresenter.hide();
        hintsPresenter.hide();
        view.setResultMode(false);
        // Note arguments are rebuilt each time a test item is shown, so they always follow the
        // current wrapper and course.
        view.setNoteArgs(new TranslationNotePresenter.ReviewArgs(wrapper,
                                                       reviewInfo.getType(),
                                                       reviewInfo.getObjectId()));
        // Extras are offered only to logged-in users.
        if (getModel().isLoggedIn()) {
            view.showExtras();
        } else {
            view.hideExtras();
        }
    }

    /**
     * 展示小结信息
     */
    private void showSummary() {
        view.setTitle("小结");
        view.showSummaryView();
    }

    /**
     * Counts one failed attempt on the sentence and flags it for syncing; returns false and
     * changes nothing when the id is not among the loaded reviews.
     */
    public boolean recordFailure(long sentenceId) {
        CourseReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }
        review.failedTimes++;
        review.hasChanged = true;
        return true;
    }

    /**
     * Same pattern as recordFailure, counting one hint use instead.
     */
    private boolean recordHint(long sentenceId) {
        CourseReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }
        review.numHints++;
        review.hasChanged = true;
        return true;
    }

    private void initLearnPresenter() {
        // Learning-mode presenter, shown while the stage is status 0; its result callback times
        // the answer with elapsedSeconds.
        learnPresenter = new ReviewViewImpl();
        learnPresenter.attachView(view.getInnerView(PlayerView.class));
        learnPresenter.init();
        learnPresenter.setListener(new ReviewView.ReviewListener() {
            @Override
            public void onNextReview() {
                loadNextReview();
            }

            @Override
            public void onReviewFailed(long sentenceId) {
                recordFailure(sentenceId);
            }

            @Override
            public void onReviewStart() {
                startTiming();
            }

            @Override
            public void onReviewResult(long sentenceId, ReviewResult result) {
                updateReviewResult(sentenceId, result, elapsedSeconds());
            }
        });
    }

    private void initListenPresenter() {
        listenPresenter = new ReviewPresenterImpl();
        listenPresenter.attachView(view.getInnerView(QuizView.class));
        listenPresenter.init();
        listenPresenter.setCallback(new ReviewPresenter.ReviewCallback() {
            @Override
            public void onNextReview() {
                loadNextReview();
            }

            @Override
            public void onReviewFailed(long sentenceId) {
                recordFailure(sentenceId);
            }

            @Override
            public void onReviewStart() {
                startTiming();
            }

            // Used by onItemResult below to time a quiz answer.
            public long currentElapsed() {
                return elapsedSeconds();
            }

            @Override
            public void onExtrasRequested() {
                view.showExtras();
            }

            @Override
            public void onHintUsed(long sentenceId) {
                recordHint(sentenceId);
            }

            @Override
            public void onItemResult(ReviewPresenter.ReviewItem item) {
                // A quiz item reports three things: the result moves the review's status forward,
                // the retry count is stored as the correct ratio and the word index as the correct
                // count. The last two only apply in status 8, and updateReviewResult changes the
                // review's own status, not currentStatus, so they still apply after it.
                updateReviewResult(item.reviewId, item.result, currentElapsed());
                updateCorrectRatio(item.reviewId, item.retryCount);
                updateCorrectCount(item.reviewId, item.wordIndex);
            }
        });
    }

    private void initSentencePresenter() {
        // Retrospect-mode presenter, shown while the stage is status 1.
        sentencePresenter = new CourseReviewViewImpl();
        sentencePresenter.attachView(view.getInnerView(PlaybackView2.class));
        sentencePresenter.init();
        sentencePresenter.setCallback(new CourseReviewView.ReviewCallback() {
            @Override
            public void onNextReview() {
                loadNextReview();
            }

            @Override
            public void onReviewFailed(long sentenceId) {
                recordFailure(sentenceId);
            }

            @Override
            public void onReviewStart() {
                startTiming();
            }

            @Override
            public void onReviewResult(long sentenceId, ReviewResult result) {
                updateReviewResult(sentenceId, result, elapsedSeconds());
            }
        });
    }

    private void initHintsPresenter() {
        // Has no callback; it shows the result page and is refreshed through onNext.
        hintsPresenter = new ReviewDialogImpl();
        hintsPresenter.attachView(view.getInnerView(ArticleView.class));
        hintsPresenter.init();
    }

    private void initResultPresenter() {
        // Filled with the current wrapper by the confirm view set in onCreate; its refresh
        // callback redraws the progress bar with the base colour.
        resultPresenter = new ReviewResultViewImpl();
        resultPresenter.attachView(view.getInnerView(ProgressView.class));
        resultPresenter.init();
        resultPresenter.setCallback(new ReviewResultView.ResultCallback() {
            @Override
            public void onNextReview() {
                loadNextReview();
            }

            @Override
            public void onRefreshStats() {
                updateStats(com.arialyy.aria.R.color.color_base_bg3);
            }
        });
    }

    /**
     * 开始复习阶段/学习阶段
     */
    private void prepareReviewQueue() {
        // Rebuilds the queue for the next stage: saves flagged changes, sets currentStatus to the
        // lowest status, refreshes the counts, then queues every review at that status. With
        // statuses 0, 8, 0 the stage becomes 0 and two items are queued. When the lowest status is
        // 9 the queue stays empty, so computeState moves to the result. With no reviews loaded
        // nothing changes.
        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        syncReviewChanges();
        findMinStatus();
        refreshStats();
        pendingReviews.clear();
        if (currentStatus != 9) {
            for (CourseReview item : reviews) {
                if (item.reviewStatus == currentStatus) {
                    pendingReviews.add(item);
                }
            }
        }
    }

    /**
     * 加载下一个复习内容
     */
    private void loadNextReview() {
        // A fresh wrapper on every call; updateStats and the show methods read it from this field
        // afterwards.
        wrapper = new ReviewWrapper();

        int state = computeState();
        switch (state) {
            case 1:
                // 1、没有复习内容
                wrapper.setReady(false);
                break;

            case 2:
                // 2、逐个复习
                CourseReview review = pendingReviews.remove(0);
                wrapper.setStatus(3).setReady(true);
                wrapper.setReviewMode(currentReviewMode());
                wrapper.setReviewData(review.toListenData());
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                break;

            case 3:
                // 3、显示小结
                wrapper.setStatus(1).setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setReviewMode(currentReviewMode());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                // The wrapper is filled before the queue is rebuilt, so the summary shows the mode
                // and counts of the stage just finished while currentStatus already moves to the
                // next one.
                prepareReviewQueue();
                break;

            case 4:
                // 4、显示结果
                wrapper.setStatus(2).setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                // Rebuilding can refill the queue: if one review failed in status 8 it stays at 8,
                // the lowest status is still 8, and that review is queued again for the next call.
                prepareReviewQueue();
                break;

        }

        // Not ready only when no reviews were loaded, in which case the screen closes without a
        // save, since there are no flagged reviews.
        if (wrapper.isReady()) {
            view.showContent();
            // 1-小结，2-结果，3-单个复习
            switch (wrapper.getStatus()) {
                case 1:
                    showSummary();
                    break;

                case 2:
                    showResultPage();
                    break;

                case 3:
                    showMode(wrapper);
                    break;

                default:
                    // Any other status ends the session after saving.
                    finishReview();
                    break;

            }
        } else {
            view.finish();
        }
    }

    // 更新统计信息
    private void updateStats(int color) {
        // Packs the colour resource and the wrapper's total, success and failure counts into the
        // Bounds fields that the host's progress view receives; it needs a wrapper that holds a
        // stat, which loadNextReview sets for every ready wrapper.
        app.listen.player.ReviewView.Bounds bounds = new app.listen.player.ReviewView.Bounds();
        bounds.left = color;
        bounds.top = wrapper.getReviewStat().getTotal();
        bounds.bottom = wrapper.getReviewStat().getSuccess();
        bounds.right = wrapper.getReviewStat().getFailure();
        view.setProgress(bounds);
    }

    private void startTiming() {
        // A new item restarts the clock and discards time banked from earlier pauses.
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
    }

    private void syncReviewChanges() {
        // Groups every flagged review by article id into one ReviewSyncData list per article,
        // clearing each flag as it goes so a change is handed to saveChanges only once; nothing is
        // written when no review is flagged.
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        Map<Long, List<ReviewSyncData>> map = new HashMap<>();
        for (CourseReview item : reviews) {
            if (item.hasChanged) {
                List<ReviewSyncData> data = map.get(item.articleId);
                if (data == null) {
                    data = new ArrayList<>();
                }
                item.hasChanged = false;
                data.add(new ReviewSyncData(item));
                map.put(item.articleId, data);
            }
        }
        if (!map.isEmpty()) {
            syncer.saveChanges(getModel().getUserId(), map);
        }
    }

    /**
     * 更新正确次数
     *
     * @param sid 句子id
     */
    private boolean updateCorrectCount(long sid, int correctCount) {
        // Counts only in status 8 and only upward: with a stored count of 2 and a new count of 5,
        // incPoints and numPoints both grow by 3 and the stored count becomes 5; a new count of 2
        // or less is ignored, so a repeat earns nothing.
        CourseReview review = findReview(sid);
        if (review == null || currentStatus != 8) {
            return false;
        }
        if (correctCount <= review.correctCount) {
            return false;
        }
        incPoints += (correctCount - review.correctCount);
        numPoints += (correctCount - review.correctCount);
        review.correctCount = correctCount;
        review.hasChanged = true;
        return true;
    }

    private boolean updateCorrectRatio(long sentenceId, int correctRatio) {
        CourseReview review = findReview(sentenceId);
        // In status 8 the stored ratio is overwritten with whatever value arrives, with no
        // comparison against the old one.
        if (review == null || currentStatus != 8) {
            return false;
        }
        review.correctRatio = correctRatio;
        review.hasChanged = true;
        return true;
    }

    private void resumeTiming() {
        // Unlike startTiming, keeps elapsedTime, so time banked before a pause still counts.
        startTime = System.currentTimeMillis();
    }

    private void pauseTiming() {
        // Banks the time since the last start or resume: resumed 3000 ms ago with 2000 ms banked
        // leaves 5000 ms in elapsedTime.
        long current = System.currentTimeMillis();
        long total = current - startTime;
        elapsedTime = elapsedTime + total;
    }

    private void uploadPendingChanges(final Map<Long, List<ReviewSyncData>> changes) {
        // Uploads saved changes one article at a time, recursing from each success callback, so
        // the requests run one after another; a null or empty map moves straight on to
        // loadArticleData.
        if (changes == null || changes.isEmpty()) {
            loadArticleData();
            return;
        }
        // Takes whichever key the map's iterator yields first, so the order between articles is
        // not fixed.
        final long id = changes.keySet().iterator().next();
        final List<ReviewSyncData> items = changes.get(id);
        // Empty batches are dropped without a request.
        if (items == null || items.isEmpty()) {
            changes.remove(id);
            uploadPendingChanges(changes);
            return;
        }
        Observable<JsonElement> observable = getModel()
                .syncReviews(id, items)
                .b0(Schedulers.c())
                .I(AndroidSchedulers.mainThread());
        addSubscription(observable.Z(new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                // Stored copies are removed only after the server accepts the batch.
                syncer.removeChanges(getModel().getUserId(), id, items);
                changes.remove(id);
                uploadPendingChanges(changes);
            }

            @Override
            public void onFailure(RespException ex) {
                // These two error kinds discard the batch as if it had been accepted and carry on;
                // any other error stops the chain and reports a network failure, leaving the
                // remaining batches stored and unsent.
                if (isDataError1(ex) || isDataError404(ex)) {
                    syncer.removeChanges(getModel().getUserId(), id, items);
                    changes.remove(id);
                    uploadPendingChanges(changes);
                    return;
                }
                handleInitResult(false, "无法初始化，请检查你的网络!");
            }
        }));
    }

    /**
     * 获取当前复习阶段
     *
     * @return 1、没有复习内容，2、逐个复习，3、显示小结、4、显示结果
     */
    private int computeState() {

        // Checked in this order: no reviews at all gives 1, items still queued give 2, an empty
        // queue in status 8 or 9 gives 4, and an empty queue at any other status gives 3.
        if (reviews.isEmpty()) {
            // 1、没有复习内容
            return 1;
        }
        if (!pendingReviews.isEmpty()) {
            // 2、逐个复习
            return 2;
        }
        if (currentStatus == 8 || currentStatus == 9) {
            // 4、显示结果
            return 4;
        }
        // 3、显示小结
        return 3;
    }

    /**
     * 获取当前复习阶段内最小的复习状态
     */
    private void findMinStatus() {
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        // -1 marks the value as unset, and the loop keeps the smallest reviewStatus: statuses 8,
        // 1, 9 give 1. With no reviews loaded currentStatus keeps its old value.
        currentStatus = -1;
        for (CourseReview review : reviews) {
            {
                if (currentStatus == -1 || currentStatus > review.reviewStatus) {
                    currentStatus = review.reviewStatus;
                }
            }
        }
    }

    /**
     * 刷新复习统计
     */
    private void refreshStats() {
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        // Total is always the number of reviews, and what counts depends on the stage. In status 0
        // or 1, reviews at 1 count as failures and those at 8 or 9 as successes, so statuses 0, 1,
        // 8, 9 give total 4, failure 1, success 2. In status 8 only reviews at 9 count as
        // successes, and in status 9 every review does.
        reviewStat.clear();
        reviewStat.setTotal(reviews.size());

        if (currentStatus == 0 || currentStatus == 1) {
            for (CourseReview review : reviews) {
                if (review.reviewStatus == 1) {
                    reviewStat.incFailure();
                }
                if (review.reviewStatus == 8 || review.reviewStatus == 9) {
                    reviewStat.incSuccess();
                }
            }
        } else if (currentStatus == 8) {
            for (CourseReview review : reviews) {
                if (review.reviewStatus == 9) {
                    reviewStat.incSuccess();
                }
            }
        } else if (currentStatus == 9) {
            reviewStat.setSuccess(reviews.size());
        }
    }

    /**
     * 从待复习列表中移除
     *
     * @param reviewId 复习ID
     */
    private void removeFromPending(long reviewId, ReviewResult result) {
        if (pendingReviews == null) {
            return;
        }
        // Drops every queued entry with this sentence id. In status 1 a failed item is then
        // appended to the tail, so it returns after the items still waiting: queue A, B, C with A
        // failed becomes B, C, A.
        Iterator<CourseReview> iter = pendingReviews.iterator();
        while (iter.hasNext()) {
            CourseReview review = iter.next();
            if (review.sentenceId == reviewId) {
                iter.remove();
            }
        }
        // 往队列中添加一个错误的复习
        if (currentStatus == 1 && result == ReviewResult.FAILURE) {
            CourseReview target = findReview(reviewId);
            if (target != null) {
                pendingReviews.add(target);
            }
        }
    }

    /**
     * 显示不同的view
     */
    private void showMode(ReviewWrapper wrapper) {
        // Title and page both follow the wrapper's mode; UNKNOWN, which currentReviewMode gives
        // for any status but 0, 1 or 8, ends the session.
        String title = null;
        ReviewMode mode = wrapper.getReviewMode();

        if (mode == ReviewMode.INIT) {
            title = "学习模式";
        } else if (mode == ReviewMode.RETROSPECT) {
            title = "巩固模式";
        } else if (mode == ReviewMode.TEST) {
            title = "测试模式";
        }
        view.setTitle(title);

        switch (mode) {
            case TEST:
                showTestPage();
                break;

            case INIT:
                showListenPage();
                break;

            case RETROSPECT:
                showRetrospectPage();
                break;

            case UNKNOWN:
                finishReview();
                break;

            default:
                break;

        }
    }

    private void loadArticleData() {
        // Fetches the article first, then runs five fetches from its callback, combined by
        // Zipper5. combine returns null, so the fetches matter only for what their own callbacks
        // store in fields. onCompleted builds the queue from those fields and then loads the first
        // item.
        Observable<Object> observable = getModel()
                .fetchArticle(reviewInfo.getArticleId())
                .u(new ErrorMapper<UserArticle, Observable<?>>() {
                    @Override
                    public Observable<?> call(UserArticle userArticle) {
                        return Observable.t0(fetchReviews(),
                                              fetchUserStats2(),
                                              fetchHints(),
                                              fetchTranslation(),
                                              fetchTranslationPrice(),
                                              new Zipper5<Object, UserStats, JsonElement,
                                                      Translation,
                                                      TranslationPrice, Object>() {
                                                  @Override
                                                  public Object combine(Object t1, UserStats t2,
                                                                  JsonElement t3,
                                                                  Translation t4,
                                                                  TranslationPrice t5) {
                                                      return null;
                                                  }
                                              });
                    }
                });
        addSubscription(observable
                  .b0(Schedulers.c())
                  .I(AndroidSchedulers.mainThread())
                  .Z(new SBRespHandler<Object>() {
                      @Override
                      public void onFailure(RespException error) {
                          // The failure message includes the error's own text.
                          handleInitResult(false, "初始化失败: " + error.getMessage());
                      }

                      @Override
                      public void onCompleted() {
                          prepareReviewQueue();
                          handleInitResult(true, null);
                      }
                  }));
    }

    private Observable<?> fetchReviews() {
        // Turns each server Review into a CourseReview that carries the article id, a sentence URL
        // built from the sentence id, and the audio name, then appends the whole list to the
        // reviews field, which showInfo clears beforehand.
        return getModel()
                .fetchReviews(reviewInfo.getArticleId())
                .I(AndroidSchedulers.mainThread())
                .u(new ErrorMapper<List<Review>, Observable<Review>>() {
                    @Override
                    public Observable<Review> call(List<Review> reviews) {
                        return Observable.v(reviews);
                    }
                })
                .C(new ErrorMapper<Review, CourseReview>() {
                    @Override
                    public CourseReview call(Review review) {
                        String url = "http://www.app.example/listen/sentence/" + review.sentenceId;
                        return new CourseReview(review,
                                                reviewInfo.getArticleId(),
                                                url,
                                                review.audioName);
                    }
                })
                .m0()
                .n(new ProgressCallback<List<CourseReview>>() {
                    @Override
                    public void call(List<CourseReview> reviews) {
                        CourseReviewPresenter.this.reviews.addAll(reviews);
                    }
                });
    }

    /**
     * 从远程获取提示的个数
     */
    private Observable<JsonElement> fetchHints() {
        return getModel()
                .fetchHintsLeft()
                .n(new ProgressCallback<JsonElement>() {
                    @Override
                    public void call(JsonElement jsonObject) {
                        JsonObject rootObject = jsonObject.getAsJsonObject();
                        // Expects a JSON object with an integer hints_left field.
                        hintsLeft = rootObject.get("hints_left").getAsInt();
                    }
                });
    }

    private Observable<UserStats> fetchUserStats2() {
        return getModel()
                .fetchUserStats()
                .n(new ProgressCallback<UserStats>() {
                    @Override
                    public void call(UserStats userStats) {
                        // Starting point for numPoints, which updateCorrectCount later raises.
                        numPoints = userStats.accumulatedNumScore;
                    }
                });
    }

    private Observable<Translation> fetchTranslation() {
        // Caches each fetched translation in TranslationCache; only errors that
        // ErrorChecker.isIgnorable accepts become a default Translation for this book, while any
        // other throwable is returned through Observable.p.
        final long bookId = reviewInfo.getBookId();
        return getModel()
                .fetchUserTranslation("1", bookId + "")
                .K(new ErrorMapper<Throwable, Observable<? extends Translation>>() {
                    @Override
                    public Observable<? extends Translation> call(Throwable throwable) {
                        if (ErrorChecker.isIgnorable(throwable)) {
                            return Observable.z(Translation.fillDefaultAttr(1, bookId));
                        }
                        return Observable.p(throwable);
                    }
                })
                .n(new ProgressCallback<Translation>() {
                    @Override
                    public void call(Translation result) {
                        TranslationCache.saveTranslation(AppContextHolder.getContext(), result);
                    }
                });
    }

    private Observable<TranslationPrice> fetchTranslationPrice() {
        // Records in TranslationCache whether the book has a translation and which price is a
        // trial: a non-empty price list marks it present and each trial price stores its id, while
        // every error marks it absent before the error mapper returns Observable.z(null).
        final long bookId = reviewInfo.getBookId();
        return getModel()
                .fetchTranslationPrices(1, bookId)
                // 过滤空的价格列表
                .q(new ErrorMapper<List<TranslationPrice>, Boolean>() {
                    @Override
                    public Boolean call(List<TranslationPrice> prices) {
                        return prices != null && !prices.isEmpty();
                    }
                })
                .r()
                .n(new ProgressCallback<List<TranslationPrice>>() {
                    @Override
                    public void call(List<TranslationPrice> prices) {
                        // 标记翻译存在
                        TranslationCache.setHasTranslation(AppContextHolder.getContext(), 1, bookId, true);
                    }
                })
                .u(new ErrorMapper<List<TranslationPrice>, Observable<TranslationPrice>>() {
                    @Override
                    public Observable<TranslationPrice> call(List<TranslationPrice> prices) {
                        return Observable.v(prices);
                    }
                })
                .n(new ProgressCallback<TranslationPrice>() {
                    @Override
                    public void call(TranslationPrice price) {
                        if (price != null && price.isTrial) {
                            TranslationCache.setTrialPriceId(AppContextHolder.getContext(),
                                                             1,
                                                             bookId,
                                                             price.id);
                        }
                    }
                })
                .K(new ErrorMapper<Throwable, Observable<? extends TranslationPrice>>() {
                    @Override
                    public Observable<? extends TranslationPrice> call(Throwable throwable) {
                        // 标记翻译不存在
                        TranslationCache.setHasTranslation(AppContextHolder.getContext(),
                                                           1,
                                                           bookId,
                                                           false);
                        return Observable.z(null);
                    }
                });
    }

    private ReviewMode currentReviewMode() {
        // Maps the stage to a page mode: 0 gives INIT, 1 gives RETROSPECT and 8 gives TEST, while
        // anything else, 9 included, gives UNKNOWN.
        if (currentStatus == 0) {
            return ReviewMode.INIT;
        }
        if (currentStatus == 1) {
            return ReviewMode.RETROSPECT;
        }
        if (currentStatus == 8) {
            return ReviewMode.TEST;
        }
        return ReviewMode.UNKNOWN;
    }

    private long elapsedSeconds() {
        // Adds the time running since the last start to the banked time and truncates to whole
        // seconds: 2500 ms banked plus 10000 ms running gives 12.
        long current = System.currentTimeMillis();
        long total = current - startTime + elapsedTime;
        return total / 1000;
    }

    @Override
    public void showInfo(CourseReviewInfo info) {
        // Entry point for a new course: shows the host's loading state, resets every counter and
        // list, then starts the upload chain that ends in loadArticleData and handleInitResult.
        view.showLoading();

        reviewInfo = info;
        hintsLeft = 0;
        numPoints = incPoints = 0;
        reviewStat.clear();
        reviews.clear();
        pendingReviews.clear();

        syncer = SyncDataManager.getInstance();
        uploadPendingChanges(syncer.getPendingChanges(getModel().getUserId()));
    }

    @Override
    public void showEmpty() {
        // Only saves flagged changes.
        syncReviewChanges();
    }

    /**
     * 更新复习结果
     */
    public boolean updateReviewResult(long sentenceId, ReviewResult result, long elapsedSeconds) {
        // Returns false for an unknown sentence. Otherwise the stage decides the move: in status 0
        // success goes to 8 and failure to 1, in status 1 only success moves the review to 8, and
        // in status 8 only success moves it to 9. Failures in 1 and 8 leave the status as it was.
        CourseReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }

        // A negative duration is clamped to zero before it is added to reviewTime.
        if (elapsedSeconds < 0) {
            elapsedSeconds = 0;
        }
        if (currentStatus == 0) {
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = 8;
            } else {
                review.reviewStatus = 1;
            }
        }
        else if (currentStatus == 1) {
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = 8;
            }
        }
        else if (currentStatus == 8) {
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = 9;
            }
        }

        // Counts are refreshed after the status change, and removal comes after it, so a failure
        // in status 1 re-queues the review at the tail.
        refreshStats();
        removeFromPending(sentenceId, result);
        review.hasChanged = true;
        review.reviewTime += elapsedSeconds;
        return true;
    }

    @Override
    public void showLoading() {
        // The host's loading calls drive the timer: showLoading resets startTime and hideLoading
        // banks the time since then.
        resumeTiming();
    }

    @Override
    public void hideLoading() {
        pauseTiming();
    }

    @Override
    public void onNext() {
        // Refreshes the result page held by hintsPresenter.
        hintsPresenter.refresh();
    }

    @Override
    public void onFinish() {
        // Back presses are handled in order: the learning presenter can consume one, a visible
        // retrospect page blocks it, and the quiz presenter can consume it; only when none of
        // these applies are changes saved and the screen closed.
        if (learnPresenter.onBackPressed()) {
            return;
        }
        if (sentencePresenter.isShowing()) {
            return;
        }
        if (listenPresenter.onBackPressed()) {
            return;
        }
        syncReviewChanges();
        view.finish();
    }

    @Override
    protected void onCreate() {
        // The host must be fetched first, because every init method attaches its presenter to one
        // of the host's inner views.
        view = getView(PlaybackPresenter.class);
        EventBusPoster.postDelayedEvent(this);

        initLearnPresenter();
        initListenPresenter();
        initResultPresenter();
        initSentencePresenter();
        initHintsPresenter();

        view.setConfirmView(new ConfirmView() {
            @Override
            public void confirm() {
                // Switches to the result presenter fed with the current wrapper; the null check
                // covers a call after onDestroy has cleared view.
                if (view != null) {
                    updateStats(com.arialyy.aria.R.color.color_base_bg3);
                    learnPresenter.hide();
                    listenPresenter.hide();
                    sentencePresenter.hide();
                    hintsPresenter.hide();
                    resultPresenter.setReview(wrapper);
                    view.setResultMode(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        hintsPresenter.destroy();
        learnPresenter.destroy();
        listenPresenter.destroy();
        resultPresenter.destroy();
        hintsPresenter.destroy();
        EventBusPoster.postEventAsync(this);
        view = null;
    }

    @Override
    protected UserApi createModel() {
        // The data source behind getModel(), used for every fetch and sync in this presenter.
        return new UserDataRepository();
    }

    public void onEventMainThread(ReviewCard card) {
        // Refetches the article's reviews and copies each translationZh onto queued items with the
        // same sentence id; reviews already taken off the queue keep their old text.
        Observable<List<Review>> observable = getModel()
                .fetchReviews(reviewInfo.getArticleId())
                .b0(Schedulers.c())
                .I(AndroidSchedulers.mainThread());
        addSubscription(observable.Z(new SBRespHandler<List<Review>>() {
            @Override
            public void onSuccess(List<Review> reviews) {
                for (Review review : reviews) {
                    for (CourseReview item : pendingReviews) {
                        if (review.sentenceId == item.sentenceId) {
                            item.translationZh = review.translationZh;
                        }
                    }
                }
            }
        }));
    }

    public void onEventMainThread(FinishEvent finishEvent) {
        // Closes the screen without calling syncReviewChanges, unlike onFinish.
        view.finish();
    }
}
