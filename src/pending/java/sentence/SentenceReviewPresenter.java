/*
 * Runs a sentence review page: it loads review data, feeds sentences one at a time to a listening
 * controller or a typing quiz controller, and records each result. loadReview first uploads
 * unsynced records article by article through syncAll. When that chain ends, resetState clears all
 * state and initData starts five requests that fill sentences, pendingSentences, points, hints and
 * the translation cache. onLoaded then calls advanceReview, which takes the next queued sentence
 * through buildWrapper and picks a screen. Controller callbacks update the shared SentenceReview
 * records, points and queue, and syncChanges hands changed records to the SyncDataManager on stop,
 * on back, at round end and on finishPage.
 */
package sentence;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.AudioAddr;
import com.solvilix.listen.common.model.ReviewStat;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.SentenceReview;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import com.tencent.mars.xlog.Log;

import app.sync.ListenApi2;
import app.listen.util.TranslationCache;
import ui.callback.PlayerCallback;
import review2.ReviewCard;
import contract.ReviewContract;
import contract.ReviewPresenterX;
import controller.PlayerReviewController;
import controller.QuizReviewController;
import app.ui2.AppContextHolder;
import event.FinishEvent;
import app.eventbus.EventBusPoster;
import func.ErrorMapper;
import func.ProgressCallback;
import mvp.BasePresenter;
import page.ReviewHeaderView;
import page.TestReviewView;
import userdata.ListenRemoteDataSource;
import rx.Observable;
import rx.schedulers.Schedulers;
import scheduling.AndroidSchedulers;
import sync.SyncDataManager;
import app.guide2.TranslationNotePresenter;
import util.ReviewView;
import util.SentenceQuizView;
import util.ErrorUtil;
import app.listen.player.PlayerView;
import app.listen.player.QuizView;
import widget.StatusBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 复习script填空
 */
public class SentenceReviewPresenter extends BasePresenter<ListenApi2> implements ReviewPresenterX {

    /**
     * Page view. It is set in onInit and nulled in onRelease, and showStatusBar checks it for
     * null.
     */
    private TestReviewView view;
    /**
     * 复习头部
     */
    private ReviewContract headerView;
    /**
     * 播放view
     */
    private ReviewView listenView;
    /**
     * 测试view
     */
    private SentenceQuizView reviewView;
    /**
     * 下一个复习数据
     */
    private ReviewWrapper wrapper;
    /**
     * 加载复习资源的结果:1->加载成功: -1->加载失败: 0->初始状态
     */
    private int loadResult;
    /**
     * 句子(包括Review信息）
     */
    private List<SentenceReview> sentences = new ArrayList<>();
    /**
     * 待复习的records
     */
    private List<SentenceReview> pendingSentences = new LinkedList<>();
    /**
     * 当前轮的复习统计
     */
    private ReviewStat reviewStat = new ReviewStat();
    /**
     * 积分,累积总积分
     */
    private int numPoints;
    /**
     * 每轮分数
     */
    private int incPoints;
    /**
     * 剩余提示
     */
    private long hintsLeft;
    /**
     * 数据管理器，用于本地数据同步
     */
    private SyncDataManager syncManager;
    /**
     * Set by loadReview. Its level drives every fetch in initData and the refresh in
     * onEventMainThread, so loadReview must run before those.
     */
    private SentenceReviewInfo reviewInfo;
    /**
     * 是否正在等待加载结果
     */
    private boolean loading;
    /**
     * 计算复习用时间
     */
    private long startTime = 0;
    /**
     * 暂停前累计的复习用时
     */
    private long elapsedTime = 0;

