/*
 * Model contract, extending BaseModel, for review sync, translations, hints, user stats and
 * sentence levels; only isSyncEnabled and getLastSyncTime answer directly, while every other call
 * returns an RxJava Observable the caller subscribes to.
 */
package app.sync;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.ReviewSyncData;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.Translation;
import com.solvilix.listen.common.model.TranslationPrice;
import com.solvilix.listen.common.model.UserStats;

import java.util.List;

import basemodel.BaseModel;

import rx.Observable;

public interface ListenApi2 extends BaseModel {

    /**
     * 上报练习记录
     */
    Observable<JsonElement> uploadReviewSync(long timestamp, List<ReviewSyncData> syncObjects);

    /**
     * 获取翻译价格
     */
    Observable<List<TranslationPrice>> fetchTranslationPrices(int countries, long timestamp);

    /**
     * 剩余次数
     */
    Observable<JsonElement> fetchHintsLeft();

    /**
     * 获取翻译内容
     */
    Observable<Translation> fetchUserTranslation(String sentenceId, String accessToken);

    /**
     * 同步状态
     */
    boolean isSyncEnabled();

    /**
     * 用户统计信息
     */
    Observable<UserStats> fetchUserStats();

    /**
     * Emits the SentenceLevel list for the given section id.
     */
    Observable<List<SentenceLevel>> fetchSentenceLevels(long sectionId);

    long getLastSyncTime();
}
