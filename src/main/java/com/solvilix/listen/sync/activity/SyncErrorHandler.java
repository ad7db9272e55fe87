package com.solvilix.listen.sync.activity;

import com.google.gson.JsonElement;
import com.solvilix.base.http.exception.RespException;

import rx.functions.Func1;

import java.util.List;

import httperrors.ErrorUtils;

import rx.Observable;

/**
 * Error fallback for one entry's upload. For a non-network error that counts as an HTTP client or
 * server error, it deletes that entry's local records, like a success would, and emits a single
 * null so the other uploads continue.
 */
class SyncErrorHandler implements Func1<Throwable, Observable<? extends JsonElement>> {

  final ReviewSyncFunc reviewSyncFunc;
  final long key;
  final List values;

  SyncErrorHandler(ReviewSyncFunc reviewSyncFunc, long l, List list) {
    this.reviewSyncFunc = reviewSyncFunc;
    this.key = l;
    this.values = list;
  }

  @Override
  public Observable<? extends JsonElement> call(Throwable error) {
    // On these errors the data is still marked as synced and the stream goes on
    if (!ErrorUtils.isNetworkError(error)
        && (ErrorUtils.isClientError((RespException) error)
        || ErrorUtils.isServerError((RespException) error))) {
      this.reviewSyncFunc.syncDataManager.removeReviews(reviewSyncFunc.userId, key, values);
      return Observable.just(null);
    } else {
      // Network errors, and any other error, are rethrown, which ends the whole sync and triggers
      // SyncActivity's failure hook; the records stay stored for the next run.
      return Observable.error(error);
    }
  }
}
