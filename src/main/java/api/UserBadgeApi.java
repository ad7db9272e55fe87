package api;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The sentence dictation's model: the user's badges, hints left, stats and the article's review
 * sentences, the audio cache paths, and the review records kept for the next sync.
 */
public interface UserBadgeApi {

    String getCacheDirectory();

    String getFilePath(String word);

    Observable<UserBadge> fetchUserBadge();

    Observable<JsonElement> fetchHintsLeft();

    Observable<UserStats> fetchUserStats();

    void saveReviewSyncData(Map<Long, List<ReviewSyncData>> tagData);

    Observable<List<Review>> fetchReviews(long tagId);
}
