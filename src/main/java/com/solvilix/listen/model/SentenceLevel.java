/*
 * Holds one sentence's review state, with its text, audio sources, share link, translation and
 * note count; SentenceReview is built from it.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * represents a level to be assessed
 */
public class SentenceLevel extends Model {
    public long articleId;
    public long sentenceId;
    public long failedTimes;
    public long numHints;
    /**
     * SentenceReview copies this into correctCount.
     */
    public long numScore;
    //正确率，正确次数/总次数
    public long correctRatio;
    /**
     * 复习状态，0新学、1成功超过两次、2成功一次或者失败一次，9完成
     */
    public int reviewStatus;
    public String content;
    public List<String> audioAddresses;
    public String audioName;
    public String shareUrl;
    public String translationZh;
    public int numVerifiedNotes;

}
