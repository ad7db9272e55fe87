/*
 * Per-sentence review state within a course article, built from a Review plus the article id,
 * share URL and audio name given by the caller. toListenData turns it into display data, resolving
 * the audio name to an absolute local file path.
 */
package com.solvilix.listen.model;

import com.solvilix.listen.AudioFileLocator;
import com.solvilix.listen.util.AudioFileNames;

public class CourseReview {

    public boolean hasChanged;
    public long failedTimes;
    public long numHints;
    public long correctRatio;
    public long reviewStatus;
    public long sentenceId;
    public long articleId;
    public long start;
    public long end;
    public String content;
    public String shareUrl;
    public String audioName;
    public String translationZh;
    /**
     * The constructor does not set this, so it stays 0 until assigned; ReviewSyncData copies it.
     */
    public long reviewTime;
    public int numVerifiedNotes;
    /**
     * Filled from the Review's numScore; ReviewSyncData passes it on as correctCount.
     */
    public long correctCount;

    /**
     * Copies the Review's fields except shareUrl, which comes from the argument; reviewTime is
     * left at 0.
     */
    public CourseReview(Review incomingReview, long articleId,String shareUrl, String audioName) {
        hasChanged = false;
        this.articleId = articleId;
        this.sentenceId = incomingReview.sentenceId;
        this.failedTimes = incomingReview.failedTimes;
        this.correctRatio = incomingReview.correctRatio;
        this.numHints = incomingReview.numHints;
        this.correctCount = incomingReview.numScore;
        this.reviewStatus = incomingReview.reviewStatus;
        this.start = incomingReview.start;
        this.end = incomingReview.end;
        this.content = incomingReview.content;
        this.shareUrl = shareUrl;
        this.audioName = audioName;
        this.translationZh = incomingReview.translationZh;
        hasChanged = false;
        numVerifiedNotes = incomingReview.numVerifiedNotes;
    }

    /**
     * convert instance to ListenData, ListenData is for UI display
     */
    public ListenData toListenData() {
        // Maps audioName to a file name with AudioFileNames, locates that file with
        // AudioFileLocator and calls getAbsolutePath on the result.
        String audioAddr = AudioFileLocator
                .locate(AudioFileNames.fileNameOf(audioName))
                .getAbsolutePath();

        return new ListenData()
                .setAudioPath(audioAddr)
                .setContent(content)
                .setId(sentenceId)
                .setEnd(end)
                .setStart(start)
                .setShareUrl(shareUrl)
                .setNumNotes(numVerifiedNotes)
                .setTranslationZh(translationZh);
    }


}
