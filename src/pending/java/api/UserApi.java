package api;

import com.google.renamedgson.JsonElement;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import service.BaseService;

/**
 * Calls for user data; each fetch returns an rx.c_2 of the result.
 */
public interface UserApi extends BaseService {
    long getUserId();

    boolean isLoggedIn();

    rx.c_2<List<TranslationPrice>> fetchTranslationPrices(int kind, long userId);

    rx.c_2<JsonElement> fetchHintsLeft();

    rx.c_2<UserStats> fetchUserStats();

    /**
     * The index selects which part of the review list is fetched.
     */
    rx.c_2<List<Review>> fetchReviews(long index);

    rx.c_2<Translation> fetchUserTranslation(String tag, String translation);

    rx.c_2<UserArticle> fetchArticle(long id);

    rx.c_2<JsonElement> syncReviews(long userId, List<ReviewSyncData> items);
}
