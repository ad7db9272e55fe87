/*
 * Runs a sentence review session as a bound Android service. init uploads locally saved review
 * results one book at a time, then reset clears the session and starts parallel loads. Each load
 * reports a bit to ReviewHandler, which marks the session ready or failed and posts a
 * ReviewInitEvent. Clients then call nextWrapper to pull sentences, and report outcomes through
 * setReviewResult and the record methods. Each of these marks the review as changed.
 * syncChangedReviews later writes the changed reviews back to local storage, keyed by user.
 */
package com.solvilix.listen.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solvilix.account.UserHelper;
import com.solvilix.base.BaseService;
import com.solvilix.community.util.EventBusHelper;
import com.solvilix.http.ErrorEvent;
import com.solvilix.listen.ListenApi;
import com.solvilix.listen.data.AudioManager;
import com.solvilix.listen.event.ReviewEvent;
import com.solvilix.listen.event.ReviewInitEvent;
import com.solvilix.listen.model.AudioAddr;
import com.solvilix.listen.model.ReviewStat;
import com.solvilix.listen.model.ReviewSyncData;
import com.solvilix.listen.model.ReviewWrapper;
import com.solvilix.listen.model.SentenceLevel;
import com.solvilix.listen.model.SentenceReview;
import com.solvilix.listen.model.SentenceReviewInfo;
import com.solvilix.listen.model.Translation;
import com.solvilix.listen.model.TranslationPrice;
import com.solvilix.listen.model.UserStats;
import com.solvilix.listen.review.ReviewMode;
import com.solvilix.listen.review.ReviewResult;
import com.solvilix.listen.util.AudioFileNames;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SentenceReviewService extends BaseService {

    /**
     * reviewState holds one of these values; only setInitResult and reset assign it.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_FAILED = -1;

    // each load step sets its own bit; initialization is done when all bits are set
    private static final int LOAD_LEVEL = 1;
    /**
     * The load bits are distinct powers of two, so OR-ing any subset never collides. For example,
     * level plus user stats gives 1 | 16 = 17.
     */
    private static final int LOAD_USER_STATS = 16;
    private static final int LOAD_PROGRAM = 256;
    private static final int LOAD_AUDIO = 4096;
    private static final int LOAD_TRANSLATION = 65536;
    private static final int LOAD_TRANSLATION_PRICE = 1048576;

    /**
     * Sum of all six bits (1118481); initState must equal this exactly before the session is
     * marked ready.
     */
    private static final int ALL_LOADED_MASK = LOAD_LEVEL | LOAD_USER_STATS | LOAD_PROGRAM
            | LOAD_AUDIO | LOAD_TRANSLATION | LOAD_TRANSLATION_PRICE;

    /**
     * Negative message codes, so they can never be confused with a load bit; ReviewHandler stores
     * them in initState to latch a failure.
     */
    private static final int MSG_LOAD_FAILED = -1;
    private static final int MSG_AUDIO_FAILED = -2;

    /**
     * Internal results of getReviewState; nextWrapper maps them to wrapper statuses 3, 1 and 2.
     */
    private static final int REVIEW_NOT_READY = 1;
    private static final int REVIEW_NEXT = 2;
    private static final int REVIEW_COMPLETE = 3;
    private static final int REVIEW_EMPTY = 4;

    /**
     * Per-sentence progress: INIT goes to TESTED on success or RETROSPECT on failure; RETROSPECT
     * goes to TESTED on success; TESTED goes to SOLIDIFIED on success.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_RETROSPECT = 1;
    private static final int STATUS_TESTED = 8;
    private static final int STATUS_SOLIDIFIED = 9;

    private final IBinder binder = new LocalBinder();
    private ListenApi dataManager;
    private SentenceReviewInfo reviewInfo;

    /**
     * Created in the constructor, so it exists before onCreate and before any load callback can
     * post to it.
     */
    ReviewHandler handler;

    private int reviewState;

    AudioManager audioManager;

    long userId;
    long sessionTime;

    private ReviewStat reviewStat = new ReviewStat();
    /**
     * reviews holds every review of the session and is what findReview and updateStats scan;
     * pendingReviews is the queue nextWrapper takes its head from.
     */
    List<SentenceReview> reviews = new ArrayList<>();
    List<SentenceReview> pendingReviews = new LinkedList<>();

    /**
     * numPoints and incPoints both grow by the same delta in addCorrectCount, and reset zeroes
     * both.
     */
    int numPoints;
    private int incPoints;

    /**
     * Accumulated load bits, or MSG_LOAD_FAILED / MSG_AUDIO_FAILED once a load has failed.
     */
    private int initState = 0;

    public SentenceReviewService() {
        handler = new ReviewHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The registration here is paired with the unregister in onDestroy, so event delivery
        // stops when the service is destroyed.
        dataManager = ListenApi.getInstance();
        audioManager = AudioManager.getInstance();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Entry point before reviewing; getLevel is read later by the load methods, so reviewInfo must
     * be set before reset runs.
     */
    public void init(SentenceReviewInfo reviewInfo) {
        this.reviewInfo = reviewInfo;
        userId = UserHelper.getUserId(this);
        Map<Long, List<ReviewSyncData>> syncData = audioManager.loadSyncData(userId);
        syncReviews(syncData);
    }

    /**
     * Restarts the session from scratch. Clearing initState and reviewState first means stale bits
     * or a latched failure cannot finish or block the new load.
     */
    public void reset() {
        numPoints = 0;
        incPoints = 0;
        sessionTime = 0;
        initState = 0;
        reviewState = STATE_NONE;
        reviewStat.clear();
        reviews.clear();
        pendingReviews.clear();
        loadAll();
    }

    /**
     * Starts five of the six load steps; the LOAD_AUDIO bit only arrives through loadAudio.
     */
    private void loadAll() {
        loadLevel();
        loadUserStats();
        loadPrograms();
        loadTranslations();
        loadTranslationPrices();
    }

    /**
     * Works through the map one book at a time. A book with a null or empty list is removed and
     * the rest retried. A non-empty book is handed to dataManager with a callback that holds the
     * remaining map. Once the map is empty, reset begins the normal load.
     */
    private void syncReviews(final Map<Long, List<ReviewSyncData>> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            reset();
            return;
        }

        // Takes whichever key the map's iterator yields first, so book order follows the map, not
        // any sort.
        final long bookId = dataMap.keySet().iterator().next();
        final List<ReviewSyncData> data = dataMap.get(bookId);
        if (data == null || data.isEmpty()) {
            dataMap.remove(bookId);
            syncReviews(dataMap);
            return;
        }

        dataManager.syncReviews(this, bookId, data,
                new ReviewSyncCallback(this, bookId, data, dataMap));
    }

    /**
     * Returns true only when ready, re-posting a success event so a newly attached client gets it
     * too. A failed state triggers a full reload via reset and returns false, as does a load still
     * in progress.
     */
    public boolean checkInitialized() {
        if (reviewState == STATE_READY) {
            setInitResult(true, "");
            return true;
        }

        if (reviewState == STATE_FAILED) {
            reset();
        }

        return false;
    }

    /**
     * Builds the client's next step. For REVIEW_NEXT, the queue head is removed, so each call
     * advances. The stats snapshot is a copy, so later updates don't alter a wrapper already
     * handed out. The complete case also flushes changed reviews.
     */
    public ReviewWrapper nextWrapper() {
        ReviewWrapper wrapper = new ReviewWrapper();
        switch (getReviewState()) {
            case REVIEW_NOT_READY:
                wrapper.setReady(false);
                break;
            case REVIEW_NEXT:
                SentenceReview review = pendingReviews.remove(0);
                wrapper.setStatus(3).setReady(true);
                wrapper.setReviewMode(toReviewMode(review.reviewStatus));
                wrapper.setReviewData(review.toListenData());
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                log("next sentence content: " + review.content);
                break;
            case REVIEW_COMPLETE:
                wrapper.setStatus(1).setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                syncChangedReviews();
                break;
            case REVIEW_EMPTY:
                wrapper.setStatus(2).setReady(true);
                wrapper.setReviewStat(reviewStat.copy());
                wrapper.setNumPoints(numPoints);
                wrapper.setIncPoints(incPoints);
                break;
        }
        return wrapper;
    }

    /**
     * Order matters: an empty reviews list is reported as EMPTY before the pending queue is
     * checked. Otherwise a session with nothing to review would look COMPLETE.
     */
    private int getReviewState() {
        if (reviewState != STATE_READY) {
            return REVIEW_NOT_READY;
        }

        if (reviews.isEmpty()) {
            return REVIEW_EMPTY;
        }

        if (pendingReviews.isEmpty()) {
            return REVIEW_COMPLETE;
        }

        return REVIEW_NEXT;
    }

    /**
     * SOLIDIFIED and any other value map to UNKNOWN.
     */
    private ReviewMode toReviewMode(int status) {
        if (status == STATUS_INIT) {
            return ReviewMode.INIT;
        }

        if (status == STATUS_RETROSPECT) {
            return ReviewMode.RETROSPECT;
        }

        if (status == STATUS_TESTED) {
            return ReviewMode.TEST;
        }

        return ReviewMode.UNKNOWN;
    }

    /**
     * Returns false if the sentence is not in reviews. A negative time is clamped to 0 before
     * being added to the review's total.
     */
    public boolean setReviewResult(long sentenceId, ReviewResult result, long reviewTime) {
        SentenceReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }

        if (reviewTime < 0) {
            reviewTime = 0;
        }

        log("set sentence result: " + sentenceId + "_" + result.name() +
                ", time: " + reviewTime);

        // Snapshot taken before the transition so updateStats can tell whether this result changed
        // the status.
        review.lastReviewStatus = review.reviewStatus;

        if (review.reviewStatus == STATUS_INIT) {
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = STATUS_TESTED;
            } else {
                review.reviewStatus = STATUS_RETROSPECT;
                review.hasFailed = true;
            }
        } else if (review.reviewStatus == STATUS_RETROSPECT) {
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = STATUS_TESTED;
            } else {
                review.hasFailed = true;
            }
        } else if (review.reviewStatus == STATUS_TESTED) {
            if (result == ReviewResult.SUCCESS) {
                review.reviewStatus = STATUS_SOLIDIFIED;
            } else {
                review.hasFailed = true;
            }
        }

        // Any recorded result counts as a change, including a failure that leaves the status as it
        // was.
        review.hasChanged = true;
        review.reviewTime += reviewTime;
        updateStats();
        updatePendingReviews(review, result);
        return true;
    }

    public boolean recordHint(long sentenceId) {
        SentenceReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }

        review.numHints += 1;
        review.hasChanged = true;
        log("inc sentence hitTimes: " + sentenceId + "_" + review.numHints);
        return true;
    }

    public boolean recordFailure(long sentenceId) {
        SentenceReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }

        review.failedTimes += 1;
        review.hasChanged = true;
        log("inc sentence failedTimes: " + sentenceId + "_" + review.failedTimes);
        return true;
    }

    public boolean setCorrectRatio(long sentenceId, int correctRatio) {
        SentenceReview review = findReview(sentenceId);
        if (review == null) {
            return false;
        }

        review.correctRatio = correctRatio;
        review.hasChanged = true;
        log("set sentence correctRatio: " + sentenceId + "_" + review.correctRatio);
        return true;
    }

    /**
     * Points only rise: with correctCount 3 and cnt 5, both point totals grow by 2 and
     * correctCount becomes 5. A cnt of 5 or less afterwards returns false without logging.
     */
    public boolean addCorrectCount(long sentenceId, int cnt) {
        SentenceReview review = findReview(sentenceId);
        if (review != null && cnt > review.correctCount) {
            incPoints += cnt - review.correctCount;
            numPoints += cnt - review.correctCount;
            review.correctCount = cnt;
            review.hasChanged = true;
        } else {
            return false;
        }

        log("set sentence correctCount: " + sentenceId + "_" + review.correctCount);
        return true;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void refreshRecords() {
        syncChangedReviews();
    }

    /**
     * Any exception from the sync is swallowed, so a failed save never reaches the caller.
     */
    public void saveProgress() {
        try {
            dataManager.syncProgress(this, true);
        }catch (Exception ignore){}
    }

    /**
     * Groups changed reviews by articleId into the same map shape that init loads from
     * audioManager. Each flag is cleared as its review is copied, so a second call saves only
     * newer changes.
     */
    private void syncChangedReviews() {
        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        Map<Long, List<ReviewSyncData>> dataMap = new HashMap<>();
        for (SentenceReview review : reviews) {
            if (review.hasChanged) {
                List<ReviewSyncData> data = dataMap.get(review.articleId);
                if (data == null) {
                    data = new ArrayList<>();
                }

                review.hasChanged = false;
                ReviewSyncData dataToSave = new ReviewSyncData(review);
                data.add(dataToSave);
                dataMap.put(review.articleId, data);
            }
        }

        if (!dataMap.isEmpty()) {
            audioManager.saveSyncData(userId, dataMap);
        }
    }

    private void loadLevel() {
        dataManager.fetchSentenceLevel(this, reviewInfo.getLevel(),
                new SentenceLevelCallback(this, SentenceLevel.class));
    }

    /**
     * Uses only the first address. An empty list means the step is done and posts LOAD_AUDIO,
     * while an address with nothing left posts the audio failure. Otherwise it downloads from
     * addr.next() into a file named from the address's original name.
     */
    private void loadAudio(final List<AudioAddr> audioAddrs) {
        if (audioAddrs.isEmpty()) {
            handler.sendEmptyMessage(LOAD_AUDIO);
            return;
        }

        AudioAddr addr = audioAddrs.get(0);
        if (addr.isEmpty()) {
            handler.sendEmptyMessage(MSG_AUDIO_FAILED);
            return;
        }

        String uri = addr.next();
        String fileName = AudioFileNames.getFileName(addr.getOriName());

        dataManager.downloadAudio(uri, fileName,
                new AudioDownloadCallback(this, audioAddrs));
    }

    private void loadUserStats() {
        dataManager.fetchUserStats(this,
                new UserStatsCallback(this, UserStats.class));
    }

    private void loadPrograms() {
        dataManager.fetchPrograms(this, new ProgramCallback(this));
    }

    private void loadTranslations() {
        final int level = reviewInfo.getLevel();
        dataManager.fetchTranslations(this,
                2, reviewInfo.getLevel(),
                new TranslationCallback(this, Translation.class, level));
    }

    private void loadTranslationPrices() {
        final int level = reviewInfo.getLevel();
        dataManager.fetchTranslationPrices(this,
                2, level,
                new TranslationPriceCallback(this, TranslationPrice.class, level));
    }

    /**
     * Sets the state before posting, so a subscriber reacting to the event already sees the new
     * reviewState.
     */
    private void setInitResult(final boolean success, final String msg) {
        reviewState = success ? STATE_READY : STATE_FAILED;
        EventBusHelper.post(new ReviewInitEvent(success, msg));
    }

    /**
     * Recounts from scratch on every call. A review in RETROSPECT counts as a failure; one whose
     * status changed on its last result counts as a success. For example, INIT to TESTED is a
     * success, while TESTED failing stays TESTED and counts as neither.
     */
    final void updateStats() {
        if (reviews == null) {
            return;
        }

        reviewStat.clear();
        reviewStat.setTotal(reviews.size());
        for (SentenceReview review : reviews) {
            if (review.reviewStatus == STATUS_RETROSPECT) {
                reviewStat.incFailure();
            } else if (review.reviewStatus != review.lastReviewStatus){
                reviewStat.incSuccess();
            }
        }
    }

    /**
     * The reviewed sentence always leaves the queue. If it succeeded and is now TESTED, it goes
     * back to the front, so the test round is asked next. For example, INIT success becomes TESTED
     * and is presented again immediately, while a failure is not requeued.
     */
    private void updatePendingReviews(SentenceReview srcReview, ReviewResult result) {
        if (pendingReviews == null || srcReview == null) {
            return;
        }

        Iterator<SentenceReview> itr = pendingReviews.iterator();
        while (itr.hasNext()) {
            SentenceReview r = itr.next();
            if (srcReview.sentenceId == r.sentenceId) {
                itr.remove();
                break;
            }
        }

        if (result == ReviewResult.SUCCESS && srcReview.reviewStatus == STATUS_TESTED) {
            SentenceReview review = findReview(srcReview.sentenceId);
            if (review != null) {
                pendingReviews.add(0, review);
            }
        }
    }

    /**
     * Linear scan returning the first match; null when the id is absent.
     */
    private SentenceReview findReview(long sentenceId) {
        if (reviews != null) {
            for (SentenceReview review : reviews) {
                if (review.sentenceId == sentenceId) {
                    return review;
                }
            }
        }

        return null;
    }

    private boolean isIgnoredError(ErrorEvent e) {
        return (e.getCode() == 268369921 ||
                e.getCode() == 983040 ||
                e.getCode() == 16711680 ||
                e.getCode() == 268369922);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void log(String msg) {
        super.log("SentenceReviewService " + msg);
    }

    /**
     * Holds the service weakly, so queued messages do not keep a destroyed service alive. Once a
     * failure code is latched in initState, every later message is dropped until reset zeroes it.
     */
    class ReviewHandler extends Handler {
        WeakReference<SentenceReviewService> serviceRef;

        public ReviewHandler(SentenceReviewService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SentenceReviewService service = serviceRef.get();
            if (service == null || service.initState == MSG_LOAD_FAILED || service.initState == MSG_AUDIO_FAILED) {
                return;
            }

            if (msg.what == MSG_LOAD_FAILED) {
                service.initState = MSG_LOAD_FAILED;
                setInitResult(false, "初始化数据失败！");
                return;
            }

            if (msg.what == MSG_AUDIO_FAILED) {
                service.initState = MSG_AUDIO_FAILED;
                setInitResult(false, "初始化音频失败！");
                return;
            }

            // Success bits accumulate by OR, so a repeated report of the same step does not
            // double-count. initState returns to 0 once every step has reported.
            service.initState |= msg.what;
            if (service.initState == ALL_LOADED_MASK) {
                service.initState = 0;
                setInitResult(true, "");
            }
        }
    }

    /**
     * On each ReviewEvent, the sentence level is fetched again with a refresh callback instead of
     * rerunning the full load.
     */
    public void onEventMainThread(ReviewEvent event) {
        dataManager.fetchSentenceLevel(this, reviewInfo.getLevel(), new SentenceLevelRefreshCallback(this, SentenceLevel.class));
    }

    /**
     * Lets clients in the same process get the service instance directly after binding.
     */
    public class LocalBinder extends Binder{
        public SentenceReviewService getService() {
            return SentenceReviewService.this;
        }
    }
}
