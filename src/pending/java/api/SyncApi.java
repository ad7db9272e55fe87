package api;

import com.google.renamedgson.JsonElement;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import service.BaseService;

/**
 * Calls used to sync reviews and load stats, articles and badges.
 */
public interface SyncApi extends BaseService {
    long getUserId();

    rx.c_2<JsonElement> syncReviews(long userId, List<ReviewSyncData> data);

    rx.c_2<UserStats> fetchUserStats();

    rx.c_2<UserArticle> fetchArticle(long articleId);

    rx.c_2<UserBadge> fetchBadge(long articleId);
}
