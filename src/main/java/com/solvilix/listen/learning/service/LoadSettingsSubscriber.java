/*
 * Handles the server's answer to putting one article's review sync data, then passes the rest of
 * the shared map to uploadReviewSync. Success and failure both remove the article and go on; a
 * failure first saves that article's list through the sync service under the user's id.
 */
package com.solvilix.listen.learning.service;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.ReviewSyncData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One article's reviews put to the server: the next article follows. Reviews the server refused
 * are kept on the device for the next sync.
 */
class LoadSettingsSubscriber extends SBRespHandler<JsonElement> {

    private final SentenceReviewService service;
    private final long articleId;
    private final List<ReviewSyncData> sentenceDatas;
    private final Map<Long, List<ReviewSyncData>> data;

    LoadSettingsSubscriber(SentenceReviewService service, long articleId, List<ReviewSyncData> sentenceDatas,
                           Map<Long, List<ReviewSyncData>> data) {
        this.service = service;
        this.articleId = articleId;
        this.sentenceDatas = sentenceDatas;
        this.data = data;
    }

    @Override
    public void onSuccess(JsonElement result) {
        data.remove(articleId);
        service.uploadReviewSync(data);
    }

    @Override
    public void onFailure(RespException error) {
        Map<Long, List<ReviewSyncData>> kept = new HashMap<>();
        kept.put(articleId, sentenceDatas);
        service.syncService.saveReviews(service.userId, kept);
        // The article is removed on failure too, so the map passed on holds only articles not yet
        // tried.
        data.remove(articleId);
        service.uploadReviewSync(data);
    }
}
