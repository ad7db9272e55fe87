/*
 * Drives a sentence review session for one course article. startReview resets state and starts an
 * audio download, and the init loads report back as bit flags to ServiceHandler, which posts a
 * ReviewInitEvent once all six flags have arrived or an error occurs. Clients bound through
 * LocalBinder then pull one sentence at a time with buildReviewWrapper and report outcomes with
 * recordResult and the other setters, which mark reviews as changed. Each review moves through
 * statuses 0, 1, 8 and 9, and the lowest status present becomes innerStatus. pendingReviews holds
 * the reviews at that status, and changed reviews are grouped by article and handed to the
 * repository when a round is rebuilt or syncReviews is called.
 */
package com.solvilix.listen.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solvilix.community.event.EventBusHelper;
import com.solvilix.net.ErrorEvent;
import com.solvilix.base.BaseService;
import com.solvilix.account.UserHelper;
import com.solvilix.listen.ListenApi;
import com.solvilix.listen.constant.ReviewMode;
import com.solvilix.listen.constant.ReviewResult;
import com.solvilix.listen.data.AudioManager;
import com.solvilix.listen.event.ReviewEvent;
import com.solvilix.listen.event.ReviewInitEvent;
import com.solvilix.listen.util.AudioFileNames;
import com.solvilix.listen.model.AudioAddr;
import com.solvilix.listen.model.CourseReview;
import com.solvilix.listen.model.CourseReviewInfo;
import com.solvilix.listen.model.Review;
import com.solvilix.listen.model.ReviewStat;
import com.solvilix.listen.model.ReviewSyncData;
import com.solvilix.listen.model.ReviewWrapper;
import com.solvilix.listen.model.Translation;
import com.solvilix.listen.model.TranslationPrice;
import com.solvilix.listen.model.UserArticle;
import com.solvilix.listen.model.UserStats;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CourseReviewService extends BaseService {

  // data flag
  private static final int FLAG_REVIEWS = 1;
  private static final int FLAG_USER_ARTICLE = 1 << 4;
  private static final int FLAG_USER_STATS = 1 << 8;
  private static final int FLAG_TRANSLATION = 1 << 12;
  private static final int FLAG_REVIEW_SETTINGS = 1 << 16;
  private static final int FLAG_TRANSLATION_PRICE = 1 << 20;
  /**
   * Each flag sits in its own bit (1, 16, 256, 4096, 65536, 1048576), so adding them gives the
   * same value as OR-ing them; ServiceHandler ORs incoming message codes into initState and
   * compares the result with this sum.
   */
  private static final int ALL_FLAGS_DONE =
        FLAG_REVIEWS + FLAG_USER_ARTICLE + FLAG_USER_STATS
      + FLAG_TRANSLATION + FLAG_REVIEW_SETTINGS + FLAG_TRANSLATION_PRICE;
  /**
   * Negative, so they never collide with the positive flag bits; they are also stored in initState
   * to mark a failed init.
   */
  private static final int ERROR_DATA = -1;
  private static final int ERROR_AUDIO = -2;

  /**
   * Results of computeStatus, read only by buildReviewWrapper.
   */
  private static final int STATUS_LOADING = 1;
  private static final int STATUS_READY = 2;
  private static final int STATUS_DONE_STEP = 3;
  private static final int STATUS_DONE_ALL = 4;

  long userId;
  /**
   * numPoints and incPoints grow by the same amount in setCorrectCount, and startReview resets
   * both to zero.
   */
  int numPoints;
  private int incPoints;

  /**
   * Lowest reviewStatus across all reviews, recomputed only in rebuildPending; it selects the
   * current round, which reviews are pending, which transitions recordResult applies and, through
   * getReviewMode, the mode reported to clients.
   */
  private long innerStatus;
  private ReviewStat reviewStat = new ReviewStat();
  List<CourseReview> reviews = new ArrayList<CourseReview>();
  /**
   * Queue of reviews still to be shown this round; buildReviewWrapper takes from the head and
   * refreshPending appends round-1 failures at the tail.
   */
  List<CourseReview> pendingReviews = new LinkedList<CourseReview>();

  /**
   * Bitmask of init flags received so far, or ERROR_DATA/ERROR_AUDIO after a failure; startReview
   * resets it to 0, and so does a completed init.
   */
  private int initState = 0;
  ServiceHandler handler = new ServiceHandler(this);

  CourseReviewInfo reviewInfo;
  long progress;

  private ListenApi presenter;
  AudioManager repository;

  private final IBinder binder = new LocalBinder();

  @Override
  public void onCreate() {
    super.onCreate();

    presenter = ListenApi.getInstance();
    repository = AudioManager.getInstance();
    // Registration lets onEventMainThread receive ReviewEvent; onDestroy unregisters.
    EventBusHelper.register(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  protected void log(String message) {
    super.log("CourseReviewService " + message);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
  }

  /**
   * All previous session state is cleared before reviewInfo is replaced, so stale reviews or flags
   * cannot carry over; only the audio download starts here, and init ends when ServiceHandler has
   * seen every flag or an error.
   */
  public void startReview(CourseReviewInfo reviewInfo) {
    progress = 0;
    incPoints = 0;
    numPoints = 0;
    initState = 0;
    reviewStat.clear();
    reviews.clear();
    pendingReviews.clear();

    this.reviewInfo = reviewInfo;
    userId = UserHelper.getUserId(this);

    // 1. 下载音频
    downloadAudio(repository.getAudioAddr(userId));
  }

  /**
   * Runs between rounds: uploads changes first so hasChanged flags are cleared, recomputes
   * innerStatus and then the stats, and refills pendingReviews with the reviews whose status
   * equals the new innerStatus. Example: statuses 8, 1, 8 give innerStatus 1 and one pending
   * review.
   */
  private void rebuildPending() {
    if (reviews == null || reviews.isEmpty()) {
      return;
    }
    // 上传修改的数据
    uploadChanges();

    updateInnerStatus();
    updateStat();

    pendingReviews.clear();
    // At 9 every review has passed round 8, so nothing is left to show.
    if (innerStatus == 9) {
      return;
    }
    for (CourseReview cr : reviews) {
      if (cr.reviewStatus != innerStatus) {
        continue;
      }
      pendingReviews.add(cr);
    }
  }

  /**
   * READY takes the head of pendingReviews, so each call hands out a different sentence; the two
   * DONE cases report the finished round and then rebuild pending, so the next call starts the
   * following round.
   */
  public ReviewWrapper buildReviewWrapper() {
    ReviewWrapper wrapper = new ReviewWrapper();

    switch (computeStatus()) {
      case STATUS_LOADING:
        wrapper.setReady(false);
        break;
      case STATUS_READY:
        CourseReview rr = pendingReviews.remove(0);
        wrapper.setStatus(3).setReady(true);
        wrapper.setReviewMode(getReviewMode());
        wrapper.setReviewData(rr.toListenData());
        wrapper.setReviewStat(reviewStat.copy());
        wrapper.setNumPoints(numPoints);
        wrapper.setIncPoints(incPoints);
        log("next sentence content: " + rr.content);
        break;
      case STATUS_DONE_STEP:
        wrapper.setStatus(1).setReady(true);
        wrapper.setReviewStat(reviewStat.copy());
        wrapper.setReviewMode(getReviewMode());
        wrapper.setNumPoints(numPoints);
        wrapper.setIncPoints(incPoints);
        // The wrapper already holds copies of the finished round's stats and mode, so rebuilding
        // afterwards does not change what is reported.
        rebuildPending();
        break;
      case STATUS_DONE_ALL:
        wrapper.setStatus(2).setReady(true);
        wrapper.setReviewStat(reviewStat.copy());
        wrapper.setNumPoints(numPoints);
        wrapper.setIncPoints(incPoints);
        rebuildPending();
        break;
    }

    return wrapper;
  }

  /**
   * innerStatus changes only in rebuildPending, so during a round it still names that round.
   * Example: statuses 0, 0, 0 answered success, failure, success leave the queue empty with
   * innerStatus 0, giving STATUS_DONE_STEP; in round 8 or 9 an empty queue gives STATUS_DONE_ALL.
   */
  private int computeStatus() {
    if (reviews.isEmpty()) {
      return STATUS_LOADING;
    }
    if (pendingReviews.isEmpty()) {
      if (innerStatus == 8 || innerStatus == 9) {
        return STATUS_DONE_ALL;
      } else {
        return STATUS_DONE_STEP;
      }
    } else {
      return STATUS_READY;
    }
  }

  private ReviewMode getReviewMode() {
    if (innerStatus == 0) {
      return ReviewMode.INIT;
    } else if (innerStatus == 1 ) {
      return ReviewMode.RETROSPECT;
    } else if (innerStatus == 8) {
      return ReviewMode.TEST;
    } else {
      return ReviewMode.UNKNOWN;
    }
  }

  /**
   * Returns false for an unknown sentence id. The transition follows the current round rather than
   * the review's own status. Stats are recomputed before the sentence is dropped from
   * pendingReviews or re-queued, and a negative duration is clamped to zero before it is added to
   * reviewTime.
   */
  public boolean recordResult(long sentenceId, ReviewResult result, long millis) {
    CourseReview rr = findReview(sentenceId);
    if (rr == null) {
      return false;
    }

    if (millis < 0) {
      millis = 0;
    }

    log("set sentence result: " + sentenceId + "_" + result.name());
    // status 0 -> 8 on success (1 on failure), 1 -> 8 and 8 -> 9 on success
    if (innerStatus == 0) {
      if (result == ReviewResult.SUCCESS) {
        rr.reviewStatus = 8;
      } else {
        rr.reviewStatus = 1;
      }
    } else if( innerStatus == 1) {
      if (result == ReviewResult.SUCCESS) {
        rr.reviewStatus = 8;
      }
    } else if (innerStatus == 8) {
      if (result == ReviewResult.SUCCESS) {
        rr.reviewStatus = 9;
      }
    }

    updateStat();
    refreshPending(sentenceId, result);

    rr.hasChanged = true;
    rr.reviewTime += millis;

    return true;
  }

  public boolean addHint(long sentenceId) {
    CourseReview rr = findReview(sentenceId);
    if (rr == null) {
      return false;
    }
    rr.numHints += 1;
    rr.hasChanged = true;
    log("inc sentence hitTimes: " + sentenceId + "_" + rr.numHints);
    return true;
  }

  public boolean incFailedTimes(long sentenceId) {
    CourseReview rr = findReview(sentenceId);
    if (rr == null) {
      return false;
    }
    rr.failedTimes += 1;
    rr.hasChanged = true;
    log("inc sentence failedTimes: " + sentenceId + "_" + rr.failedTimes);
    return true;
  }

  /**
   * Accepted only during round 8; the ratio is stored as given and later read by getCorrectPercent
   * as a percentage of the sentence's words.
   */
  public boolean setCorrectRatio(long sentenceId, int ratio) {
    CourseReview rr = findReview(sentenceId);
    if (rr == null || innerStatus != 8) {
      return false;
    }
    rr.correctRatio = ratio;
    rr.hasChanged = true;
    log("set sentence correctRatio: " + sentenceId + "_" + rr.correctRatio);
    return true;
  }

  /**
   * Accepted only in round 8 and only when the count grows, and the growth is credited to both
   * point totals. Example: stored 3 and new 5 add 2 to incPoints and numPoints; a new value of 3
   * or less returns false and credits nothing.
   */
  public boolean setCorrectCount(long sentenceId, int correctCount) {
    CourseReview rr = findReview(sentenceId);
    if (rr == null || innerStatus != 8) {
      return false;
    }
    if (correctCount <= rr.correctCount) {
      // 只接受增长
      return false;
    }

    incPoints += correctCount - rr.correctCount;
    numPoints += correctCount - rr.correctCount;

    rr.correctCount = correctCount;
    rr.hasChanged = true;
    log("set sentence correctCount: " + sentenceId + "_" + rr.correctCount);
    return true;
  }

  public long getTotalFailedTimes() {
    long failedTimes = 0l;
    if (reviews != null) {
      for (CourseReview cr : reviews) {
        failedTimes += cr.failedTimes;
      }
    }
    return failedTimes;
  }

  /**
   * Word-weighted average of correctRatio, with words counted by splitting content on single
   * spaces. Example: ratio 50 over 4 words and ratio 100 over 2 words give (2 + 2) / 6 * 100 = 66
   * after truncation. With no reviews the division is 0/0, a NaN that the long cast turns into 0.
   */
  public long getCorrectPercent() {
    long percent = 0l;
    if (reviews != null) {
      final double arrayFactor = 100.0;
      float correctRatio = 0;
      float sentenceWordCount = 0;
      for (CourseReview cr : reviews) {
        correctRatio += cr.correctRatio / arrayFactor * cr.content.split(" ").length;
        sentenceWordCount += cr.content.split(" ").length;
      }
      percent = (long) (correctRatio / (sentenceWordCount * 1.0) * 100.0);
    }
    return percent;
  }

  public int getReviewCount() {
    return reviews.size();
  }

  public long getArticleId() {
    return reviewInfo.getArticleId();
  }

  public long getProgress() {
    return progress;
  }

  public void setProgress(long progress) {
    this.progress = progress;
  }

  public String getTag() {
    return reviewInfo.getTag();
  }

  public String getScoreShareUrl() {
    return reviewInfo.getScoreShareUrl();
  }

  public void syncReviews() {
    uploadChanges();
  }

  /**
   * Groups the reviews that have hasChanged set by articleId and clears each flag, so the same
   * change is not queued twice; the repository is called only when at least one review changed.
   */
  private void uploadChanges() {
    if (reviews == null || reviews.isEmpty()) {
      return;
    }

    // 上传修改的数据
    Map<Long, List<ReviewSyncData>> syncMap = new HashMap<Long, List<ReviewSyncData>>();
    for (CourseReview rr : reviews) {
      if (!rr.hasChanged) {
        continue;
      }
      List<ReviewSyncData> rs = syncMap.get(rr.articleId);
      if (rs == null) {
        rs = new ArrayList<ReviewSyncData>();
      }
      rr.hasChanged = false;
      rs.add(new ReviewSyncData(rr));
      syncMap.put(rr.articleId, rs);
    }
    if (!syncMap.isEmpty()) {
      repository.saveSyncData(userId, syncMap);
    }
  }

  /**
   * Walks the map one article at a time: an entry with no data is removed and the walk recurses,
   * otherwise the first article's data goes to syncReviews with a SyncCallback holding the map. A
   * null or empty map ends the walk by loading the user article.
   */
  private void syncChangedReviews(Map<Long, List<ReviewSyncData>> syncMap) {
    if (syncMap == null || syncMap.isEmpty()) {
      loadUserArticle();
      return;
    }

    long articleId = syncMap.keySet().iterator().next();
    List<ReviewSyncData> syncDatas = syncMap.get(articleId);

    if (syncDatas == null || syncDatas.isEmpty()) {
      syncMap.remove(articleId);
      syncChangedReviews(syncMap);
      return;
    }

    presenter.syncReviews(this, articleId,
        syncDatas,
        new SyncCallback(this, articleId, syncDatas, syncMap));
  }

  private void loadUserArticle() {
    presenter.loadUserArticle(this, reviewInfo.getArticleId(),
        new UserArticleCallback(this, UserArticle.class));
  }

  private void loadReviews(String skip) {
    presenter.loadReviews(this, reviewInfo.getArticleId(), new ReviewsCallback(this, Review.class, skip));
  }

  /**
   * An exhausted AudioAddr reports ERROR_AUDIO through the handler; otherwise the next address is
   * requested and the same AudioAddr is passed to the callback.
   */
  private void downloadAudio(AudioAddr audioAddr) {
    if (audioAddr.isEmpty()) {
      handler.sendEmptyMessage(ERROR_AUDIO);
      return;
    }
    String addr = audioAddr.next();
    String initFile = AudioFileNames.toFileName(audioAddr.getOriName());
    presenter.downloadAudio(addr, initFile, new AudioDownloadCallback(this, audioAddr));
  }

  final void loadUserStats() {
    presenter.loadUserStats(this, new UserStatsCallback(this, UserStats.class));
  }

  final void loadUserInfo() {
    presenter.loadUserInfo(this, new UserInfoCallback(this));
  }

  /**
   * Translation and its price are requested by the book id, not the article id.
   */
  final void loadTranslation() {
    long articleId = reviewInfo.getBookId();
    presenter.loadTranslation(this, 1, articleId, new TranslationCallback(this, Translation.class, articleId));
  }

  final void loadTranslationPrice() {
    long articleId = reviewInfo.getBookId();
    presenter.loadTranslationPrice(this, 1, articleId, new TranslationPriceCallback(this, TranslationPrice.class, articleId));
  }

  /**
   * Minimum over all review statuses, with -1 meaning not yet set; an empty list leaves the
   * previous value.
   */
  private void updateInnerStatus() {
    if (reviews == null || reviews.isEmpty()) {
      return;
    }

    innerStatus = -1;
    for (CourseReview rr : reviews) {
      if (innerStatus == -1 || innerStatus > rr.reviewStatus) {
        innerStatus =  rr.reviewStatus;
      }
    }

    log("current innerStatus: " + innerStatus);
  }

  /**
   * What counts as success depends on the round: in rounds 0 and 1, statuses 8 and 9 count as
   * success and 1 as failure; in round 8 only 9 counts; in round 9 every review is a success. Any
   * other round sets only the total.
   */
  private void updateStat() {
    if (reviews == null || reviews.isEmpty()) {
      return;
    }

    reviewStat.clear();
    reviewStat.setTotal(reviews.size());
    if (innerStatus == 0 || innerStatus == 1) {
      for (CourseReview rr : reviews) {
        if (rr.reviewStatus == 1) {
          reviewStat.incFailure();
        }
        if (rr.reviewStatus == 8 || rr.reviewStatus == 9) {
          reviewStat.incSuccess();
        }
      }
    } else if (innerStatus == 8) {
      for (CourseReview rr : reviews) {
        if (rr.reviewStatus == 9) {
          reviewStat.incSuccess();
        }
      }
    } else if (innerStatus == 9) {
      reviewStat.setSuccess(reviews.size());
    }
  }

  /**
   * Removes every queue entry for the sentence; in round 1 a failure is appended back at the tail,
   * so it returns after the others and the round ends only once all its sentences pass.
   */
  private void refreshPending(long sentenceId, ReviewResult result) {
    if (pendingReviews == null) {
      return;
    }
    // 移除该句子
    Iterator<CourseReview> it = pendingReviews.iterator();
    while (it.hasNext()) {
      if (it.next().sentenceId == sentenceId) {
        it.remove();
      }
    }

    if (innerStatus == 1 && result == ReviewResult.FAILURE) {
      // 如果失败了，重新加入待复习列表
      CourseReview rr = findReview(sentenceId);
      if (rr != null) {
        pendingReviews.add(rr);
      }
    }
  }

  /**
   * Linear search that returns the first review with the id, or null.
   */
  private CourseReview findReview(long sentenceId) {
    if (reviews == null) {
      return null;
    }
    for (CourseReview rr : reviews) {
      if (rr.sentenceId == sentenceId) {
        return rr;
      }
    }
    return null;
  }

  private boolean isTargetKey(ErrorEvent errorEvent) {
    return errorEvent.getCode() == 268369921
        || errorEvent.getCode() == 983040
        || errorEvent.getCode() == 16711680
        || errorEvent.getCode() == 268369922;
  }

  public void initService() {
    try {
      presenter.loadInitData(this, true);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Bound to the Looper of the thread that constructed the service, and holds the service only
   * through a weak reference.
   */
  class ServiceHandler extends Handler {

    WeakReference<CourseReviewService> serviceRef;

    public ServiceHandler(CourseReviewService service) {
      serviceRef = new WeakReference<CourseReviewService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      CourseReviewService service = serviceRef.get();
      if (service == null) {
        return;
      }

      // Once an error is recorded, every later message is ignored until startReview resets
      // initState, so at most one failure event is posted per session.
      if (service.initState == ERROR_DATA) {
        return;
      }

      if (service.initState == ERROR_AUDIO) {
        return;
      }

      if (msg.what == ERROR_DATA) {
        service.initState = ERROR_DATA;
        notifyInitResult(false, "初始化数据失败!");
      } else if (msg.what == ERROR_AUDIO) {
        service.initState = ERROR_AUDIO;
        notifyInitResult(false, "初始化音频失败!");
      } else {
        // Flags are OR-ed, so a repeated flag changes nothing. Example: after FLAG_REVIEWS and
        // FLAG_USER_ARTICLE initState is 17; success needs all six bits, 1118481.
        service.initState |= msg.what;
        if (service.initState == ALL_FLAGS_DONE) {
          service.initState = 0;
          rebuildPending();
          notifyInitResult(true, "");
        }
      }
    }
  }

  private void notifyInitResult(boolean isOK, String msg) {
    EventBusHelper.post(new ReviewInitEvent(isOK, msg));
  }

  public class LocalBinder extends Binder {
    public CourseReviewService getService() {
      return CourseReviewService.this;
    }
  }

  /**
   * Each ReviewEvent reloads the reviews of the current article with a ReviewCallback, so
   * reviewInfo must already have been set by startReview.
   */
  public void onEventMainThread(ReviewEvent event) {
    presenter.loadReviews(this, reviewInfo.getArticleId(), new ReviewCallback(this, Review.class));
  }
}
