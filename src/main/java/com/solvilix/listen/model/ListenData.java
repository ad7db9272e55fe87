/*
 * Every setter returns this, so Review, CourseReview and SentenceReview each build an instance in
 * one chained expression from their own fields.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

/**
 * UI呈现数据，通过解析响应数据生成
 */
public class ListenData extends Model {
    private long id;
    private String audioPath;
    private String content;
    /**
     * Start and end of the sentence, copied from Review or CourseReview; SentenceReview sets both
     * to zero.
     */
    private long start;
    private long end;
    private String translationZh;
    /**
     * Stored under this name but read and written through getNumNotes and setNumNotes.
     */
    private int numVerifiedNotes;
    private String shareUrl;

    public int getNumNotes() {
        return numVerifiedNotes;
    }

    public ListenData setNumNotes(int numVerifiedNotes) {
        this.numVerifiedNotes = numVerifiedNotes;
        return this;
    }

    public long getId() {
        return id;
    }

    public ListenData setId(long id) {
        this.id = id;
        return this;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public ListenData setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public String getContent() {
        // Trims surrounding whitespace, so setContent must first have received a non-null string;
        // " Hello " gives "Hello".
        return content.trim();
    }

    public ListenData setContent(String content) {
        this.content = content;
        return this;
    }

    public long getStart() {
        return start;
    }

    public ListenData setStart(long start) {
        this.start = start;
        return this;
    }

    public long getEnd() {
        return end;
    }

    public ListenData setEnd(long end) {
        this.end = end;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ListenData setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getTranslationZh() {
        return translationZh;
    }

    public ListenData setTranslationZh(String translationZh) {
        this.translationZh = translationZh;
        return this;
    }
}
