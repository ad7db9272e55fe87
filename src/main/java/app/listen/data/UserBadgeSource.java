/*
 * Supplies badge, hint, stats and review data from ListenService and writes review sync data to
 * the SyncDataManager singleton. The user id and the store are captured once in the constructor.
 * The badge fetch and the save reuse them, so an instance stays bound to the account that was
 * active when it was built.
 */
package app.listen.data;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.model.Review;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.listen.common.api.service.ListenService;
import base.BaseSource;
import api.UserBadgeApi;
import rx.Observable;
import review.sync.SyncDataManager;

public class UserBadgeSource extends BaseSource implements UserBadgeApi {

    private long userId;
    private SyncDataManager reviewStore;

    public UserBadgeSource() {
        this.reviewStore = SyncDataManager.getInstance();
        // Long.parseLong throws NumberFormatException if AccountHelper returns null or a
        // non-numeric id, so construction fails unless a numeric user id is available.
        this.userId = Long.parseLong(AccountHelper.getUserId(AppContextHolder.getContext()));
    }

    @Override
    public String getCacheDirectory() {
        return StorageUtils.getDirPath(8);
    }

    @Override
    public String getFilePath(String word) {
        String audioPath = StorageUtils.getDirPath(1);
        String fileName = AudioFileUtils.getUsWordFileName(word);
        File file = new File(audioPath, fileName);
        return file.getAbsolutePath();
    }

    @Override
    public Observable<UserBadge> fetchUserBadge() {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getUserBadge(userId);
    }

    @Override
    public Observable<JsonElement> fetchHintsLeft() {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getHintsLeft();
    }

    @Override
    public Observable<UserStats> fetchUserStats() {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getUserStats();
    }

    @Override
    public void saveReviewSyncData(Map<Long, List<ReviewSyncData>> tagData) {
        // This is a synchronous write keyed by the captured user id, unlike the other methods,
        // which return Observables.
        reviewStore.saveReviews(userId, tagData);
    }

    @Override
    public Observable<List<Review>> fetchReviews(long tagId) {
        // Scoped by tagId only; the captured user id is not sent.
        return ListenService.getInstance(AppContextHolder.getContext())
                .getUserSentences(tagId);
    }
}
