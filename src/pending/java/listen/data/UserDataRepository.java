/*
 * Implements UserApi by forwarding each request to the ListenService instance for the application
 * context, returning that service's c_2 result unchanged; the user id comes from AccountHelper and
 * login state from ListenSettings instead.
 */
package listen.data;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserArticle;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import account.AccountHelper;
import api.UserApi;
import app.listen.util.ListenSettings;
import app.ui2.AppContextHolder;
import base.BaseModel;
import rx.c_2;

public class UserDataRepository extends BaseModel implements UserApi {

    @Override
    public long getUserId() {
        return AccountHelper.getUserId(AppContextHolder.getContext());
    }

    @Override
    public c_2<JsonElement> syncReviews(long articleId, List<ReviewSyncData> data) {
        // Each call fetches the service through getInstance again rather than keeping it in a
        // field, so it uses whatever instance is current at call time.
        return ListenService.getInstance(AppContextHolder.getContext())
                .syncReviews(articleId, data);
    }

    @Override
    public c_2<List<TranslationPrice>> fetchTranslationPrices(int itemId, long cardId) {
        // itemId and cardId are passed on exactly as given, with no range checks.
        return ListenService.getInstance(AppContextHolder.getContext()).getTranslationPrices(itemId, cardId);
    }

    @Override
    public c_2<JsonElement> fetchHintsLeft() {
        return ListenService.getInstance(AppContextHolder.getContext()).getHintsLeft();
    }

    @Override
    public c_2<UserStats> fetchUserStats() {
        return ListenService.getInstance(AppContextHolder.getContext()).getUserStats();
    }

    @Override
    public c_2<Translation> fetchUserTranslation(String text, String source) {
        // Text and source are forwarded unchanged; neither is validated here.
        return ListenService.getInstance(AppContextHolder.getContext()).getUserTranslation(text, source);
    }

    @Override
    public c_2<UserArticle> fetchArticle(long articleId) {
        return ListenService.getInstance(AppContextHolder.getContext()).getUserArticle(articleId);
    }

    @Override
    public boolean isLoggedIn() {
        // Answers from ListenSettings.isDefaultLevel for the app context, not from AccountHelper.
        return ListenSettings.isDefaultLevel(AppContextHolder.getContext());
    }

    @Override
    public c_2<List<Review>> fetchReviews(long articleId) {
        // Reviews for an article are served by the service's getUserSentences call.
        return ListenService.getInstance(AppContextHolder.getContext())
                .getUserSentences(articleId);
    }
}
