/*
 * Sentence review state built from a Review item plus an article id, which toListenData can turn
 * into a ListenData.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class NewsSentenceReview extends Model {

    public long articleId;
    public String content;
    public String translationZh;
    public long reviewTime;
    public String audioName;
    public List<String> audioAddresses;

    public long failedTimes;
    public long correctRatio;
    public long sentenceId;
    public long numHints;
    public long correctCount;
    public long reviewStatus;
    public List<Blank> blanks;

    public boolean hasChanged = false;


    /**
     * Copies fields from item one by one, storing numScore as correctCount. The blanks and
     * audioAddresses lists are shared with item, not copied, so a change to one shows in both.
     */
    public NewsSentenceReview(Review item, long articleId) {
        this.articleId = articleId;
        sentenceId = item.sentenceId;
        failedTimes = item.failedTimes;
        correctRatio = item.correctRatio;
        numHints = item.numHints;
        correctCount = item.numScore;
        reviewStatus = item.reviewStatus;
        content = item.content;
        audioName = item.audioName;

        translationZh = item.translationZh;

        hasChanged = false;
        blanks = item.blanks;
        audioAddresses = item.audioAddresses;
    }

    /**
     * Carries only audio, content, id, translation and blanks, with sentenceId as the ListenData
     * id; the note count and share URL are left unset.
     */
    public ListenData toListenData() {
        return new ListenData()
                .setAudioName(this.audioName)
                .setAudioUrl(this.audioAddresses)
                .setContent(this.content)
                .setId(sentenceId)
                .setTranslationZh(this.translationZh)
                .setBlanks(this.blanks);
    }
}
