package com.solvilix.listen.learning.extensive.download;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * Downloaded course row keyed by courseId; lessonList holds the lessons added under it.
 */
public class CourseDbModel extends RealmObject {
    @Required
    @PrimaryKey
    public String courseId;
    public String courseTitle;
    public String courseCover;
    /**
     * Set to the current time on every lesson added, used to list recently changed courses first.
     */
    public long lastModify;
    public RealmList<LessonDbModel> lessonList;

    public CourseDbModel() {
        // Realm-managed subclasses need their object context injected before any field access.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$courseCover() {
        return courseCover;
    }

    public String realmGet$courseId() {
        return courseId;
    }

    public String realmGet$courseTitle() {
        return courseTitle;
    }

    public long realmGet$lastModify() {
        return lastModify;
    }

    public RealmList realmGet$lessonList() {
        return lessonList;
    }

    public void realmSet$courseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public void realmSet$courseId(String courseId) {
        this.courseId = courseId;
    }

    public void realmSet$courseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void realmSet$lastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public void realmSet$lessonList(RealmList lessonList) {
        this.lessonList = lessonList;
    }
}
