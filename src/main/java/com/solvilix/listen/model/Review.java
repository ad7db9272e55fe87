package com.solvilix.listen.model;

import com.solvilix.model.Model;

/**
 * Holds one sentence's review state and text, and converts it to ListenData for display.
 */
public class Review extends Model {
    /**
     * Starts false; CourseReview does not copy it and sets its own flag to false.
     */
    public boolean hasChanged = false;

    public long failedTimes;
    public long numHints;
    //正确率，正确次数/总次数
    public long correctRatio;
    /**
     * CourseReview copies this into its correctCount.
     */
    public long numScore;
    public long reviewStatus;
    public long sentenceId;
    public long start;
    public long end;
    public String content;
    public String shareUrl;
    public String translationZh;
    public int numVerifiedNotes;

    /**
     * The caller supplies the audio path; sentenceId becomes the ListenData id.
     */
    public ListenData toListenData(String audioPath) {
        return new ListenData()
                .setAudioPath(audioPath)
                .setContent(content)
                .setNumNotes(numVerifiedNotes)
                .setId(sentenceId)
                .setEnd(end)
                .setStart(start)
                .setTranslationZh(translationZh);
    }
}