    /**
     * Builds the header, listening and quiz controllers. Both review controllers route onNext to
     * advanceReview, onFailed to markFailed and onStart to startTimer, so both modes share one
     * queue, one timer and one score.
     */
    @Override
    protected void onInit() {
        view = getView(TestReviewView.class);
        view.setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayStarted() {
                // Reads wrapper through showStatusBar and passes it to the header, so
                // advanceReview must have produced a wrapper before playback starts.
                showStatusBar(com.arialyy.aria.R.color.color_base_bg3);

                headerView.update(wrapper, reviewInfo);

                reviewView.hide();
                listenView.hide();
                view.setHeaderVisible(true);
            }
        });
        //获取同步数据管理器
        syncManager = SyncDataManager.getInstance();
        //注册事件监听
        EventBusPoster.postDelayedEvent(this);
        //配置页面控件
        headerView = new SentenceReviewPresenter2();
        // Attached before init. The header's reset and retry callbacks rerun the whole load,
        // either unconditionally or after checking loadResult.
        headerView.attachView(view.getInnerView(ReviewHeaderView.class));
        headerView.init();
        headerView.setCallback(new ReviewContract.ReviewCallback() {
            @Override
            public void onReset() {
                // Clears scores, lists and loadResult, then starts initData again.
                resetState();
            }

            // Retry goes through tryLoad: it reuses an earlier successful load, or reloads after a
            // failed one.
            @Override
            public void onRetry() {
                //加载失败后重试
                tryLoad();
            }
        });
        // Listening controller, used for sentences whose reviewStatus is 0 or 1.
        listenView = new PlayerReviewController();
        listenView.attachView(view.getInnerView(PlayerView.class));
        listenView.setListener(new ReviewView.ReviewListener() {
            @Override
            public void onNext() {
                advanceReview();
            }

            @Override
            public void onFailed(long sentenceId) {
                SentenceReviewPresenter.this.markFailed(sentenceId);
            }

            @Override
            public void onStart() {
                startTimer();
            }

            @Override
            public void onResult(long sentenceId, ReviewResult result) {
                // Time is measured in whole seconds since the controller's last onStart, plus any
                // time accumulated before a pause.
                SentenceReviewPresenter.this.updateReviewResult(sentenceId, result, elapsedSeconds());
            }
        });
        listenView.init();
        //测试模式
        reviewView = new QuizReviewController();
        // Quiz controller, used for sentences whose reviewStatus is 8.
        reviewView.attachView(view.getInnerView(QuizView.class));
        reviewView.setCallback(new SentenceQuizView.ReviewCallback() {
            @Override
            public void onNext() {
                advanceReview();
            }

            @Override
            public void onFailed(long sentenceId) {
                SentenceReviewPresenter.this.markFailed(sentenceId);
            }

            @Override
            public void onStart() {
                startTimer();
            }

            // Not an override. onItemReviewed below calls it, and it returns the presenter's
            // elapsedSeconds.
            public long getElapsedSeconds() {
                return elapsedSeconds();
            }

            @Override
            public void onShowTranslation() {
                view.enableTranslation();
            }

            @Override
            public void onHint(long reviewId) {
                markHint(reviewId);
            }

            @Override
            public void onItemReviewed(SentenceQuizView.ReviewItem item) {
                // The order matters. updateReviewResult changes the status and the queue first,
                // then retryCount is stored as correctRatio, then wordIndex is passed as the
                // correct count. markCorrect adds points only for the part above the stored count:
                // stored 2 with wordIndex 5 adds 3 to both incPoints and numPoints, while
                // wordIndex 1 adds nothing.
                updateReviewResult(item.reviewId, item.result, getElapsedSeconds());
                setCorrectRatio(item.reviewId, item.retryCount);
                markCorrect(item.reviewId, item.wordIndex);
            }
        });
        reviewView.init();
    }

    /**
     * The sub-controllers are released and nulled only while view is still set, so a second call
     * does not touch them again.
     */
    @Override
    protected void onRelease() {
        EventBusPoster.postEventAsync(this);
        if (view != null) {
            //清除复习界面
            reviewView.release();
            listenView.release();
            headerView.release();
            listenView = null;
            reviewView = null;
            headerView = null;
            view = null;
        }
    }

    @Override
    protected ListenApi2 createModel() {
        // Every getModel() call in this class is cast to ListenApi2 or used through it.
        return new ListenRemoteDataSource();
    }


    @Override
    public void onResume() {
        // Restarts the clock from now but keeps elapsedTime, so time counted before the pause
        // still counts.
        resumeTimer();
    }

    @Override
    public void onPause() {
        pauseTimer();
    }

    @Override
    public void onDestroyView() {
        headerView.onDestroyView();
    }

    @Override
    public void onStop() {
        // Stopping the page persists changed records locally.
        syncChanges();
    }

    /**
     * 得到当前页面状态
     */
    @Override
    public int currentPageStatus() {
        //尚未加载成功
        if (loadResult != 1) return 1;
        // 没有任何可复习的句子
        if (sentences.isEmpty()) return 4;
        // Page codes: 1 = not loaded, 4 = loaded but no sentences, 3 = queue empty so the round is
        // done, 2 = sentences left. loadResult is checked first, so empty lists before a
        // successful load give 1, not 4. For example, 10 loaded sentences with nothing pending
        // give 3.
        if (pendingSentences.isEmpty()) {
            // 待复习队列为空，本轮复习完成
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * 返回键事件：子界面未处理时，同步记录并关闭页面
     */
    @Override
    public void onBackPressed() {
        // Back goes to the listening controller first, then to the quiz. Only if neither consumes
        // it are changes saved and the page closed.
        if (listenView.handleBack()) return;
        if (reviewView.handleBack()) return;
        syncChanges();
        view.finish();
    }

    /**
     * 刷新待复习句子的中文翻译
     */
    public void onEventMainThread(ReviewCard card) {
        // Fetches the sentence levels for the current level again and copies translationZh onto
        // queued records with the same sentenceId. Queued entries are the objects that sentences
        // holds, so the change shows there too. Sentences already taken off the queue keep their
        // old text.
        Observable<List<SentenceLevel>> request = ((ListenApi2) getModel())
            .fetchSentenceLevels(reviewInfo.getLevel());

        addSubscription(request
            .b0(Schedulers.c())
            .I(AndroidSchedulers.mainThread())
            .Z(new SBRespHandler<List<SentenceLevel>>() {
                @Override
                public void onSuccess(List<SentenceLevel> sentenceLevels) {
                    for (SentenceLevel sentenceLevel : sentenceLevels) {
                        for (SentenceReview review : pendingSentences) {
                            if (sentenceLevel.sentenceId == review.sentenceId) {
                                review.translationZh = sentenceLevel.translationZh;
                            }
                        }
                    }
                }
            }));
    }

    /**
     * 开始复习
     */
    @Override
    public void loadReview(SentenceReviewInfo reviewInfo) {
        // loading makes onLoaded react later. The unsynced records saved since the model's last
        // sync time are uploaded first. initData starts only after syncAll empties its map and
        // calls resetState.
        view.showLoading("正在加载数据");

        loading = true;
        this.reviewInfo = reviewInfo;
        //先同步上次未提交的复习数据
        syncAll(syncManager.loadUnsynced(getModel().getLastSyncTime()));
    }

    /**
     * 包装data实体
     */
    public ReviewWrapper buildWrapper() {
        // Page status maps to a different wrapper status. Page 1 gives a wrapper that is not
        // ready. Page 2 gives wrapper status 3 with a mode and sentence data. Page 3 gives status
        // 1 and saves changes. Page 4 gives status 2. Building in page status 2 consumes a queue
        // item, so each call moves the review forward.
        ReviewWrapper result = new ReviewWrapper();
        switch (currentPageStatus()) {
            case 1: // 初始化。
                result.setReady(false);
                break;
            case 2: // 还有待复习的句子
                // Takes the head of the queue. updateQueue may later put the same record back at
                // the head.
                SentenceReview sentenceReview = pendingSentences.remove(0);
                result.setStatus(3).setReady(true);
                result.setReviewMode(toReviewMode(sentenceReview.reviewStatus));
                result.setReviewData(sentenceReview.toListenData());
                result.setReviewStat(reviewStat.copy());
                result.setNumPoints(numPoints);
                result.setIncPoints(incPoints);
                break;
            case 3: // 待复习队列为空，本轮复习完成
                result.setStatus(1).setReady(true);
                result.setReviewStat(reviewStat.copy());
                result.setNumPoints(numPoints);
                result.setIncPoints(incPoints);
                // The end of a round is one of the points where changed records are saved.
                syncChanges();
                break;
            case 4: // 没有可复习的句子
                result.setStatus(2).setReady(true);
                result.setReviewStat(reviewStat.copy());
                result.setNumPoints(numPoints);
                result.setIncPoints(incPoints);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean isFinalStatus(int status) {
        return status == 3;
    }

    /**
     * 切换下一个复习数据
     */
    private void advanceReview() {
        //数据包装
        wrapper = buildWrapper();
        //一切OK
        if (wrapper.isReady()) {
            //隐藏等待指示器
            view.hideWaiting();
            // Wrapper status 1 shows the summary, 2 closes the page because there is nothing to
            // review, and 3 picks a controller by mode. Any other status saves changes and closes.
            // A wrapper that is not ready closes the page without saving.
            switch (wrapper.getStatus()) {
                case 1: // 显示统计界面
                    showSummary();
                    break;
                case 2: //完成页面
                    view.finish();
                    break;
                case 3: //切换复习模式
                    dispatchByMode();
                    break;
                default:
                    finishPage();
                    break;
            }
        } else {
            view.finish();
        }
    }

    /**
     * 切换复习控制器
     */
    private void dispatchByMode() {
        // INIT and RETROSPECT (status 0 and 1) use the listening controller, TEST (status 8) uses
        // the quiz, and UNKNOWN (any other status, such as 9) saves changes and closes the page.
        view.setReviewMode(wrapper.getReviewMode());
        switch (wrapper.getReviewMode()) {
            case RETROSPECT:
            case INIT:
                showNormalReview();
                break;
            case TEST:
                showTestMode();
                break;
            case UNKNOWN:
                finishPage();
                break;
            default:
                break;
        }
    }

    /**
     * 显示普通复习界面
     */
    private void showNormalReview() {
        // The quiz is hidden before the listening view is shown, so only one review controller is
        // visible at a time.
        showStatusBar(android.R.color.transparent);
        view.setHeaderVisible(false);
        //隐藏头部
        headerView.hide();
        //隐藏测试模式
        reviewView.hide();
        //并且显示普通复习界面
        listenView.show(wrapper, reviewInfo);
    }

    /**
     * 显示打字页面
     */
    private void showTestMode() {
        // Mirrors showNormalReview the other way: the header and the listening view are hidden
        // before the quiz is shown.
        showStatusBar(android.R.color.transparent);
        view.setHeaderVisible(false);
        headerView.hide();
        listenView.hide();

        //显示界面
        reviewView.show(wrapper, reviewInfo);
        //显示翻译背景
        view.setTranslationArgs(new TranslationNotePresenter.ReviewArgs(wrapper, reviewInfo.getType(), reviewInfo.getObjectId()));

        // The translation entry is enabled only when the model reports sync as enabled.
        if (getModel().isSyncEnabled()) {
            view.enableTranslation();
        } else {
            view.disableTranslation();
        }
    }

    /**
     * 提交复习记录并关闭页面
     */
    private void finishPage() {
        // Saves before closing, so changes since the last save are handed to the sync manager.
        syncChanges();
        view.finish();
    }

    /**
     * 显示小结界面
     */
    private void showSummary() {
        // Reached when wrapper status 1 marks the end of a round.
        view.setTitle("小结");
        view.showSummaryPage();
    }

    /**
     * 加载句子复习所需数据
     */
    private void initData() {
        // Combines the five requests, each mapped to true. Success of the combined request calls
        // onLoaded(true). Any failure calls onLoaded(false) with the error text. The requests fill
        // presenter fields (sentences, pendingSentences, numPoints, hintsLeft) and the translation
        // cache as side effects, so those fields are only complete after success.
        Observable<Boolean> request = Observable.G(
                requestSentences(),
                requestUserStats(),
                requestHintsLeft(),
                requestTranslationState(),
                requestTranslationSupport()
        );
        addSubscription(request
                .b0(Schedulers.c())
                .m0()
                .I(AndroidSchedulers.mainThread())
                .Z(new SBRespHandler<List<Boolean>>() {
                    @Override
                    public void onSuccess(List<Boolean> bo) {
                        onLoaded(true, null);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // For example, an error whose message is "timeout" shows as "初始化失败:
                        // timeout".
                        String msg = "初始化失败: " + error.getMessage();
                        onLoaded(false, msg);
                    }
                }));
    }

    private Observable<Boolean> requestSentences() {
        // Each SentenceLevel becomes a SentenceReview appended to sentences, then an AudioAddr
        // built from its audio name and addresses. Once the addresses are collected as a list, the
        // stats are refreshed and the whole sentences list is queued in fetch order. The request
        // then yields true.
        return ((ListenApi2) getModel()).fetchSentenceLevels(reviewInfo.getLevel())
                .I(AndroidSchedulers.mainThread())
                .u(new ErrorMapper<List<SentenceLevel>, Observable<SentenceLevel>>() {
                    @Override
                    public Observable<SentenceLevel> call(List<SentenceLevel> sentenceLevels) {
                        return Observable.v(sentenceLevels);
                    }
                })
                .n(new ProgressCallback<SentenceLevel>() {
                    @Override
                    public void call(SentenceLevel sentenceLevel) {
                        // The list is appended to, not replaced, so resetState must clear it
                        // before a reload.
                        sentences.add(new SentenceReview(sentenceLevel));
                    }
                })
                .C(new ErrorMapper<SentenceLevel, AudioAddr>() {
                    @Override
                    public AudioAddr call(SentenceLevel sentenceLevel) {
                        return new AudioAddr(sentenceLevel.audioName, sentenceLevel.audioAddresses);
                    }
                })
                .m0()
                .n(new ProgressCallback<List<AudioAddr>>() {
                    @Override
                    public void call(List<AudioAddr> audioAddrs) {
                        // Recounts the stats before queueing, so the total equals the number of
                        // loaded sentences.
                        refreshStat();
                        pendingSentences.addAll(sentences);
                    }
                })
                .C(new ErrorMapper<List<AudioAddr>, Boolean>() {
                    @Override
                    public Boolean call(List<AudioAddr> audioAddresses) {
                        return true;
                    }
                });
    }

    /**
     * 处理初始资源的加载结果
     */
    private void onLoaded(boolean ok, String msg) {
        // The result is stored even when nobody is waiting, so checkInitState can use it later.
        // The UI reacts only while loading is true, and loading is cleared only on success, so a
        // failed load keeps the page waiting for a retry.
        loadResult = ok ? 1 : -1;
        //正在等待加载结果
        if (loading) {
            //停止等待指示
            view.hideLoading();
            if (ok) {
                //设置试题的hint
                reviewView.setHintsLeft(hintsLeft);
                //加载成功
                advanceReview();
                loading = false;
            } else {
                view.showError(msg);
            }
        }
    }

    /**
     * 批量开始同步记录，记录提交成功后，将数据库中的复习记录标记为同步成功
     */
    private void syncAll(Map<Long, List<ReviewSyncData>> finishedReview) {
        // Uploads one article per pass and recurses. On success, or on either data error, that
        // article's records are marked synced under the last sync time and its key is removed.
        // Other failures stop the chain with onLoaded(false), and the remaining articles stay
        // unsynced. For example, {5:[a,b], 7:[]} uploads article 5, drops 7 without a request,
        // then reaches the empty map and calls resetState.
        if (finishedReview == null || finishedReview.isEmpty()) {
            //重置状态
            resetState();
            return;
        }
        // Articles are uploaded in the map's iteration order.
        final long articleId = finishedReview.keySet().iterator().next();
        final List<ReviewSyncData> reviews = finishedReview.get(articleId);
        if (reviews == null || reviews.isEmpty()) {
            finishedReview.remove(articleId);
            syncAll(finishedReview);
            return;
        }
        Observable<JsonElement> request = ((ListenApi2) getModel())
                .uploadReviewSync(articleId, reviews);
        addSubscription(request
                .b0(Schedulers.c())
                .I(AndroidSchedulers.mainThread())
                .Z(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bo) {
                        syncManager.markSynced(getModel().getLastSyncTime(), articleId, reviews);
                        finishedReview.remove(articleId);
                        syncAll(finishedReview);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        //数据错误时同样删除已提交的数据
                        if (isDataError1(error) || isDataError404(error)) {
                            syncManager.markSynced(getModel().getLastSyncTime(), articleId, reviews);
                            finishedReview.remove(articleId);
                            syncAll(finishedReview);
                        } else {
                            // Ends the chain, so resetState and initData never run. loadResult
                            // becomes -1, so a retry goes through resetState.
                            onLoaded(false, "无法初始化，请检查你的网络!");
                        }
                    }
                }));
    }

    /**
     * 将有变化的复习记录按文章交给同步管理器
     */
    private void syncChanges() {
        // Groups changed records by articleId and clears each hasChanged flag as the record is
        // added. The map is then saved under the last sync time. For example, changed records in
        // articles 5, 5 and 7 give {5:[r1,r2], 7:[r3]}. A record is handed over once until it
        // changes again.
        if (sentences == null || sentences.isEmpty()) return;
        Map<Long, List<ReviewSyncData>> changes = new HashMap<>();
        for (SentenceReview sentenceReview : sentences) {
            if (!sentenceReview.hasChanged) continue;
            List<ReviewSyncData> list = changes.get(sentenceReview.articleId);
            if (list == null) {
                list = new ArrayList<>();
            }
            sentenceReview.hasChanged = false;
            list.add(new ReviewSyncData(sentenceReview));
            // Putting the same list again is harmless. It only matters the first time, when the
            // list is new.
            changes.put(sentenceReview.articleId, list);
        }
        if (!changes.isEmpty()) {
            syncManager.saveReviews(getModel().getLastSyncTime(), changes);
        }
    }

    /**
     * Stores the given value as correctRatio. The quiz passes its retryCount here.
     */
    private boolean setCorrectRatio(long sentenceId, int ratio) {
        final SentenceReview sentenceReview = findSentence(sentenceId);
        if (sentenceReview == null) return false;
        sentenceReview.correctRatio = ratio;
        sentenceReview.hasChanged = true;
        return true;
    }

    private boolean markCorrect(long sentenceId, int numCorrect) {
        final SentenceReview sentenceReview = findSentence(sentenceId);
        if (sentenceReview == null) return false;
        // Only raises the count. The gain goes to both the round score (incPoints) and the running
        // total (numPoints).
        if (numCorrect > sentenceReview.correctCount) {
            incPoints += numCorrect - sentenceReview.correctCount;
            numPoints += numCorrect - sentenceReview.correctCount;
            sentenceReview.correctCount = numCorrect;
            sentenceReview.hasChanged = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts failures per sentence. It does not touch reviewStatus.
     */
    private boolean markFailed(long sentenceId) {
        final SentenceReview sentenceReview = findSentence(sentenceId);
        if (sentenceReview == null) return false;
        sentenceReview.failedTimes += 1;
        sentenceReview.hasChanged = true;
        return true;
    }

    /**
     * Called with the quiz item's review id, which is looked up as a sentenceId like the other
     * mark methods.
     */
    private boolean markHint(long sentenceId) {
        final SentenceReview sentenceReview = findSentence(sentenceId);
        if (sentenceReview == null) return false;
        sentenceReview.numHints += 1;
        sentenceReview.hasChanged = true;
        return true;
    }

    /**
     * <p>
     * 根据复习结果，更新内存数据
     * </p>
     *
     * @param result 复习结果
     * @param time   复习用时
     */
    private boolean updateReviewResult(long sentenceId, ReviewResult result, long time) {
        // Status rules: 0 becomes 8 on success or 1 on failure. 1 becomes 8 on success and stays 1
        // on failure. 8 becomes 9 on success and stays 8 on failure. Other statuses are not
        // changed. For example, status 0 with SUCCESS sets lastReviewStatus 0 and reviewStatus 8,
        // so updateQueue puts the sentence back for a TEST pass.
        SentenceReview sentenceReview = findSentence(sentenceId);
        if (sentenceReview == null) return false;
        // A negative duration is clamped to 0 so reviewTime never decreases.
        if (time < 0) time = 0;
        // The previous status is kept so refreshStat can count a success as a status that changed.
        sentenceReview.lastReviewStatus = sentenceReview.reviewStatus;
        if (sentenceReview.reviewStatus == 0) {
            if (result == ReviewResult.SUCCESS) {
                sentenceReview.reviewStatus = 8;
            } else {
                sentenceReview.reviewStatus = 1;
                sentenceReview.hasFailed = true;
            }
        } else if (sentenceReview.reviewStatus == 1) {
            if (result == ReviewResult.SUCCESS) {
                sentenceReview.reviewStatus = 8;
            } else {
                sentenceReview.hasFailed = true;
            }
        } else if (sentenceReview.reviewStatus == 8) {
            if (result == ReviewResult.SUCCESS) {
                sentenceReview.reviewStatus = 9;
            } else {
                sentenceReview.hasFailed = true;
            }
        }
        // Marked changed for every result, even when the status stays the same, so time and
        // failure flags are synced.
        sentenceReview.hasChanged = true;
        sentenceReview.reviewTime += time;
        //刷新统计
        refreshStat();
        //更新队列信息
        updateQueue(sentenceReview, result);
        return true;
    }

    /**
     * 刷新统计
     */
    private void refreshStat() {
        // Recounts from scratch each time. The total is the number of sentences, status 1 counts
        // as a failure, and any other record whose status differs from lastReviewStatus counts as
        // a success. For example, statuses 1, 8 (last 0), 0 (last 0) and 9 (last 8) give total 4,
        // failures 1 and successes 2.
        if (sentences == null) return;

        reviewStat.clear();
        reviewStat.setTotal(sentences.size());
        for (SentenceReview sentenceReview : sentences) {
            if (sentenceReview.reviewStatus == 1) {
                reviewStat.incFailure();
            } else if (sentenceReview.reviewStatus != sentenceReview.lastReviewStatus) {
                reviewStat.incSuccess();
            }
        }
    }

    private long elapsedSeconds() {
        // Integer division truncates. For example, a start at 10000 ms with 3000 ms saved before a
        // pause, read at 15000 ms, gives (15000 - 10000 + 3000) / 1000 = 8.
        return (System.currentTimeMillis() - startTime + elapsedTime) / 1000;
    }

    private void startTimer() {
        // Each new item starts from zero, dropping time saved from earlier pauses.
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
    }

    private void resumeTimer() {
        startTime = System.currentTimeMillis();
    }

    private void pauseTimer() {
        // Adds the span since the last start or resume. resumeTimer then moves startTime to now.
        elapsedTime += System.currentTimeMillis() - startTime;
    }

    private void showStatusBar(int color) {
        if (view == null) return;
        // Bounds carry the color and three counts: left is the color, top the total, bottom the
        // successes and right the failures. It reads wrapper, so wrapper must already be set.
        StatusBarView.Bounds bounds = new StatusBarView.Bounds();
        bounds.left = color;
        bounds.top = wrapper.getReviewStat().getTotal();
        bounds.bottom = wrapper.getReviewStat().getSuccess();
        bounds.right = wrapper.getReviewStat().getFailure();
        view.renderStatusBar(bounds);
    }

    // 根据复习状态得到复习模式：0->INIT，1->RETROSPECT，8->TEST
    private ReviewMode toReviewMode(int status) {
        // Any status other than 0, 1 and 8, such as 9 after a second success, gives UNKNOWN, which
        // dispatchByMode handles by closing the page.
        if (status == 0) {
            return ReviewMode.INIT;
        } else if (status == 1) {
            return ReviewMode.RETROSPECT;
        } else if (status == 8) {
            return ReviewMode.TEST;
        } else {
            return ReviewMode.UNKNOWN;
        }
    }

    /**
     * 加载用户累计积分
     */
    private Observable<Boolean> requestUserStats() {
        // Sets the running total from the server. markCorrect then adds to it during the review.
        return ((ListenApi2) getModel()).fetchUserStats()
                .n(new ProgressCallback<UserStats>() {
                    @Override
                    public void call(UserStats userStats) {
                        numPoints = userStats.accumulatedNumScore;
                    }
                })
                .C(new ErrorMapper<UserStats, Boolean>() {
                    @Override
                    public Boolean call(UserStats userStats) {
                        return true;
                    }
                });
    }


    /**
     * 剩余提示次数
     */
    private Observable<Boolean> requestHintsLeft() {
        return ((ListenApi2) getModel()).fetchHintsLeft()
                .n(new ProgressCallback<JsonElement>() {
                    @Override
                    public void call(JsonElement bo) {
                        JsonObject jsonObject = bo.getAsJsonObject();
                        // Reads the "hints_left" field as an int into the long field. The quiz
                        // gets the value in onLoaded.
                        hintsLeft = jsonObject.get("hints_left").getAsInt();
                    }
                })
                .C(new ErrorMapper<JsonElement, Boolean>() {
                    @Override
                    public Boolean call(JsonElement bo) {
                        logInfo("fetchHintsLeft success");
                        return true;
                    }
                });
    }

    private Observable<Boolean> requestTranslationState() {
        // Sends the rule type as "2" and the level as a string. An error that ErrorUtil reports as
        // no status is replaced by a default translation for rule type 2 and this level. Other
        // errors are passed on and fail initData. The resulting translation is saved in
        // TranslationCache.
        final int level = reviewInfo.getLevel();
        return ((ListenApi2) getModel()).fetchUserTranslation("2", level + "")
                .K(new ErrorMapper<Throwable, Observable<? extends Translation>>() {
                    @Override
                    public Observable<? extends Translation> call(Throwable t) {
                        boolean noStatus = ErrorUtil.isNoStatus(t);
                        if (noStatus) {
                            return Observable.z(Translation.fillDefaultAttr(2, level));
                        }
                        return Observable.p(t);
                    }
                })
                .n(new ProgressCallback<Translation>() {
                    @Override
                    public void call(Translation translation) {
                        TranslationCache.saveTranslation(AppContextHolder.getContext(), translation);
                    }
                })
                .C(new ErrorMapper<Translation, Boolean>() {
                    @Override
                    public Boolean call(Translation userStatus) {
                        logInfo("fetchTranslationState success");
                        return true;
                    }
                });
    }

    /**
     * 获取翻译价格，出错时标记为不支持翻译
     */
    private Observable<Boolean> requestTranslationSupport() {
        // Rule type 2 and the current level key every cache entry written here. A non-empty price
        // list marks translation as supported, and each trial price stores its id. The error
        // handler marks translation as unsupported for this rule type and level.
        final int rule_type = 2;
        final int level = reviewInfo.getLevel();
        return ((ListenApi2) getModel()).fetchTranslationPrices(rule_type, level)
                .q(new ErrorMapper<List<TranslationPrice>, Boolean>() {
                    @Override
                    public Boolean call(List<TranslationPrice> prices) {
                        // A null or empty price list does not pass this check.
                        return prices != null && !prices.isEmpty();
                    }
                })
                .r()
                .n(new ProgressCallback<List<TranslationPrice>>() {
                    @Override
                    public void call(List<TranslationPrice> prices) {
                        TranslationCache.setSupported(AppContextHolder.getContext(), rule_type, level, true);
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
                        // Checked for null because the error handler supplies a null price.
                        if (price != null && price.isTrial) {
                            TranslationCache.setTrialPriceId(AppContextHolder.getContext(), rule_type, level, price.id);
                        }
                    }
                })
                .K(new ErrorMapper<Throwable, Observable<? extends TranslationPrice>>() {
                    @Override
                    public Observable<? extends TranslationPrice> call(Throwable t) {
                        TranslationCache.setSupported(AppContextHolder.getContext(), rule_type, level, false);
                        return Observable.z(null);
                    }
                })
                .C(new ErrorMapper<TranslationPrice, Boolean>() {
                    @Override
                    public Boolean call(TranslationPrice price) {
                        logInfo("fetchTranslationSupport success");
                        return true;
                    }
                });
    }

    /**
     * All messages from this presenter share the "SentenceReview" tag.
     */
    private static void logInfo(String msg) {
        Log.i("SentenceReview", msg);
    }

    /**
     * 找到句子id对应的复习记录
     */
    private SentenceReview findSentence(long sentenceId) {
        // Linear search that returns the first record with this id, or null when none matches or
        // the list is null. Every mark method stops and returns false on null.
        if (sentences != null) {
            for (SentenceReview sentence : sentences) {
                if (sentence.sentenceId == sentenceId) {
                    return sentence;
                }
            }
        }
        return null;
    }

    /**
     * 更新复习队列信息
     *
     * @param reviewResult 复习结果
     */
    private void updateQueue(SentenceReview sentenceReview, ReviewResult reviewResult) {
        // Drops any queued entry for this sentence. Then, if the result was SUCCESS and the status
        // is now 8 (just moved up from 0 or 1), it puts the record back at the head, so the next
        // buildWrapper shows it in TEST mode. For example, 0 with success becomes 8 and is
        // re-queued. 8 with success becomes 9 and is not. Any failure leaves it out of the queue.
        if (pendingSentences == null || sentenceReview == null) return;
        Iterator<SentenceReview> iterator = pendingSentences.iterator();
        while (iterator.hasNext()) {
            SentenceReview sentenceReview1 = iterator.next();
            if (sentenceReview.sentenceId == sentenceReview1.sentenceId) {
                // 删除当前复习的句子
                iterator.remove();
                break;
            }
        }
        // 首次答对后放回队首，继续测试
        if (reviewResult == ReviewResult.SUCCESS && sentenceReview.reviewStatus == 8) {
            SentenceReview sentenceReview1 = findSentence(sentenceReview.sentenceId);
            if (sentenceReview1 != null) {
                pendingSentences.add(0, sentenceReview1);
            }
        }
    }

    /**
     * <p>
     * 检查页面初始化状态
     * 1) loadResult == 1 允许启动页面
     * 2) loadResult == -1 禁止启动页面，重新初始化数据
     * 3) 其他情况 禁止启动页面
     * </p>
     */
    private boolean checkInitState() {
        //页面可启动
        if (loadResult == 1) {
            // Reuses the earlier successful load. onLoaded acts because tryLoad has just set
            // loading.
            onLoaded(true, null);
            return true;
        } else if (loadResult == -1) {
            //页面禁止启动，-1->初始化失败
            resetState();
            // A failed load is restarted from scratch.
            return false;
        } else {
            //页面禁止启动,0->初始化过程中
            return false;
        }
    }

    /**
     * 复习完成后，需要再次从头对data和数据进行初始化
     */
    private void resetState() {
        //重置分数
        numPoints = 0;
        // Points and hints are cleared, then refilled by initData.
        incPoints = 0;
        //重置提示
        hintsLeft = 0;
        //状态重置为未初始化
        loadResult = 0;
        //状态数据清空
        reviewStat.clear();
        // Both lists must be empty before initData, because requestSentences appends to them.
        sentences.clear();
        pendingSentences.clear();
        //重新初始化数据
        initData();
    }

    /**
     * 数据开始之前进行验证
     */
    private boolean tryLoad() {
        // loading is set before the check so that onLoaded, whether called here or later by
        // initData, hides the indicator and shows the first sentence.
        loading = true;
        boolean ready = checkInitState();
        if (!ready) view.showLoading("正在加载数据!");
        return ready;
    }

    /**
     * 收到结束事件时关闭页面
     */
    public void onEventMainThread(FinishEvent event) {
        // Closes the page without calling syncChanges.
        view.finish();
    }

}
