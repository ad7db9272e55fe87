/*
 * Review state of one sentence at a level, copied from a SentenceLevel and turned into display
 * data by toListenData.
 */
package com.solvilix.listen.model;

import com.solvilix.listen.AudioFileLocator;
import com.solvilix.listen.util.AudioFileNames;

public class SentenceReview {
    public boolean hasChanged;
    public long articleId;
    public long sentenceId;
    public long failedTimes;
    public long numHints;
    //正确率，正确次数/总次数
    public long correctRatio;
    public long correctCount;
    public int reviewStatus;
    public String content;
    public String shareUrl;
    public String audioName;
    public String translationZh;
    public long reviewTime;
    public int numVerifiedNotes;
    /**
     * Starts equal to reviewStatus, so the two differ only after reviewStatus is changed
     * elsewhere.
     */
    public int lastReviewStatus;
    public boolean hasFailed;

    /**
     * Copies the level's state and text; numScore becomes correctCount, hasChanged and hasFailed
     * start false, and reviewTime stays 0.
     */
    public SentenceReview(SentenceLevel level) {
        hasChanged = false;
        hasFailed = false;
        this.articleId = level.articleId;
        this.sentenceId = level.sentenceId;
        this.failedTimes = level.failedTimes;
        this.correctRatio = level.correctRatio;
        this.numHints = level.numHints;
        this.reviewStatus = level.reviewStatus;
        this.lastReviewStatus = level.reviewStatus;
        this.numVerifiedNotes = level.numVerifiedNotes;
        this.correctCount = level.numScore;
        this.content = level.content;
        this.shareUrl = level.shareUrl;
        this.audioName = level.audioName;
        this.translationZh = level.translationZh;
    }

    /**
     * convert instance to ListenData, ListenData is for UI display
     */
    public ListenData toListenData() {
        // Resolves audioName through AudioFileNames and AudioFileLocator to an absolute file path,
        // as CourseReview does.
        String audioAddr = AudioFileLocator
                .locate(AudioFileNames.fileNameOf(audioName))
                .getAbsolutePath();

        // Start and end are fixed at 0 because this class holds no time range for the sentence.
        return new ListenData()
                .setAudioPath(audioAddr)
                .setContent(content)
                .setShareUrl(shareUrl)
                .setId(sentenceId)
                .setEnd(0)
                .setStart(0)
                .setNumNotes(numVerifiedNotes)
                .setTranslationZh(translationZh);
    }
}
