/*
 * Holds one sentence with its review counters and status, as read by the SentenceReview
 * constructor, which copies these fields and turns numScore into correctCount.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class SentenceLevel extends Model {
    public long articleId;
    public List<String> audioAddresses;
    public String audioName;
    public List<Blank> blanks;
    public String content;
    public long correctRatio;
    public long failedTimes;
    public long numHints;
    public long numScore;
    public int numVerifiedNotes;
    public int reviewStatus;
    public long sentenceId;
    public String shareUrl;
    public String translationZh;
}
