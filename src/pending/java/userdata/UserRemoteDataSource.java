/*
 * Remote implementation of UserService that forwards each call, with the application context, to
 * AccountHelper or ListenService. Its last sync time, review upload and user stats calls match
 * those in ListenRemoteDataSource, so both report the same last sync time.
 */
package userdata;

import account.AccountHelper;
import android.content.Context;
import app.ui2.AppContextHolder;
import com.google.gson.JsonElement;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserRecord;
import com.solvilix.listen.common.model.UserStats;
import data.BaseRemoteDataSource;
import rx.Observable;
import app.sync.UserService;

import java.util.List;

public class UserRemoteDataSource extends BaseRemoteDataSource implements UserService {

    @Override
    public long getLastSyncTime() {
        Context context = AppContextHolder.getContext();
        return AccountHelper.getLastSyncTime(context);
    }

    @Override
    public Observable<JsonElement> uploadReviewSync(long lastSyncTime, List<ReviewSyncData> reviewSyncDataList) {
        Context context = AppContextHolder.getContext();
        // The review list goes out unchanged; the caller interprets the raw JSON reply.
        return ListenService.getInstance(context).syncReviews(lastSyncTime, reviewSyncDataList);
    }

    @Override
    public Observable<UserRecord> fetchUserRecord(int type) {
        Context context = AppContextHolder.getContext();
        // type is passed straight to getUserRecordOf.
        return ListenService.getInstance(context).getUserRecordOf(type);
    }

    @Override
    public Observable<UserStats> fetchUserStats() {
        Context context = AppContextHolder.getContext();
        return ListenService.getInstance(context).getUserStats();
    }

    @Override
    public Observable<UserBadge> fetchUserBadge(long userId) {
        Context context = AppContextHolder.getContext();
        // userId is passed straight through to getUserBadge.
        return ListenService.getInstance(context).getUserBadge(userId);
    }
}
