/*
 * Adds a level to ReviewInfo; setLevel also passes the level to setObjectId, so setting the level
 * sets the object id to the same value.
 */
package com.solvilix.listen.common.model;

import com.solvilix.listen.model.ReviewInfo;

public class SentenceReviewInfo extends ReviewInfo {
    private int level;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
        setObjectId(level);
    }
}
