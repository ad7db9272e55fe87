/*
 * Turns one map entry of locally stored review sync data (a long key and its records) into the
 * server upload for that entry. On success, SyncSuccessAction deletes those records locally. On
 * error, SyncErrorHandler either deletes them and keeps the stream alive, or passes the error on.
 * The user id and SyncDataManager are kept here so both helpers can reach them.
 */
package com.solvilix.listen.sync.activity;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ReviewSyncData;

import rx.functions.Func1;

import java.util.List;
import java.util.Map;

import rx.Observable;

import review.sync.SyncDataManager;

class ReviewSyncFunc
    implements Func1<Map.Entry<Long, List<ReviewSyncData>>, Observable<JsonElement>> {

  final SyncActivity activity;
  final SyncDataManager syncDataManager;
  final long userId;

  ReviewSyncFunc(SyncActivity activity, SyncDataManager syncDataManager, long l) {
    this.activity = activity;
    this.syncDataManager = syncDataManager;
    this.userId = l;
  }

  @Override
  public Observable<JsonElement> call(Map.Entry<Long, List<ReviewSyncData>> dataEntry) {
    long tsId = dataEntry.getKey();
    List<ReviewSyncData> syncDataList = dataEntry.getValue();
    // doOnNext comes before onErrorResumeNext, so the null that the error handler emits never
    // reaches SyncSuccessAction.
    return ListenService.getInstance(activity)
        .syncReviews(tsId, syncDataList)
        .doOnNext(new SyncSuccessAction(this, tsId, syncDataList))
        .onErrorResumeNext(new SyncErrorHandler(this, tsId, syncDataList));
  }
}
