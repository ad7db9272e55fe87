/*
 * Does the same upload as a blocking loop on AsyncTask's background thread. It reads the user id,
 * loads that user's cached map, and uploads each non-empty entry synchronously, removing it from
 * the cache only after its upload returns.
 */
package com.solvilix.listen.sync.task;

import android.content.Context;
import android.os.AsyncTask;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ReviewSyncData;

import java.util.List;
import java.util.Map;

import logging.Logger;
import review.sync.SyncDataManager;

/**
 * Uploads the signed-in user's unsynced review records, one level at a time; a level that
 * uploads is removed from the local cache, one that fails stays for the next sync.
 */
public class SyncTask extends AsyncTask<String, Void, Void> {

    private final Context context;

    public SyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(String... params) {
        long userId;
        // A null or non-numeric user id makes parseLong throw NumberFormatException, and the task
        // ends with nothing sent.
        try {
            userId = Long.parseLong(AccountHelper.getUserId(context));
        } catch (NumberFormatException e) {
            return null;
        }
        SyncDataManager manager = SyncDataManager.getInstance();
        for (Map.Entry<Long, List<ReviewSyncData>> entry : manager.loadReviews(userId).entrySet()) {
            List<ReviewSyncData> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            try {
                // toBlocking().first() waits for the response and rethrows an error as
                // RuntimeException, so removeReviews runs only after success and one failed entry
                // does not stop the loop.
                ListenService.getInstance(context).syncReviews(entry.getKey(), list).toBlocking().first();
                manager.removeReviews(userId, entry.getKey(), list);
            } catch (RuntimeException e) {
                Logger.error("SyncTask", "sync reviews failed, level: " + entry.getKey(), e);
            }
        }
        return null;
    }
}
