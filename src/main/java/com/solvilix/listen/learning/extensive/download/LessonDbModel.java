/*
 * Realm entity for one downloaded lesson file, keyed by its local path. addDownloadTask fills it
 * from a Lesson and its task. The update methods of DownloadRepository then change downloadStatus,
 * downloadLength and contentLength by path. Queries select and sort on courseId, id, tag, status,
 * index and createTime. Every access in DownloadRepository goes through the realmGet$ and
 * realmSet$ accessors.
 */
package com.solvilix.listen.learning.extensive.download;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_solvilix_listen_learning_extensive_download_LessonDbModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LessonDbModel extends RealmObject
        implements com_solvilix_listen_learning_extensive_download_LessonDbModelRealmProxyInterface {

    /**
     * Required non-null primary key; the same lesson stored under two paths gives two records.
     */
    @Required
    @PrimaryKey
    public String path;
    public String courseId;
    public String id; // lesson's id
    public String title;
    /**
     * Set from lesson.courseCover, the same value as courseCover.
     */
    public String cover;
    public String courseTitle;
    public String courseCover;
    /**
     * Resource URL that the path was derived from.
     */
    public String res;
    /**
     * Filtered on by findCompletedByCourseAndTag and returned by getLatestTag.
     */
    public String tag;
    public boolean memberOnly;
    /**
     * Position taken from LessonTask; a course's completed lessons sort ascending by it.
     */
    public int index;
    /**
     * Copied from lesson.lengthSec.
     */
    public long duration;
    /**
     * Progress as reported by updateDownloadLength; set equal to contentLength when the status
     * becomes 101.
     */
    public long downloadLength;
    /**
     * Starts as lesson.size * 1024 and may be replaced by updateContentLength.
     */
    public long contentLength;
    /**
     * 99 on add, 201 when paused, and 101 in the completed queries; it is 0 only if never set.
     */
    public int downloadStatus;
    /**
     * Milliseconds at add; getLatestTag takes the newest record and findUnfinished lists the
     * oldest first.
     */
    public long createTime;

    public LessonDbModel() {
        // Only Realm proxies get their context injected; a new LessonDbModel() stays unmanaged
        // until it is copied into Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$contentLength() {
        return contentLength;
    }

    @Override
    public String realmGet$courseCover() {
        return courseCover;
    }

    @Override
    public String realmGet$courseId() {
        return courseId;
    }

    @Override
    public String realmGet$courseTitle() {
        return courseTitle;
    }

    @Override
    public String realmGet$cover() {
        return cover;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public long realmGet$downloadLength() {
        return downloadLength;
    }

    @Override
    public int realmGet$downloadStatus() {
        return downloadStatus;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public boolean realmGet$memberOnly() {
        return memberOnly;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$res() {
        return res;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$contentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    @Override
    public void realmSet$courseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    @Override
    public void realmSet$courseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void realmSet$courseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    @Override
    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$downloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    @Override
    public void realmSet$downloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$memberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$res(String res) {
        this.res = res;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
