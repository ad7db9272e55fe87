/*
 * Presents a review panel and, before filling it, uploads a user's pending review data, then loads
 * badges, stats and record to show and share. showReview stores the sentence info and starts
 * SyncReviewTask, which walks the pending groups one request at a time through syncReviews. When
 * the groups are done, or on a failure that stops the chain, the main thread clears syncing and
 * calls loadAll. loadAll starts three fetches whose successes are combined in loadedMask. The
 * bound ActionCallback builds share text from the fetched counts and share URLs.
 */
package app.review;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.SentenceReviewInfo;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserRecord;
import com.solvilix.listen.common.model.UserStats;

import ui.callback.ActionCallback;
import contract.ReviewContract;
import device.StorageChecker;
import mvp.BasePresenter;
import rx.schedulers.Schedulers;
import sync.SyncDataManager;
import userdata.UserRemoteDataSource;
import app.sync.UserService;
import view.ReviewView;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SentenceReviewPresenter2 extends BasePresenter<UserService> implements ReviewContract {

  private ReviewView view;

  private ReviewCallback callback;

  private SentenceReviewInfo sentenceInfo;

  /**
   * A bitmask to indicate all data loaded.
   * Record, stats and badge each set one bit; when all bits are set, the view is notified.
   */
  private int loadedMask = 0;

  /**
   * 1 | 16 | 256 = 0x111 = 273, so the mask matches only after record (1), badges (16) and stats
   * (256) have all succeeded. A failed fetch never sets its bit, so the loading indicator stays
   * up.
   */
  private static final int ALL_LOADED = 0x111;

  /**
   * Lets showReview start only one SyncReviewTask at a time. It is cleared on the main thread when
   * syncing ends or stops.
   */
  private boolean syncing;

  /**
   * The three fetches run concurrently and may finish in any order. callback and sentenceInfo must
   * already be set, because this method uses callback directly and loadUserRecord reads
   * sentenceInfo.
   */
  private void loadAll() {
    callback.onLoadStart();
    loadBadges();
    loadUserStats();
    loadUserRecord();
  }

  private void loadUserRecord() {
    int level = sentenceInfo.getLevel();
    addSubscription(getModel().fetchUserRecord(level)
        .b0(Schedulers.c())
        .I(cv.a_2.a())
        .Z(new SBRespHandler<UserRecord>() {

          @Override public void onSuccess(UserRecord userRecord) {
            totalFinishedCount = userRecord.numFinished;
            // shareUrl feeds the Weibo and Qzone actions and shareUrlBackup feeds WeChat and
            // Moments, so all four show the wait toast until this record load succeeds.
            shareUrl = shareUrlBackup = userRecord.shareUrl;
            markLoaded(1);
          }

          @Override public void onFailure(RespException e) {
            if (view == null) return;
            view.showLoadFailure();
            if (isDataError(e)) {
              view.showToast(e.getMessage());
            }
          }
        }));
  }

  private void loadUserStats() {
    addSubscription(getModel().fetchUserStats()
        .b0(Schedulers.c())
        .I(cv.a_2.a())
        .Z(new SBRespHandler<UserStats>() {

          @Override public void onSuccess(UserStats userStats) {
            todaySentenceCount = userStats.finishedSentences;
            if (view != null) {
              view.showUserStats(userStats);
            }
            markLoaded(256);
          }

          @Override public void onFailure(RespException e) {
            if (view == null) return;
            view.showLoadFailure();
            if (isDataError(e)) {
              view.showToast(e.getMessage());
            }
          }
        }));
  }

  private void loadBadges() {
    addSubscription(getModel().fetchUserBadge(getModel().getUserId())
        .b0(Schedulers.c())
        .I(cv.a_2.a())
        .Z(new SBRespHandler<UserBadge>() {

          @Override public void onSuccess(UserBadge data) {
            if (data != null && view != null) {
              view.showBadges(data.badges);
            }
            markLoaded(16);
          }

          @Override public void onFailure(RespException e) {
            if (view == null) return;
            view.showLoadFailure();
            if (isDataError(e)) {
              view.showToast(e.getMessage());
            }
          }
        }));
  }

  /**
   * Bits left by an earlier partial load persist, so a later loadAll completes as soon as the
   * missing bits arrive. Reaching ALL_LOADED resets the mask for the next round.
   */
  private void markLoaded(int flag) {
    loadedMask = loadedMask | flag;
    if (loadedMask == ALL_LOADED) {
      if (view != null) {
        view.hideLoading();
      }
      loadedMask = 0;
    }
  }

  private String shareUrl;

  private String shareUrlBackup;

  private int todaySentenceCount = 0;

  private int totalFinishedCount = 0;

  @Override protected void bindView() {
    view = getView(ReviewView.class);
    view.setActionCallback(new ActionCallback() {

      @Override public void onPause() {
        if (StringUtils.isBlank(shareUrl)) {
          view.showToast("正在加载页面，请稍后！");
          return;
        }
        // With todaySentenceCount 12 and totalFinishedCount 340, the two placeholders become 12
        // and 340. Both stay 0 if the stats or record fetch never succeeded.
        String shareContent = "我今天在海螺听了{sentence_today}个句子，累计完成{sentence_count}句 - #海螺英语#";
        shareContent = shareContent.replace("{sentence_today}", String.valueOf(todaySentenceCount))
            .replace("{sentence_count}", String.valueOf(totalFinishedCount));
        view.shareToWeibo(shareUrl, shareContent);
      }

      @Override public void onResume() {
        if (StringUtils.isBlank(shareUrlBackup)) {
          view.showToast("正在加载页面，请稍后！");
          return;
        }
        String shareContent = "我今天在海螺听了{sentence_today}个句子，累计完成{sentence_count}句 - 海螺英语";
        shareContent = shareContent.replace("{sentence_today}", String.valueOf(todaySentenceCount))
            .replace("{sentence_count}", String.valueOf(totalFinishedCount));
        view.shareToWechat(shareUrlBackup, shareContent);
      }

      @Override public void onStop() {
        callback.onClose();
      }

      @Override public void onFinish() {
        if (StringUtils.isBlank(shareUrlBackup)) {
          view.showToast("正在加载页面，请稍后！");
          return;
        }
        String shareContent = "我今天在海螺听了{sentence_today}个句子，累计完成{sentence_count}句 - 海螺英语";
        shareContent = shareContent.replace("{sentence_today}", String.valueOf(todaySentenceCount))
            .replace("{sentence_count}", String.valueOf(totalFinishedCount));
        view.shareToMoments(shareUrlBackup, shareContent);
      }

      @Override public void onError() {
        if (StringUtils.isBlank(shareUrl)) {
          view.showToast("正在加载页面，请稍后！");
          return;
        }
        String shareContent = "我今天在海螺听了{sentence_today}个句子，累计完成{sentence_count}句 - #海螺英语#";
        shareContent = shareContent.replace("{sentence_today}", String.valueOf(todaySentenceCount))
            .replace("{sentence_count}", String.valueOf(totalFinishedCount));
        view.shareToQzone(shareUrl, shareContent);
      }
    });
  }

  @Override protected void unbindView() {
    view = null;
  }

  @Override protected UserService createModel() {
    return new UserRemoteDataSource();
  }

  @Override public void show() {
    view.showPanel();
  }

  @Override public void hide() {
    view.setPanelVisible(false);
  }

  @Override public void showReview(ReviewWrapper reviewWrapper, SentenceReviewInfo sentenceInfo) {
    // This is stored before the task starts because loadUserRecord, reached only after syncing,
    // reads its level.
    this.sentenceInfo = sentenceInfo;

    view.showIncPoints(reviewWrapper.getIncPoints());

    // A call made while a sync is still running updates only the points and the panel.
    if (!syncing) {
      syncing = true;
      new SyncReviewTask().execute(true);
    }

    view.setPanelVisible(true);
  }

  @Override public void setCallback(ReviewCallback callback) {
    this.callback = callback;
  }

  private class SyncReviewTask extends AsyncTask<Boolean, Integer, Boolean> {

    /**
     * Starts the upload chain off the main thread, then reports whether storage has enough space.
     * onPostExecute warns with a toast when it does not.
     */
    @Override protected Boolean doInBackground(Boolean... bs) {
      SyncDataManager mgr = SyncDataManager.getInstance();
      syncReviews(mgr.loadPendingReviews(getModel().getUserId()));
      return StorageChecker.hasEnoughSpace();
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      view.showLoading();
    }

    @Override protected void onPostExecute(Boolean result) {
      if (!result && view != null) {
        view.showToast("手机存储空间不足，可能影响软件使用，请及时清理");
      }
    }
  }

  /**
   * 同步
   *
   * 采用递归机制实现顺序同步，每次同步一组。
   */
  private void syncReviews(final Map<Long, List<ReviewSyncData>> reviewsMap) {
    // Work that touches syncing, the view or loadAll is posted to the main looper, because the
    // first call comes from doInBackground.
    final Handler handler = new Handler(Looper.getMainLooper());

    if (reviewsMap == null || reviewsMap.isEmpty()) {
      handler.post(new Runnable() {
        @Override public void run() {
          syncing = false;
          loadAll();
        }
      });
      return;
    }

    // Takes whichever key the map's iteration yields first. Each finished group is removed from
    // the caller's map, so the map shrinks to empty and the recursion ends.
    final Long userId = reviewsMap.keySet().iterator().next();
    final List<ReviewSyncData> reviews = reviewsMap.get(userId);
    if (reviews == null || reviews.isEmpty()) {
      // A null or empty group is dropped and the next one is tried at once, without a request.
      reviewsMap.remove(userId);
      syncReviews(reviewsMap);
      return;
    }

    final long syncTime = getModel().getUserId();
    final SyncDataManager mgr = SyncDataManager.getInstance();

    // The next group is started only from this response handler, so groups upload one after
    // another.
    addSubscription(getModel().uploadReviews(userId, reviews).Z(new SBRespHandler<JsonElement>() {

      @Override public void onSuccess(JsonElement data) {
        mgr.markSynced(syncTime, userId, reviews);
        reviewsMap.remove(userId);
        syncReviews(reviewsMap);
      }

      @Override public void onFailure(RespException error) {
        // A client error that is not a data error marks the group as synced and moves on, so that
        // group is never retried. Any other failure stops the chain and leaves the later groups
        // pending. The panel then reloads only if a view is still bound.
        if (!isDataError(error) && isClientError(error)) {
          mgr.markSynced(syncTime, userId, reviews);
          reviewsMap.remove(userId);
          syncReviews(reviewsMap);
        } else {
          handler.post(new Runnable() {
            @Override public void run() {
              syncing = false;
              if (view != null) {
                view.showLoadFailure();
                loadAll();
              }
            }
          });
        }
      }
    }));
  }
}
