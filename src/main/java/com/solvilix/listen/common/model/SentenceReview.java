/*
 * Keeps one sentence's review state while it is practised, built from a SentenceLevel and turned
 * into ListenData for display.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class SentenceReview extends Model {
    public List<String> audioAddresses;
    public String audioName;
    public List<Blank> blanks;
    public String content;
    public long correctCount;
    public long correctRatio;
    public long failedTimes;
    public boolean hasChanged;
    public boolean hasFailed;
    public long articleId;
    public int lastReviewStatus;
    public long numHints;
    public int numVerifiedNotes;

    public long sentenceId;

    public long reviewTime;
    public String shareUrl;

    public int reviewStatus;

    public String translationZh;

    /**
     * Copies each SentenceLevel field across; numScore becomes correctCount, and lastReviewStatus
     * starts equal to reviewStatus so both hold the same value at the start. The blanks and
     * audioAddresses lists are shared by reference with the SentenceLevel, not copied, and
     * reviewTime stays 0 because nothing sets it here.
     */
    public SentenceReview(SentenceLevel sentenceLevel) {
        this.articleId = sentenceLevel.articleId;
        this.sentenceId = sentenceLevel.sentenceId;
        this.failedTimes = sentenceLevel.failedTimes;
        this.correctRatio = sentenceLevel.correctRatio;
        this.numHints = sentenceLevel.numHints;
        this.reviewStatus = sentenceLevel.reviewStatus;
        this.lastReviewStatus = sentenceLevel.reviewStatus;
        this.numVerifiedNotes = sentenceLevel.numVerifiedNotes;
        this.correctCount = sentenceLevel.numScore;
        this.content = sentenceLevel.content;
        this.shareUrl = sentenceLevel.shareUrl;
        this.audioName = sentenceLevel.audioName;
        this.translationZh = sentenceLevel.translationZh;
        this.hasChanged = false;
        this.hasFailed = false;
        this.blanks = sentenceLevel.blanks;
        this.audioAddresses = sentenceLevel.audioAddresses;
    }

    /**
     * Passes only the display fields on, with sentenceId as the id and numVerifiedNotes as the
     * note count; counters, status and flags stay behind.
     */
    public ListenData toListenData() {
        return new ListenData().setAudioName(this.audioName).setAudioUrl(this.audioAddresses).setContent(this.content).setShareUrl(this.shareUrl).setId(this.sentenceId).setNumNotes(this.numVerifiedNotes).setTranslationZh(this.translationZh).setBlanks(this.blanks);
    }
}
