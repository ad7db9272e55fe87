/*
 * Realm entity for one course that has downloads, keyed by courseId and linking to its
 * LessonDbModel records. DownloadRepository reads and writes it only through the realmGet$ and
 * realmSet$ accessors. A managed Realm proxy routes these accessors to the database, while an
 * unmanaged instance uses the plain fields.
 */
package com.solvilix.listen.learning.extensive.download;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_solvilix_listen_learning_extensive_download_CourseDbModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CourseDbModel extends RealmObject
        implements com_solvilix_listen_learning_extensive_download_CourseDbModelRealmProxyInterface {
    /**
     * Required non-null primary key; addDownloadTask creates the course with this key when no row
     * matches.
     */
    @Required
    @PrimaryKey
    public String courseId;
    public String courseTitle;
    public String courseCover;
    /**
     * Milliseconds set on every addDownloadTask; findCoursesWithCompleted lists courses newest
     * first by this value.
     */
    public long lastModify;
    /**
     * Lessons added by addDownloadTask, which skips ones already in the list.
     */
    public RealmList<LessonDbModel> lessonList;

    public CourseDbModel() {
        // Only a Realm proxy gets its object context injected; a plain new instance stays
        // unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public long realmGet$lastModify() {
        return lastModify;
    }

    @Override
    public RealmList realmGet$lessonList() {
        return lessonList;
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
    public void realmSet$lastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    @Override
    public void realmSet$lessonList(RealmList lessonList) {
        this.lessonList = lessonList;
    }
}
