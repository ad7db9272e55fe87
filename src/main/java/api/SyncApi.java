/*
 * Service contract that syncs review data for a user id and fetches user stats, an article and a
 * badge by id. Each result is delivered as an RxJava Observable.
 */
package api;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import service.BaseService;

public interface SyncApi extends BaseService {
    long getUserId();

    rx.Observable<JsonElement> syncReviews(long userId, List<ReviewSyncData> data);

    rx.Observable<UserStats> fetchUserStats();

    rx.Observable<UserArticle> fetchArticle(long articleId);

    rx.Observable<UserBadge> fetchBadge(long articleId);
}
