/*
 * Remote implementation of ListenApi2 that, for each call, reads the application context and
 * forwards it to AccountHelper, ListenSettings or ListenService.getInstance, returning the result
 * unchanged. No caching, retry or mapping happens here; callers subscribe to the returned
 * Observables.
 */
package userdata;

import account.AccountHelper;
import android.content.Context;
import app.ui2.AppContextHolder;
import com.google.gson.JsonElement;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserStats;
import data.BaseRemoteDataSource;
import rx.Observable;
import app.listen.util.ListenSettings;
import app.sync.ListenApi2;

import java.util.List;

public class ListenRemoteDataSource extends BaseRemoteDataSource implements ListenApi2 {

    @Override
    public long getLastSyncTime() {
        // Read from AccountHelper, the same source UserRemoteDataSource uses.
        Context context = AppContextHolder.getContext();
        return AccountHelper.getLastSyncTime(context);
    }

    @Override
    public Observable<JsonElement> uploadReviewSync(long lastSyncTime, List<ReviewSyncData> lastSyncReviews) {
        Context context = AppContextHolder.getContext();
        // lastSyncTime and the review list are sent as given; the reply comes back as raw JSON.
        return ListenService.getInstance(context).syncReviews(lastSyncTime, lastSyncReviews);
    }

    @Override
    public Observable<List<TranslationPrice>> fetchTranslationPrices(int type, long orderId) {
        Context context = AppContextHolder.getContext();
        return ListenService.getInstance(context).getTranslationPrices(type, orderId);
    }

    @Override
    public Observable<JsonElement> fetchHintsLeft() {
        Context context = AppContextHolder.getContext();
        return ListenService.getInstance(context).getHintsLeft();
    }

    @Override
    public Observable<Translation> fetchUserTranslation(String word, String ignoredTo) {
        Context context = AppContextHolder.getContext();
        // ignoredTo is forwarded unchanged as the second argument of getUserTranslation.
        return ListenService.getInstance(context).getUserTranslation(word, ignoredTo);
    }

    @Override
    public boolean isSyncEnabled() {
        Context context = AppContextHolder.getContext();
        // Sync counts as enabled exactly when ListenSettings.isDefaultLevel returns true for the
        // app context.
        return ListenSettings.isDefaultLevel(context);
    }

    @Override
    public Observable<UserStats> fetchUserStats() {
        Context context = AppContextHolder.getContext();
        return ListenService.getInstance(context).getUserStats();
    }

    @Override
    public Observable<List<SentenceLevel>> fetchSentenceLevels(long lastSyncTime) {
        Context context = AppContextHolder.getContext();
        // The service's sentence levels for lastSyncTime are returned without further filtering.
        return ListenService.getInstance(context).getUserSentenceLevels(lastSyncTime);
    }
}
