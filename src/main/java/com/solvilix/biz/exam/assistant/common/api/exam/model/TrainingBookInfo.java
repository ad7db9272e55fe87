package com.solvilix.biz.exam.assistant.common.api.exam.model;

/**
 * One row of the training book list, made from a listen, read or sentence book's own info.
 */
public class TrainingBookInfo {
    /** "listen", "read" or "sentence", as the exam book's training book says */
    public String type;
    public long bookId;
    public String coverUrl;
    public String title;
    public String description;
    public boolean isFinished;

    public boolean isListenBook() {
        return "listen".equals(type);
    }

    public boolean isReadBook() {
        return "read".equals(type);
    }

    public boolean isSentenceBook() {
        return "sentence".equals(type);
    }

    /**
     * The exam part type the book trains: 1 listening, 2 reading; -1 for a sentence book.
     */
    public int getPartType() {
        return isListenBook() ? 1 : isReadBook() ? 2 : -1;
    }
}
