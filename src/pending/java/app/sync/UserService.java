/*
 * Model contract, extending BaseModel, for user records, stats, badges and review sync upload;
 * each call returns an RxJava Observable except getLastSyncTime, which returns a long directly.
 */
package app.sync;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserRecord;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import basemodel.BaseModel;

import rx.Observable;

public interface UserService extends BaseModel {

    public Observable<UserRecord> fetchUserRecord(int lookBack);

    public Observable<UserStats> fetchUserStats();

    public Observable<UserBadge> fetchUserBadge(long userId);

    /**
     * 上报练习记录
     */
    Observable<JsonElement> uploadReviewSync(long timestamp, List<ReviewSyncData> syncObjects);

    long getLastSyncTime();
}
