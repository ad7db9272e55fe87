/*
 * Service contract for a user's session and data. User id and login state are reported
 * synchronously. Fetches of translation prices, remaining hints, stats, reviews, a user
 * translation and an article, plus review syncing, return RxJava Observables. Hint counts and sync
 * results arrive as raw Gson JsonElement values rather than model types.
 */
package api;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import service.BaseService;

public interface UserApi extends BaseService {
    long getUserId();

    boolean isLoggedIn();

    rx.Observable<List<TranslationPrice>> fetchTranslationPrices(int kind, long userId);

    rx.Observable<JsonElement> fetchHintsLeft();

    rx.Observable<UserStats> fetchUserStats();

    rx.Observable<List<Review>> fetchReviews(long index);

    rx.Observable<Translation> fetchUserTranslation(String tag, String translation);

    rx.Observable<UserArticle> fetchArticle(long id);

    rx.Observable<JsonElement> syncReviews(long userId, List<ReviewSyncData> items);
}
