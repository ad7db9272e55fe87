/*
 * Runs on each response of one entry's upload and deletes that entry's records for the user from
 * SyncDataManager, so the next sync no longer sends them.
 */
package com.solvilix.listen.sync.activity;

import com.google.gson.JsonElement;

import rx.functions.Action1;

import java.util.List;

class SyncSuccessAction implements Action1<JsonElement> {

  final ReviewSyncFunc reviewSyncFunc;
  final long key;
  final List values;

  SyncSuccessAction(ReviewSyncFunc reviewSyncFunc, long l, List list) {
    this.reviewSyncFunc = reviewSyncFunc;
    this.key = l;
    this.values = list;
  }

  @Override
  public void call(JsonElement jsonElement) {
    this.reviewSyncFunc.syncDataManager.removeReviews(reviewSyncFunc.userId, key, values);
  }
}
