/*
 * Review descriptor for a sentence level; setLevel also stores the level, widened to long, as the
 * object id.
 */
package com.solvilix.listen.model;

public class SentenceReviewInfo extends ReviewInfo{
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        setObjectId(level);
    }
}
