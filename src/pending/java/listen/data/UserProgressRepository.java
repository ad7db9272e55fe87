/*
 * Implements SyncApi as a thin pass-through: the user id comes from AccountHelper for the app
 * context, while review sync, stats, article and badge requests go straight to the ListenService
 * instance and return its c_2 results unchanged.
 */
package listen.data;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import account.AccountHelper;
import api.SyncApi;
import app.ui2.AppContextHolder;
import base.BaseModel;
import rx.c_2;

public class UserProgressRepository extends BaseModel implements SyncApi {

    @Override
    public long getUserId() {
        return AccountHelper.getUserId(AppContextHolder.getContext());
    }

    @Override
    public c_2<JsonElement> syncReviews(long articleId, List<ReviewSyncData> data) {
        // The article id and list are sent as given; an empty or null list is passed on without
        // checks.
        return ListenService.getInstance(AppContextHolder.getContext())
                .syncReviews(articleId, data);
    }

    @Override
    public c_2<UserStats> fetchUserStats() {
        return ListenService.getInstance(AppContextHolder.getContext()).getUserStats();
    }

    @Override
    public c_2<UserArticle> fetchArticle(long articleId) {
        return ListenService.getInstance(AppContextHolder.getContext()).getUserArticle(articleId);
    }

    @Override
    public c_2<UserBadge> fetchBadge(long badgeId) {
        // Badge lookup by id maps to the service's getUserBadge, with nothing cached locally.
        return ListenService.getInstance(AppContextHolder.getContext()).getUserBadge(badgeId);
    }
}
