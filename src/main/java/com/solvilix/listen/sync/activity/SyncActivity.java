/*
 * Abstract activity base that uploads every user's pending review records and reports the outcome
 * through three hooks that subclasses implement. The syncing flag lets only one run start at a
 * time; it is cleared on completion, on failure, or when there is nothing to send. Entries are
 * loaded from SyncDataManager, empty ones are filtered out, and each remaining entry is sent
 * through ReviewSyncFunc. The merged results are delivered on the main thread until the activity
 * is destroyed.
 */
package com.solvilix.listen.sync.activity;

import com.solvilix.biz.common.AccountHelper;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import java.util.List;
import java.util.Map;

import rx.Observable;

import rx.schedulers.Schedulers;

import review.sync.SyncDataManager;

public abstract class SyncActivity extends ListenActivity {

  /**
   * True from the start of a run until its completion or failure callback; later start calls are
   * ignored while it is true.
   */
  private boolean syncing = false;

  protected abstract void onSyncComplete();

  protected abstract void onSyncFailure();

  protected abstract void prepareSync();

  protected void startSync() {
    startSyncIfIdle();
  }

  protected void startSyncIfIdle() {
    if (!syncing) {
      syncing = true;
      syncReviewData();
    }
  }

  private void syncReviewData() {
    prepareSync();
    // Precondition: the account user id must be a decimal long string, since Long.parseLong throws
    // NumberFormatException on anything else.
    final long userId = Long.parseLong(AccountHelper.getUserId(this.getApplicationContext()));
    final SyncDataManager syncDataManager = SyncDataManager.getInstance();
    Map<Long, List<ReviewSyncData>> dataSet = syncDataManager.loadReviews(userId);
    // With nothing stored, the run completes at once without any network call.
    if (dataSet == null || dataSet.isEmpty()) {
      syncing = false;
      onSyncComplete();
      return;
    }
    Observable.from(dataSet.entrySet())
        .filter(new Func1<Map.Entry<Long, List<ReviewSyncData>>, Boolean>() {
          @Override
          public Boolean call(Map.Entry<Long, List<ReviewSyncData>> dataEntry) {
            List<ReviewSyncData> dataList = dataEntry.getValue();
            // Entries with null or empty lists are skipped, so no empty upload is sent for them.
            return dataList != null && !dataList.isEmpty();
          }
        })
        .flatMap(new ReviewSyncFunc(this, syncDataManager, userId))
        .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onCompleted() {
            syncing = false;
            onSyncComplete();
          }

          @Override
          public void onFailure(RespException error) {
            // An error that reaches this point ends the merged stream, so any entries still in
            // flight are not reported individually.
            syncing = false;
            onSyncFailure();
          }
        });
  }
}
