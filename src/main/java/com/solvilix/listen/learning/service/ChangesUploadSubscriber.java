/*
 * Handles the server's answer to putting one article's changed reviews. On success the article
 * leaves the shared changes map and the service uploads the rest; on failure only that article's
 * list is saved through the sync manager under the user's id.
 */
package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.ReviewSyncData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One article's changed reviews put to the server; the next article's follow. A refused put keeps them for the next sync.
 */
class ChangesUploadSubscriber extends SBRespHandler<JsonElement> {

    private final CourseReviewService service;
    private final long articleId;
    private final List<ReviewSyncData> syncDataList;
    /**
     * The same map is passed from one upload to the next and shrinks by one article on each
     * success.
     */
    private final Map<Long, List<ReviewSyncData>> changes;

    ChangesUploadSubscriber(CourseReviewService service, long articleId, List<ReviewSyncData> syncDataList, Map<Long, List<ReviewSyncData>> changes) {
        this.service = service;
        this.articleId = articleId;
        this.syncDataList = syncDataList;
        this.changes = changes;
    }

    @Override
    public void onSuccess(JsonElement data) {
        changes.remove(articleId);
        service.uploadNext(changes);
    }

    @Override
    public void onFailure(RespException error) {
        Map<Long, List<ReviewSyncData>> kept = new HashMap<>();
        kept.put(articleId, syncDataList);
        // No uploadNext follows a failure, so articles still in the map are not passed on from
        // here.
        service.syncManager.saveReviews(service.userId, kept);
    }
}
