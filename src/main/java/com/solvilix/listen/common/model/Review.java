/*
 * Holds one review item's fields as public data: sentence id, text, Chinese translation, audio
 * name and addresses, blanks, start and end positions, and review counters and status.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Review extends Model {
    public List<String> audioAddresses;
    public String audioName;
    public List<Blank> blanks;
    public String content;
    public long correctRatio;
    public long end;
    public long failedTimes;
    public long numHints;
    public long numScore;
    public int numVerifiedNotes;
    public long reviewStatus;
    public long sentenceId;
    public String shareUrl;
    public long start;
    public String translationZh;

}
