/*
 * Runs one review session for an article as a bindable service that clients reach through
 * LocalBinder. startReview resets all session state and starts the loads that fill the review
 * list; message codes sent to the handler are merged into loadState, a negative code ends loading
 * with a failure event, and reaching the completion value rebuilds the pending list and posts a
 * success event. Clients then alternate nextReview and the submit or counter methods. Each
 * review's reviewStatus moves through the stages 0, 1, 8 and 9, and innerStatus is the lowest
 * status still present. Changed reviews are flagged and handed to the sync manager grouped by
 * article.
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
import com.solvilix.listen.common.model.CourseReview;
import com.solvilix.listen.common.model.CourseReviewInfo;
import com.solvilix.listen.common.model.ReviewStat;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.ReviewWrapper;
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

public class CourseReviewService extends BaseService {

    /**
     * Shared instance from SentenceSyncService.getInstance, assigned in onCreate.
     */
    SentenceSyncService syncManager;//同步管理器

    CourseReviewInfo reviewInfo;//入口时传递过来的信息

    //innerStatus 有以下几种值：
    //0点听， 1漏听， 8跟读， 9全部完成
    private long innerStatus;

    private ReviewStat reviewStat = new ReviewStat();//本次复习的统计情况
    long userId;//用户id
    long currentSentenceId;//当前句子id

    List<CourseReview> reviews = new ArrayList<>();//复习的列表
    /**
     * Reviews still to present in the current stage, in order; nextReview takes from the head and
     * a missed retry is appended at the tail.
     */
    List<CourseReview> pendingReviews = new LinkedList<>();//当前正在复习的列表

    /**
     * Points earned across the session; setCorrectCount raises it together with incPoints by the
     * same amount.
     */
    int numPoints;//复习总共获取的积分

    //本次复习中新增的积分
    //这个只在跟读环节进行递增.
    private int incPoints;

    /**
     * Always returns this same instance, which hands out the service object directly.
     */
    private final IBinder binder = new LocalBinder();

    //加载状态：各任务完成后按位或入，全部完成时为1118481；-1/-2 表示失败
    private int loadState = 0;

    /**
     * Message handler constructed with the service, so it runs on the looper of the thread that
     * constructs the service.
     */
    class ServiceHandler extends Handler {

        WeakReference<CourseReviewService> serviceRef;

        public ServiceHandler(CourseReviewService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseReviewService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // Once a failure is recorded, every later message is ignored until startReview sets
            // loadState back to 0, so only the first failure is reported.
            if (service.loadState == -1 || service.loadState == -2) {
                return;
            }
            if (msg.what == -1) {
                service.loadState = -1;
                postResultEvent(false, "初始化数据失败!");
            } else if (msg.what == -2) {
                service.loadState = -2;
                postResultEvent(false, "初始化音频失败!");
            }else {
                // Codes are OR-ed in, so a repeated code changes nothing and loads may finish in
                // any order; the state is reset to 0 before the pending list is rebuilt.
                service.loadState = service.loadState | msg.what;
                if ((service.loadState) == 1118481) {
                    service.loadState = 0;
                    refreshPending();
                    postResultEvent(true, "");
                }
            }
        }
    }

    ServiceHandler handler = new ServiceHandler(this);


    //记录subscribe
    private CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription s) {
        if (subscriptions != null) {
            subscriptions.add(s);
        }
    }

    /**
     * A CompositeSubscription that has been unsubscribed unsubscribes anything added to it
     * afterwards, so a fresh one is created to keep addSubscription usable.
     */
    public void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        syncManager = SentenceSyncService.getInstance();

        // Registration is needed for onEventMainThread to receive ReviewLevelChangedEvent.
        EventBusUtils.register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //反注册事件总线
        EventBusUtils.unregister(this);

        if (subscriptions != null) {
            // The composite is not replaced here, since the service is being destroyed.
            subscriptions.unsubscribe();
        }
    }

    /**
     * 复习开始
     */
    public void startReview(CourseReviewInfo reviewInfo) {

        // All session state is cleared before any load starts, so results from the new loads land
        // on empty lists and counters.
        this.currentSentenceId = 0;
        this.incPoints = 0;
        this.numPoints = 0;
        this.loadState = 0;

        reviewStat.clear();
        reviews.clear();
        pendingReviews.clear();

        this.reviewInfo = reviewInfo;

        // Long.parseLong throws NumberFormatException if the stored account id is not numeric.
        userId = Long.parseLong(AccountHelper.getUserId(this));

        // Pending sync work for the user starts alongside the four loads below, which run
        // concurrently.
        addSubscription(
                syncManager.syncPending(userId));
        fetchArticleDetail("");
        loadCourseStatus();
        loadBookSentences();
        loadBookRecords();

    }


    //更新正在等待的复习列表
    private void refreshPending() {
        // With no reviews nothing runs, so innerStatus and the stat keep their previous values.
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        //首先，保存一次变更
        uploadChanges();

        //接下来的步骤，则完全根据现有的数据进行。
        //1.更新当前innerStatus
        updateInnerStatus();
        //2.更新当前统计
        updateReviewStat();
        //3. 更新pending列表
        pendingReviews.clear();
        // Stage 9 means every review is done, so the pending list stays empty.
        if (innerStatus == 9) {
            return;
        }
        for (CourseReview review : reviews) {
            if (review.reviewStatus == innerStatus) {
                pendingReviews.add(review);
            }
        }
    }


    /**
     * 获取下一个复习对象
     */
    public ReviewWrapper nextReview() {
        ReviewWrapper wrapper = new ReviewWrapper();
        // In stage 3 the wrapper takes its mode before refreshPending runs, so it reports the
        // stage just finished; the refresh then moves innerStatus on to the lowest remaining
        // status.
        switch (computeStatus()) {
            case 1://复习数据出错
                wrapper.setReady(false);
                break;
            case 2://当前step的复习没有完成
                // LinkedList removes its head in constant time; the review is taken out here,
                // before any result is submitted for it.
                CourseReview target = pendingReviews.remove(0);
                wrapper.setStatus(3)
                        .setReady(true);
                wrapper.setReviewMode(getReviewMode());
                wrapper.setReviewData(target.toListenData());
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                log("next sentence content: " + target.content);
                break;
            case 3://进入下一个阶段
                wrapper.setStatus(1)
                        .setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setReviewMode(getReviewMode());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                //更改当前innerStatus
                refreshPending();
                break;
            case 4://全部已经完成
                wrapper.setStatus(2)
                        .setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                refreshPending();
                break;
        }
        return wrapper;
    }


    /**
     * 这里有几种情况
     * 1. reviews 为空
     * 2. 某一个步骤  pending 的 Reviews 当前步骤没有完成
     * 3. 某一个步骤 pending 已经为空
     * 4. pending 已经为空，且 innerStatus 为 8 或 9
     */
    private int computeStatus() {
        // Checked in this order: no data, then the current stage, then whether the session is
        // finished. Stage 8 with an empty pending list counts as finished even if some reviews are
        // still at 8.
        if (reviews.isEmpty()) {
            return 1;//数据出错
        } else if (!pendingReviews.isEmpty()) {
            return 2;//直接跳转进入下一句
        } else {
            if (innerStatus == 8 || innerStatus == 9) {
                return 4;//全部完成
            } else {
                return 3;//进入下一个环节
            }
        }
    }


    private ReviewMode getReviewMode() {
        // Stage 9 and any other value map to UNKNOWN.
        if (innerStatus == 0) {
            return ReviewMode.INIT;
        } else if (innerStatus == 1) {
            return ReviewMode.RETROSPECT;
        } else if (innerStatus == 8) {
            return ReviewMode.TEST;
        }
        return ReviewMode.UNKNOWN;
    }

    /**
     * 对于当前sentence设定复习结果
     *
     * @param duration 完成本句子的时间
     */
    public boolean submitResult(long sentenceId, ReviewResult result, long duration) {
        // Unknown ids return false without touching any state.
        CourseReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }
        if (duration < 0) {
            duration = 0;
        }

        log("set sentence result: " + sentenceId + "_" + result.name());

        //根据句子所在的innerStatus进行操作
        if (innerStatus == 0) {//点听环节
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = 8;
            } else {
                review.reviewStatus = 1;
            }
        } else if (innerStatus == 1) {//重听环节
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = 8;
            }
        } else if (innerStatus == 8) {//跟读环节
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = 9;
            }
        }

        // The stat is refreshed before the pending list changes and before hasChanged is set;
        // innerStatus itself only changes in refreshPending.
        updateReviewStat();
        updatePendingList(sentenceId, result);
        review.hasChanged = true;
        // Time adds up over repeated attempts on the same sentence.
        review.reviewTime += duration;//完成cur句子所用的时间

        return true;
    }

    /**
     * Counts hints in any stage, unlike the ratio and count setters, which only work in stage 8.
     */
    public boolean incHitTimes(long sentenceId) {
        CourseReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }
        review.numHints += 1;
        review.hasChanged = true;
        log("inc sentence hitTimes: " + sentenceId + "_" + review.numHints);
        return true;
    }

    /**
     * 更改当前句子的正确率，只在跟读环节生效
     */
    public boolean setCorrectRatio(long sentenceId, int ratio) {
        CourseReview review = findReview(sentenceId);
        if (review == null || innerStatus != 8) {
            return false;
        }
        review.correctRatio = ratio;
        review.hasChanged = true;
        log("set sentence correctRatio: " + sentenceId + "_" + review.correctRatio);

        return true;
    }

    public boolean incFailedTimes(long sentenceId) {
        CourseReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }
        review.failedTimes += 1;
        review.hasChanged = true;
        log("inc sentence failedTimes: " + sentenceId + "_" + review.failedTimes);
        return true;
    }

    public boolean setCorrectCount(long sentenceId, int correctCount) {
        CourseReview review = findReview(sentenceId);
        if (review == null || innerStatus != 8) {
            return false;
        }

        // Only an increase is accepted, and both point totals grow by the difference: a stored
        // count of 3 set to 5 adds 2 points, while setting it to 2 returns false and changes
        // nothing.
        if (correctCount > review.correctCount) {
            incPoints += (correctCount - review.correctCount);
            numPoints += (correctCount - review.correctCount);
            review.correctCount = correctCount;
            review.hasChanged = true;
            log("set sentence correctCount: " + sentenceId + "_" + review.correctCount);
        } else {
            return false;
        }

        return true;
    }

    public long getArticleId() {
        return reviewInfo.getArticleId();
    }

    public long getCurrentSentenceId() {
        return currentSentenceId;
    }

    public void setCurrentSentenceId(long currentSentenceId) {
        this.currentSentenceId = currentSentenceId;
    }

    public String getTag() {
        return reviewInfo.getTag();
    }

    public String getScoreShareUrl() {
        return reviewInfo.getScoreShareUrl();
    }


    //同步当前数据
    public void syncChanges() {
        uploadChanges();
    }

    //保存有变化的复习记录
    private void uploadChanges() {
        // Each changed review is grouped under its articleId and its flag is cleared as it is
        // collected, so the next call sends it again only if it changes again. E.g. changed
        // reviews in articles 7, 7 and 9 give two keys with two and one entries.
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        Map<Long, List<ReviewSyncData>> changes = new HashMap<>();
        for (CourseReview review : reviews) {
            if (review.hasChanged) {
                List<ReviewSyncData> syncDataList = changes.get(review.articleId);
                if (syncDataList == null) {
                    syncDataList = new ArrayList<>();
                }
                review.hasChanged = false;
                syncDataList.add(new ReviewSyncData(review));
                changes.put(review.articleId, syncDataList);
            }
        }

        if (!changes.isEmpty()) {
            syncManager.saveReviews(userId, changes);
        }
    }

    //同步数据，最终提交
    void uploadNext(Map<Long, List<ReviewSyncData>> changes) {
        //由于请求的提交，以articleId为单位，
        //因此对于每一个articleId，一次请求提交一次

        if (changes == null || changes.isEmpty()) {//请求结束
            fetchArticleStat();
            return;
        }

        // HashMap order is unspecified, so articles are sent in an arbitrary order, one request
        // per article.
        long articleId = changes.keySet().iterator().next();

        List<ReviewSyncData> syncDataList = changes.get(articleId);
        // An article with no data is dropped and the method recurses on the rest; an empty map
        // ends the chain with fetchArticleStat.
        if (syncDataList == null || syncDataList.isEmpty()) {
            changes.remove(articleId);
            uploadNext(changes);
            return;
        }

        addSubscription(
                ListenService.getInstance(this)
                        .syncReviews(
                                articleId,
                                syncDataList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChangesUploadSubscriber(this, articleId, syncDataList, changes)));

    }


    void fetchArticleStat() {
        addSubscription(
                ListenService.getInstance(this)
                        .getUserArticle(reviewInfo.getArticleId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ArticleStatSubscriber(this)));


    }

    private void fetchArticleDetail(final String status) {
        addSubscription(
                ListenService.getInstance(this)
                        .getArticle(reviewInfo.getArticleId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ArticleDetailSubscriber(this, status)));
    }


    void uploadAudio(AudioAddr audioAddr) {
        // An empty address source reports the audio failure code, which stops loading through the
        // handler.
        if (audioAddr.isEmpty()) {
            handler.sendEmptyMessage(-2);
        } else {
            // Takes the next remote address; the local file name comes from the original name, not
            // from the address chosen.
            final String fileAddr = audioAddr.next();
            String fileName = AudioNameUtil.getLocalPath(audioAddr.getOriName());
            addSubscription(
                    FileTransferApi.getInstance()
                            .transfer(fileAddr, fileName, ListenConfig.getAudioConfig())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AudioFileSubscriber(this, audioAddr)));


        }

    }

    final void loadReviewList() {
        addSubscription(
                ListenService.getInstance(this)
                        .getUserSentences(reviewInfo.getArticleId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReviewListSubscriber(this)));
    }


    final void loadCourseStatus() {


        addSubscription(
                ListenService.getInstance(this)
                        .getUserArticle(reviewInfo.getArticleId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CourseStatusSubscriber(this)));
    }

    final void loadBookSentences() {
        long bookId = reviewInfo.getBookId();
        // The book id is passed as a decimal string.
        addSubscription(
                ListenService.getInstance(this)
                        .getArticles("1", bookId + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BookSentencesSubscriber(this, bookId)));
    }

    final void loadBookRecords() {
        long bookId = reviewInfo.getBookId();
        addSubscription(
                ListenService.getInstance(this)
                        .getUserBook(bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BookRecordsSubscriber(this, bookId)));
    }


    //更新内部状态，取所有复习中最小的reviewStatus
    private void updateInnerStatus() {
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        // -1 marks that nothing has been seen yet; the loop keeps the minimum, e.g. statuses {8,
        // 1, 9} give 1.
        innerStatus = -1;
        for (CourseReview entity : reviews) {
            if (innerStatus == -1 || innerStatus > entity.reviewStatus) {
                innerStatus = entity.reviewStatus;
            }
        }
        log("current innerStatus: " + innerStatus);

    }


    /**
     * 当复习有变化之后，需要更新复习总结一下
     */
    private void updateReviewStat() {
        if (reviews == null || reviews.isEmpty()) {
            return;
        }
        reviewStat.clear();
        reviewStat.setTotal(reviews.size());
        // Stages 0 and 1 count status 1 as failure and 8 or 9 as success; e.g. 10 reviews with 3
        // at 8 and 2 at 1 give total 10, success 3, failure 2. Stage 8 counts only 9 as success,
        // and stage 9 counts everything as success.
        if (innerStatus == 0 || innerStatus == 1) {
            for (CourseReview review : reviews) {
                if (review.reviewStatus == 1) {
                    reviewStat.incFailure();
                }
                if (review.reviewStatus == 8 || review.reviewStatus == 9) {
                    reviewStat.incSuccess();
                }
            }
            return;
        }
        if (innerStatus == 8) {
            for (CourseReview review : reviews) {
                if (review.reviewStatus == 9) {
                    reviewStat.incSuccess();
                }
            }
            return;
        }
        if (innerStatus == 9) {
            reviewStat.setSuccess(reviews.size());
        }
    }

    private void updatePendingList(long sentenceId, ReviewResult Uresult) {
        if (pendingReviews != null) {
            // Every pending entry with the id is removed, including duplicates.
            Iterator<CourseReview> iterator = pendingReviews.iterator();
            while (iterator.hasNext()) {
                CourseReview entity = iterator.next();
                if (entity.sentenceId == sentenceId) {
                    iterator.remove();
                }
            }
            //更新列表
            if (innerStatus == 1) {//漏听中
                // A miss in stage 1 goes back to the end of the list, so it is asked again after
                // the others until it succeeds.
                if (Uresult == ReviewResult.FAILURE) {//漏听，又存入pending
                    CourseReview sentence = findReview(sentenceId);
                    if (sentence != null) {
                        pendingReviews.add(sentence);
                    }
                }
            }
        }
    }

    /**
     * 根据指定的句子id查找指定的内容
     */
    private CourseReview findReview(long sentenceId) {
        // Linear search that returns the first review with the id.
        if (reviews != null) {
            for (CourseReview review : reviews) {
                if (review.sentenceId == sentenceId) {
                    return review;
                }
            }
        }
        return null;
    }


    private void postResultEvent(boolean isSuccess, String msg) {
        EventBusUtils.post(new ReviewEvent(isSuccess, msg));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public CourseReviewService getService() {
            return CourseReviewService.this;
        }

    }

    @Override
    protected void log(String msg) {
        super.log("CourseReviewService " + msg);
    }

    /**
     * By EventBus naming convention this runs on the main thread; it re-fetches the article and
     * LevelChangedSubscriber handles the result.
     */
    public void onEventMainThread(ReviewLevelChangedEvent event) {

        addSubscription(
                ListenService.getInstance(this)
                        .getArticle(reviewInfo.getArticleId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LevelChangedSubscriber(this))
        );
    }
}
