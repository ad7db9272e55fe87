/*
 * Holds one sentence to review inside an article. It is built from a Review plus the article's id,
 * share URL and audio name, and can be turned into a ListenData.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 课程复习Model
 */
public class CourseReview extends Model {

    public boolean hasChanged = false;// 用户是否有编辑
    public long articleId;
    public long sentenceId;
    public long failedTimes;
    public long numHints;
    public long correctCount;
    public long correctRatio;
    public long reviewStatus;
    public long reviewTime;
    public long start; // 句子开始时间
    public long end; // 句子结束时间
    public String content;
    public String shareUrl;
    public String audioName;
    public String translationZh;
    public int numVerifiedNotes;

    // 挖空
    public List<Blank> blanks;

    // 音频地址
    public List<String> audioAddresses;

    /**
     * Copies the review's fields one to one, except that numScore becomes correctCount. review
     * must be non-null. reviewTime is never set here and stays 0. blanks and audioAddresses are
     * assigned by reference, so they share the Review's lists.
     */
    public CourseReview(Review review, long articleId, String shareUrl, String audioName) {
        this.articleId = articleId;
        this.sentenceId = review.sentenceId;
        this.failedTimes = review.failedTimes;
        this.correctRatio = review.correctRatio;
        this.numHints = review.numHints;
        this.correctCount = review.numScore;//review里面用的是numScore
        this.reviewStatus = review.reviewStatus;
        this.start = review.start;
        this.end = review.end;
        this.content = review.content;
        this.shareUrl = shareUrl;
        this.audioName = audioName;
        this.translationZh = review.translationZh;
        this.hasChanged = false;
        this.numVerifiedNotes = review.numVerifiedNotes;
        this.blanks = review.blanks;
        this.audioAddresses = review.audioAddresses;
    }

    /**
     * Passes on only the audio, text, sentence id, share URL, verified note count, translation and
     * blanks. Review counters, status and start/end times are not carried into ListenData.
     */
    public ListenData toListenData() {
        ListenData listenData = new ListenData()
                .setAudioName(audioName)
                .setAudioUrl(audioAddresses)
                .setContent(content)
                .setId(sentenceId)
                .setShareUrl(shareUrl)
                .setNumNotes(numVerifiedNotes)
                .setTranslationZh(translationZh)
                .setBlanks(blanks);
        return listenData;
    }
}
