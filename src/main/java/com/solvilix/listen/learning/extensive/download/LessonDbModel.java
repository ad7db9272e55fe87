package com.solvilix.listen.learning.extensive.download;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * Download row for one lesson, keyed by its local file path.
 */
public class LessonDbModel extends RealmObject {

    @Required
    @PrimaryKey
    public String path;
    public String courseId;
    /**
     * Lesson id, not unique alone; the lesson is identified by courseId plus id.
     */
    public String id; // lesson's id
    public String title;
    public String cover;
    public String courseTitle;
    public String courseCover;
    public String res;
    public String tag;
    public boolean memberOnly;
    public int index;
    /**
     * Copied from lessonLengthSec.
     */
    public long duration;
    /**
     * Bytes written so far, set to contentLength when the status becomes 101.
     */
    public long downloadLength;
    /**
     * Expected total size in bytes.
     */
    public long contentLength;
    /**
     * 99 new, 101 completed, 201 paused; 0 is returned by the repository when no row exists.
     */
    public int downloadStatus;
    /**
     * Creation time in milliseconds, used to order unfinished downloads and to find the latest
     * tag.
     */
    public long createTime;

    public LessonDbModel() {
        // Realm-managed subclasses need their object context injected before any field access.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long realmGet$contentLength() {
        return contentLength;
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

    public String realmGet$cover() {
        return cover;
    }

    public long realmGet$createTime() {
        return createTime;
    }

    public long realmGet$downloadLength() {
        return downloadLength;
    }

    public int realmGet$downloadStatus() {
        return downloadStatus;
    }

    public long realmGet$duration() {
        return duration;
    }

    public String realmGet$id() {
        return id;
    }

    public int realmGet$index() {
        return index;
    }

    public boolean realmGet$memberOnly() {
        return memberOnly;
    }

    public String realmGet$path() {
        return path;
    }

    public String realmGet$res() {
        return res;
    }

    public String realmGet$tag() {
        return tag;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$contentLength(long contentLength) {
        this.contentLength = contentLength;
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

    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    public void realmSet$downloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public void realmSet$downloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$index(int index) {
        this.index = index;
    }

    public void realmSet$memberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public void realmSet$path(String path) {
        this.path = path;
    }

    public void realmSet$res(String res) {
        this.res = res;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
