/*
 * Base review descriptor: a type plus an object id, which CourseReviewInfo sets from the book id
 * and SentenceReviewInfo from the level.
 */
package com.solvilix.listen.model;

/**
 * This class is used to describe Review status.
 */
public class ReviewInfo {

    private int type;
    private long objectId;

    public void setType(int type) {
        this.type = type;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public int getType() {
        return type;
    }

    public long getObjectId() {
        return objectId;
    }
}
