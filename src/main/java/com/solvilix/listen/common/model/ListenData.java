/*
 * Sentence data for listening practice: audio name and URL list, blanks, text content, id,
 * verified-note count, Chinese translation and share link. Each setter returns this, so an
 * instance can be built in one chained expression, as NewsSentenceReview.toListenData does.
 * Getters hand back the stored references as they are, except getContent, which trims.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ListenData extends Model {

    private String mAudioName;
    private List<String> mAudioUrl;
    private List<Blank> mBlankList;
    private String mContent;
    private long mId;
    private int mNumVerifiedNotes;
    private String mTranslationZh;
    private String mShareUrl;

    public String getAudioName() {
        return mAudioName;
    }

    public List<String> getAudioUrl() {
        return mAudioUrl;
    }

    public List<Blank> getBlanks() {
        return mBlankList;
    }

    /**
     * Returns the content without leading or trailing whitespace; content must be set first, since
     * calling trim on a null field throws NullPointerException.
     */
    public String getContent() {
        return mContent.trim();
    }

    public long getId() {
        return mId;
    }

    /**
     * Exposed as the note count but read from mNumVerifiedNotes; setNumNotes writes the same
     * field.
     */
    public int getNumNotes() {
        return mNumVerifiedNotes;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getTranslationZh() {
        return mTranslationZh;
    }

    public ListenData setAudioName(String audio_name) {
        mAudioName = audio_name;
        return this;
    }

    public ListenData setAudioUrl(List<String> audioUrl) {
        mAudioUrl = audioUrl;
        return this;
    }

    public ListenData setBlanks(List<Blank> blankList) {
        mBlankList = blankList;
        return this;
    }

    public ListenData setContent(String content) {
        mContent = content;
        return this;
    }

    public ListenData setId(long id) {
        mId = id;
        return this;
    }

    public ListenData setNumNotes(int num_notes) {
        mNumVerifiedNotes = num_notes;
        return this;
    }

    public ListenData setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
        return this;
    }

    public ListenData setTranslationZh(String translation_zh) {
        mTranslationZh = translation_zh;
        return this;
    }

}
