/*
 * Pushes the review records cached through SyncDataManager up to the server. syncPending reads the
 * user's map of key to records and uploads the non-empty entries one at a time on the io
 * scheduler. It drops an entry from the cache once its upload emits a result. A failed entry
 * becomes an empty stream, so the next entries are still tried, and the returned Subscription lets
 * the caller cancel the run.
 */
package com.solvilix.listen.sync.service;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ReviewSyncData;

import java.util.List;
import java.util.Map;

import review.sync.SyncDataManager;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.base.android.AppContextHolder;

/**
 * The sentence reviews kept on the device until the server has them: saved per user and article
 * (SyncDataManager's cache), and put to the server when a review starts; an article that goes up
 * leaves the cache, one that fails stays for the next time.
 */
public class SentenceSyncService {

    /**
     * Created eagerly; the class keeps no state of its own, so every call works on
     * SyncDataManager's shared cache.
     */
    private static final SentenceSyncService INSTANCE = new SentenceSyncService();

    public static SentenceSyncService getInstance() {
        return INSTANCE;
    }

    public void saveReviews(long userId, Map<Long, List<ReviewSyncData>> data) {
        SyncDataManager.getInstance().saveReviews(userId, data);
    }

    public Subscription syncPending(final long userId) {
        final SyncDataManager manager = SyncDataManager.getInstance();
        Map<Long, List<ReviewSyncData>> pending = manager.loadReviews(userId);
        // The map is read once, here on the calling thread before subscribeOn applies, so records
        // saved after this call wait for the next sync.
        return Observable.from(pending.entrySet())
                .filter(new Func1<Map.Entry<Long, List<ReviewSyncData>>, Boolean>() {
                    @Override
                    public Boolean call(Map.Entry<Long, List<ReviewSyncData>> entry) {
                        // Null or empty lists are skipped, so no request goes out with nothing to
                        // upload.
                        return entry.getValue() != null && !entry.getValue().isEmpty();
                    }
                })
                .concatMap(new Func1<Map.Entry<Long, List<ReviewSyncData>>, Observable<JsonElement>>() {
                    @Override
                    public Observable<JsonElement> call(final Map.Entry<Long, List<ReviewSyncData>> entry) {
                        // concatMap runs the uploads in order, each finishing before the next
                        // starts. onErrorResumeNext ends only this entry on failure, and because
                        // doOnNext never ran for it, its records stay cached.
                        return ListenService.getInstance(AppContextHolder.getAppContext())
                                .syncReviews(entry.getKey(), entry.getValue())
                                .doOnNext(result -> manager.removeReviews(userId, entry.getKey(), entry.getValue()))
                                .onErrorResumeNext(Observable.<JsonElement>empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onFailure(RespException error) {
                    }
                });
    }
}
