/*
 * Realm model that stores one record keyed by recordId. It holds a lesson id, a sentence sequence,
 * a mode, a file path, an integer score with a detail string, and an uploaded flag, each read and
 * written through a plain getter and setter pair.
 */
package com.solvilix.listen.learning.extensive.practice.speak.sync;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class SpeakRecordRealmObject extends RealmObject {

    @Required
    @PrimaryKey
    private String recordId;
    private int sequence;
    private String lessonId;
    private int mode;
    private String filePath;
    private String scoreDetail;
    private int score;
    /**
     * A new object starts at false, like any unset boolean field.
     */
    private boolean uploaded;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public SpeakRecordRealmObject() {

    }

    public String getFilePath() {
        return filePath;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getMode() {
        return mode;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getScore() {
        return score;
    }

    public String getScoreDetail() {
        return scoreDetail;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreDetail(String scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Prints only lessonId, recordId and sequence; path, mode, score and the uploaded flag are
     * left out.
     */
    @Override
    public String toString() {
        return "SpeakRecordRealmObject{" +
                "lessonId='" + lessonId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
