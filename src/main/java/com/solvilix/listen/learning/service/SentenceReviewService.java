/*
 * Drives one sentence-review session as a bound Android service. resetState clears counters and
 * lists, then starts five asynchronous server loads whose subscribers report through InitHandler;
 * the handler ORs their message codes into syncFlags and posts a ReviewEvent when the combined
 * value reaches 0x111111, or a failure event on code -1 or -2. A client binds through LocalBinder
 * and calls init before resetState, because loadArticles and loadSentences read the review info
 * that init stores. It then polls isReady and alternates buildReviewWrapper with setSentenceResult
 * and the counter setters. Changed reviews are grouped by article and handed to
 * SentenceSyncService.
 */
package com.solvilix.listen.learning.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solvilix.base.android.BaseService;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.api.client.FileTransferApi;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.listen.common.ListenConfig;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.util.AudioNameUtil;
import com.solvilix.listen.common.model.AudioAddr;
import com.solvilix.listen.common.model.ReviewStat;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.SentenceReview;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import com.solvilix.listen.learning.event.ReviewEvent;
import com.solvilix.listen.learning.event.ReviewLevelChangedEvent;
import com.solvilix.listen.sync.service.SentenceSyncService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SentenceReviewService extends BaseService {

    /**
     * Returned from onBind so in-process clients can reach this instance through
     * LocalBinder.getService.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * 复习信息
     **/
    private SentenceReviewInfo sentenceReviewInfo;
    /**
     * Rebuilt from scratch by updateStats after each answer; wrappers receive reviewStat.copy()
     * rather than this object.
     */
    private ReviewStat reviewStat = new ReviewStat();
    /**
     * 复习句子列表
     **/
    List<SentenceReview> sentenceReviews = new ArrayList<SentenceReview>();
    /**
     * 等待复习的句子列表
     **/
    List<SentenceReview> pendingReviews = new LinkedList<SentenceReview>();

    SentenceSyncService syncService;
    long userId;
    /**
     * Raised together with incPoints by setCorrectCount, zeroed with it by resetState, and copied
     * into every ready wrapper.
     */
    int numPoints;

    /**
     * 0 while loading, 1 after postResult(true), -1 after postResult(false); isReady and
     * getNextAction branch on it, and resetState returns it to 0.
     */
    int reviewState;
    private int incPoints;


    long totalPoints;
    /**
     * Bit set built up by InitHandler from loader messages; -1 or -2 marks a failed load and makes
     * the handler ignore every later message until resetState sets it back to 0.
     */
    private int syncFlags = 0;

    /**
     * Receives completion codes from the loaders and from uploadAudio on the main thread.
     */
    InitHandler handler = new InitHandler(this);

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Every request is registered here so that clearSubscriptions and onDestroy can cancel it.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions != null) {
            this.subscriptions.add(subscription);
        }
    }

    /**
     * A new composite replaces the unsubscribed one because an unsubscribed CompositeSubscription
     * immediately unsubscribes anything added to it later.
     */
    public void clearSubscriptions() {
        if (this.subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        syncService = SentenceSyncService.getInstance();
        //register event bus
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //unregister event bus
        EventBusUtils.unregister(this);
        clearSubscriptions();
        // Drops queued loader messages so a result that arrives after destruction cannot post a
        // ReviewEvent.
        handler.removeCallbacksAndMessages(null);
    }

    public void init(SentenceReviewInfo reviewInfo) {
        sentenceReviewInfo = reviewInfo;
        // Long.parseLong throws NumberFormatException if the account helper returns a non-numeric
        // id; userId is later used by syncChangedReviews.
        userId = Long.parseLong(AccountHelper.getUserId(this));
        addSubscription(syncService.syncPending(userId));
    }


    /**
     * 重置状态并重新加载数据
     */
    public void resetState() {
        // All state, syncFlags included, is cleared before the loads start, so flags or a -1 left
        // by an earlier run cannot block or complete the new one.
        numPoints = 0;
        incPoints = 0;
        totalPoints = 0L;
        syncFlags = 0;
        reviewState = 0;
        reviewStat.clear();
        sentenceReviews.clear();
        pendingReviews.clear();
        loadInitialData();
    }

    /**
     * 开启异步初始化
     */
    private void loadInitialData() {
        loadLevelSettings();
        loadUserInfo();
        loadStudyStats();
        loadArticles();
        loadSentences();
    }

    /**
     * 上传更新的句子
     *
     * @param data 要更新的文章和句子的集合
     */
    final void uploadReviewSync(final Map<Long, List<ReviewSyncData>> data) {
        // Walks the map one article per call and removes entries as it goes, so it mutates the
        // caller's map; once no article is left it reloads everything through resetState.
        if (data == null || data.isEmpty()) {
            resetState();
            return;
        }
        // The article taken is whichever key the map's iterator yields first, so the upload order
        // is not fixed.
        long articleId = data.keySet().iterator().next();
        final List<ReviewSyncData> sentenceDatas = data.get(articleId);
        if (sentenceDatas == null || sentenceDatas.isEmpty()) {
            // An article with no sentence data is dropped without a request, and the rest of the
            // map is processed at once.
            data.remove(articleId);
            uploadReviewSync(data);
            return;
        }
        // The subscriber receives the article id, its list and the whole map, so continuing with
        // the remaining articles depends on it.
        addSubscription(ListenService.getInstance(this).syncReviews(articleId, sentenceDatas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSettingsSubscriber(this, articleId, sentenceDatas, data)));
    }

    /**
     * 判断是否复习数据初始化ok，已经ok就把复习状态设为reviewState == 1
     *
     * @return boolean
     */
    public boolean isReady() {
        // While ready, each call re-posts a success ReviewEvent, so every poll notifies
        // subscribers again.
        if (reviewState == 1) {
            //init review when success
            postResult(true, "");
            return true;
        }
        // A poll after a failed load starts a full reload, so isReady doubles as a retry.
        if (reviewState == -1) {
            //-1: reset when failure
            resetState();
            return false;
        }
        return false;
    }

    public ReviewWrapper buildReviewWrapper() {
        ReviewWrapper wrapper = new ReviewWrapper();
        // Action 1 means not loaded, 2 means a question is pending, 3 means the queue is drained
        // (summary), and 4 means no sentences were loaded.
        switch (getNextAction()) {
            //before init
            case 1:
                wrapper.setReady(false);
                break;
            //show listen question
            case 2:
                // Takes the head of the queue; updateReviewQueue may put the same review back at
                // the front after a successful answer.
                SentenceReview review = pendingReviews.remove(0);
                wrapper.setStatus(3).setReady(true);
                wrapper.setReviewMode(toReviewMode(review.reviewStatus));
                wrapper.setReviewData(review.toListenData());
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                log("next sentence content: " + review.content);
                break;
            //show result summary
            case 3:
                wrapper.setStatus(1).setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                // Reaching the summary pushes every changed review to the sync service.
                syncChangedReviews();
                break;
            // No sentences at all: a ready wrapper with status 2 and only the stats and points.
            case 4:
                wrapper.setStatus(2).setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                break;
        }
        return wrapper;
    }

    private int getNextAction() {
        // Example: reviewState 1, ten loaded sentences and an empty pending queue gives 3;
        // reviewState 0 gives 1 whatever the lists hold.
        return reviewState == 1 ? //初始化成功， ？ 有听力题目 ： 没有题目 ， ？ 完成 ： 显示结果
                sentenceReviews.isEmpty() ? 4 : (pendingReviews.isEmpty() ? 3 : 2) : 1;
    }

    private ReviewMode toReviewMode(int status) {
        // Status 0 maps to INIT, 1 to RETROSPECT and 8 to TEST; 9 and any other value map to
        // UNKNOWN.
        return status == 0 ? ReviewMode.INIT : (
                status == 1 ? ReviewMode.RETROSPECT : (
                        status == 8 ? ReviewMode.TEST : ReviewMode.UNKNOWN
                ));
    }

    /*设置复习结果信息*/
    public boolean setSentenceResult(long elapsed, ReviewResult result, long reviewTime) {
        // The elapsed argument is matched against sentenceId; an unknown id returns false and
        // changes nothing.
        SentenceReview currentReview = findReview(elapsed);
        if (currentReview == null) return false;
        if (reviewTime < 0) reviewTime = 0L;
        log("set sentence result: " + elapsed + "_" + result.name() + ", time: " + reviewTime);
        // The previous status is kept so updateStats can tell which reviews advanced in this
        // answer.
        currentReview.lastReviewStatus = currentReview.reviewStatus;
        // Success moves 0 to 8, 1 to 8 and 8 to 9; failure moves 0 to 1 and leaves 1 and 8 in
        // place, and every failure sets hasFailed. Example: status 0 answered wrongly becomes 1
        // with hasFailed true.
        if (currentReview.reviewStatus == 0) {// init
            if (result == ReviewResult.SUCCESS)
                currentReview.reviewStatus = 8;// -> test
            else {
                currentReview.reviewStatus = 1;// -> retrospect
                currentReview.hasFailed = true;
            }
        } else if (currentReview.reviewStatus == 1) {// -> retrospect
            if (result == ReviewResult.SUCCESS)
                currentReview.reviewStatus = 8;// -> test
            else
                currentReview.hasFailed = true;
        } else if (currentReview.reviewStatus == 8) {// -> test
            if (result == ReviewResult.SUCCESS)
                currentReview.reviewStatus = 9;// done
            else
                currentReview.hasFailed = true;
        }
        // Any other status keeps its value but is still marked changed and still has the time
        // added.
        currentReview.hasChanged = true;
        currentReview.reviewTime += reviewTime;
        // Stats are rebuilt before the queue changes; neither step reads the other's result.
        updateStats();
        updateReviewQueue(currentReview, result);
        return true;
    }

    /*增加提示总次数*/
    public boolean incHintTimes(long elapsed) {
        SentenceReview currentReview = findReview(elapsed);
        if (currentReview == null) return false;
        // Hint count only grows; the sentence is flagged for the next sync.
        currentReview.numHints++;
        currentReview.hasChanged = true;
        log("inc sentence hitTimes: " + elapsed + "_" + currentReview.numHints);
        return true;
    }

    /*增加失败总次数*/
    public boolean incFailedTimes(long elapsed) {
        SentenceReview currentReview = findReview(elapsed);
        if (currentReview == null) return false;
        // Counted separately from setSentenceResult, which does not touch failedTimes.
        currentReview.failedTimes++;
        currentReview.hasChanged = true;
        log("inc sentence failedTimes: " + elapsed + "_" + currentReview.failedTimes);
        return true;
    }

    /*设置正确率*/
    public boolean setCorrectRatio(long elapsed, int ratio) {
        SentenceReview currentReview = findReview(elapsed);
        if (currentReview == null) return false;
        // The ratio is stored as given, with no range check.
        currentReview.correctRatio = ratio;
        currentReview.hasChanged = true;
        log("set sentence correctRatio: " + elapsed + "_" + currentReview.correctRatio);
        return true;
    }

    /*设置正确单词个数*/
    public boolean setCorrectCount(long elapsed, int count) {
        SentenceReview currentReview = findReview(elapsed);
        if (currentReview == null) return false;
        // Points grow only when the count rises. Example: stored count 3 and new count 5 add 2 to
        // incPoints and numPoints; a repeated 5 returns false.
        if (count > currentReview.correctCount) {
            incPoints += count - currentReview.correctCount;
            numPoints += count - currentReview.correctCount;
            currentReview.correctCount = count;
            currentReview.hasChanged = true;
            log("set sentence correctCount: " + elapsed + "_" + currentReview.correctCount);
        } else
            return false;
        return true;
    }

    public long getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(long points) {
        totalPoints = points;
    }

    /*同步复习结果*/
    public void syncReviews() {
        syncChangedReviews();
    }

    private void syncChangedReviews() {
        /*sync review immediately*/
        if (sentenceReviews == null || sentenceReviews.isEmpty()) return;
        Map<Long, List<ReviewSyncData>> data = new HashMap<Long, List<ReviewSyncData>>();
        List<ReviewSyncData> datas;
        // Groups changed reviews by articleId, building one ReviewSyncData per review.
        for (SentenceReview sentenceReview : sentenceReviews) {
            if (sentenceReview.hasChanged) {
                datas = data.get(sentenceReview.articleId);
                if (datas == null) datas = new ArrayList<ReviewSyncData>();
                // The flag is cleared as each review is collected, so a later call sends only
                // reviews changed after this one.
                sentenceReview.hasChanged = false;
                datas.add(new ReviewSyncData(sentenceReview));
                data.put(sentenceReview.articleId, datas);
            }
        }
        if (!data.isEmpty()) {
            // No save call is made when no review changed.
            syncService.saveReviews(userId, data);
        }
    }

    /**
     * 加载年级设置信息从服务器
     */
    private void loadLevelSettings() {
        addSubscription(ListenService.getInstance(this).getTestLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadLevelSubscriber(this)));

    }

    /*依次处理音频地址列表中的音频*/
    final void uploadAudio(List<AudioAddr> audioAddrs) {
        // An empty list reports code 4096 to InitHandler, which ORs it into syncFlags like any
        // loader code.
        if (audioAddrs.isEmpty()) {
            handler.sendEmptyMessage(4096);
            return;
        }
        AudioAddr audioAddr = audioAddrs.get(0);
        // A head entry with no keys left fails the whole audio step with -2.
        if (audioAddr.isEmpty()) {
            handler.sendEmptyMessage(-2);
            return;
        }
        // next() takes the key for this attempt; the local file path comes from the entry's
        // original name.
        String key = audioAddr.next();
        String filePath = AudioNameUtil.getLocalPath(audioAddr.getOriName());
        // The subscriber receives the whole list, so moving on to the next key or entry depends on
        // it.
        addSubscription(FileTransferApi.getInstance().transfer(key, filePath, ListenConfig.getAudioConfig())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadAudioSubscriber(this, audioAddrs)));
    }


    /*请求用户学习信息*/
    private void loadUserInfo() {

        addSubscription(ListenService.getInstance(this).getUserRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadUserInfoSubscriber(this)));

    }



    private void loadStudyStats() {
        addSubscription(ListenService.getInstance(this).getUserStats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadStatsSubscriber(this)));
    }

    private void loadArticles() {
        // The level is read once and passed to the subscriber, so a level change during the
        // request does not alter how the result is handled.
        final int level = sentenceReviewInfo.getLevel();
        addSubscription(ListenService.getInstance(this).getArticles("2", sentenceReviewInfo.getLevel() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadArticlesSubscriber(this, level)));
    }

    /*请求文章中的所有句子*/
    private void loadSentences() {
        final int level = sentenceReviewInfo.getLevel();
        addSubscription(ListenService.getInstance(this).getUserSentenceLevels(level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSentencesSubscriber(this, level)));
    }


    /**
     * The only place reviewState becomes 1 or -1; the event carries the message that InitHandler
     * supplies on failure.
     */
    final void postResult(boolean success, String errorMessage) {
        reviewState = success ? 1 : -1;
        EventBusUtils.post(new ReviewEvent(success, errorMessage));

    }

    public class LocalBinder extends Binder {
        public SentenceReviewService getService() {
            return SentenceReviewService.this;
        }
    }

    /**
     * Example: three reviews with status 1, 8 (last 0) and 8 (last 8) give total 3, one failure
     * and one success; the last counts as neither.
     */
    final void updateStats() {
        if (sentenceReviews == null) return;
        reviewStat.clear();
        reviewStat.setTotal(sentenceReviews.size());

        for (SentenceReview review : sentenceReviews) {
            if (review.reviewStatus == 1) {// retrospect
                reviewStat.incFailure();
            } else if (review.reviewStatus != review.lastReviewStatus) {
                reviewStat.incSuccess();
            }
        }
    }

    /*更新复习队列*/
    private void updateReviewQueue(SentenceReview review, ReviewResult result) {
        // Drops the first queued entry with this sentence id, which is usually none because
        // buildReviewWrapper already removed it.
        if (pendingReviews == null || review == null) return;
        /*remove current*/
        for (Iterator<SentenceReview> it = pendingReviews.iterator(); it.hasNext(); ) {
            SentenceReview sr = it.next();
            if (review.sentenceId == sr.sentenceId) {
                it.remove();
                break;
            }
        }
        /*add test*/
        if (result == ReviewResult.SUCCESS && review.reviewStatus == 8) {// test
            SentenceReview testReview = findReview(review.sentenceId);
            if (testReview != null)
                pendingReviews.add(0, testReview);
        }
    }

    /**
     * Linear search that returns the first review with a matching sentenceId, or null.
     */
    private SentenceReview findReview(long id) {
        if (sentenceReviews == null) return null;
        for (SentenceReview review : sentenceReviews) {
            if (review.sentenceId == id)
                return review;
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void log(String data) {
        super.log("SentenceReviewService " + data);
    }

    /**
     * A level change refetches the test level without resetting the session.
     */
    public void onEventMainThread(ReviewLevelChangedEvent event) {
        addSubscription(ListenService.getInstance(this).getTestLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadLevelEventSubscriber(this)));

    }

    class InitHandler extends Handler {

        /**
         * The service is looked up on each message, and a message that arrives after the service
         * is gone is ignored.
         */
        WeakReference<SentenceReviewService> serviceRef;

        public InitHandler(SentenceReviewService service) {
            serviceRef = new WeakReference<SentenceReviewService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SentenceReviewService service = serviceRef.get();
            if (service == null) return;
            // After a failure, messages still arriving from other loaders are ignored, so at most
            // one failure event is posted per run.
            if (service.syncFlags == -1 || service.syncFlags == -2)
                return;
            if (msg.what == -1) {
                service.syncFlags = -1;
                // postResult here is the enclosing service's method, so it sets reviewState to -1
                // as well.
                postResult(false, "初始化数据失败！");
                return;
            }
            if (msg.what == -2) {
                service.syncFlags = -2;
                postResult(false, "初始化音频失败！");
                return;
            }
            // Codes are ORed in, so a repeated code changes nothing and the order of arrival does
            // not matter.
            service.syncFlags |= msg.what;
            // all loading steps have reported success
            if (service.syncFlags == 0x111111) {
                // Resetting to 0 ensures success is posted once per completed set of loads.
                service.syncFlags = 0;
                postResult(true, "");
            }
        }
    }

}
