package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.AudioAddr;
import com.solvilix.listen.common.model.SentenceLevel;
import com.solvilix.listen.common.model.SentenceReview;

import java.util.ArrayList;
import java.util.List;

/**
 * The level's sentences make the review: each one a review, those not done yet (status 9 is done)
 * queued; then their audios are fetched (flag 0x100000 for the sentences, 0x1000 once the audios
 * are there).
 */
class LoadSentencesSubscriber extends SBRespHandler<List<SentenceLevel>> {

    private final SentenceReviewService service;
    private final int level;

    LoadSentencesSubscriber(SentenceReviewService service, int level) {
        this.service = service;
        this.level = level;
    }

    @Override
    public void onSuccess(List<SentenceLevel> sentences) {
        List<AudioAddr> audios = new ArrayList<>();
        service.sentenceReviews.clear();
        service.pendingReviews.clear();
        for (SentenceLevel sentence : sentences) {
            SentenceReview review = new SentenceReview(sentence);
            service.sentenceReviews.add(review);
            if (review.reviewStatus != 9) {
                service.pendingReviews.add(review);
                audios.add(new AudioAddr(sentence.audioName, sentence.audioAddresses));
            }
        }
        service.log("level " + level + " sentences: " + sentences.size() + ", to review: " + service.pendingReviews.size());
        service.updateStats();
        service.handler.sendEmptyMessage(0x100000);
        service.uploadAudio(audios);
    }

    @Override
    public void onFailure(RespException error) {
        service.handler.sendEmptyMessage(-1);
    }
}
