/*
 * Keeps download records for lessons in a Realm database: one LessonDbModel per local file path,
 * grouped under a CourseDbModel per course. Writes run in asynchronous transactions on a
 * background Realm, except in pauseAllBlocking, so their effects may not be visible to reads made
 * right after the call returns. Reads use the instance's own Realm. Methods ending in findAllAsync
 * return results that fill in later, while the count and get methods query synchronously. Statuses
 * are plain ints: 99 is written on add, 201 by the pause methods, 101 is what the completed
 * queries select, and 301 passed to updateStatus deletes records and files.
 */
package com.solvilix.listen.learning.extensive.download;

import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.download.core.DownloadTask;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import org.jetbrains.annotations.NotNull;

import app.listen.util.FileUtils;

public class DownloadRepository {

    /**
     * Opened once per repository and tied to the thread that built it; close must be called when
     * done.
     */
    private final Realm realm;

    public DownloadRepository() {
        realm = Realm.getInstance(createConfiguration());
    }

    private RealmConfiguration createConfiguration() {
        // Allowing queries and writes on the UI thread lets the synchronous counts and
        // pauseAllBlocking run on the main thread. The name ends in _1 because of the appended
        // constant.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .name("db_user_listen_download_res_course_" + 1)
                .build();
        return realmConfiguration;
    }

    private void deleteFiles(RealmResults<LessonDbModel> results) {
        // Deletes the file at each record's path, skipping null entries. Callers run it before
        // deleteAllFromRealm, because deleted objects can no longer be read.
        for (final LessonDbModel m : results) {
            if (m == null) {
                continue;
            }
            FileUtils.deleteFile(m.realmGet$path());
        }
    }

    public void addDownloadTask(LessonTask task) {
        // The values are read here so the transaction can use them on its own thread.
        final Lesson lesson = task.lesson;
        final DownloadTask downloadTask = task.downloadTask;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {

                // The realm parameter is the background transaction's Realm, which shadows the
                // field.
                CourseDbModel td_course = realm.where(CourseDbModel.class).equalTo("courseId", lesson.courseId)
                        .findFirst();
                if (td_course == null) {
                    td_course = realm.createObject(CourseDbModel.class, lesson.courseId);
                }
                // Title, cover and time are overwritten on every add, so the course moves to the
                // top of findCoursesWithCompleted.
                td_course.realmSet$courseTitle(lesson.courseTitle);
                td_course.realmSet$courseCover(lesson.courseCover);
                td_course.realmSet$lastModify(System.currentTimeMillis());

                // Built unmanaged; copyToRealmOrUpdate then inserts it, or replaces the record
                // with the same path because path is the primary key. Re-adding the same resource
                // URL reuses the same path, so that record is reset to status 99.
                LessonDbModel td_lesson = new LessonDbModel();
                td_lesson.realmSet$path(downloadTask.getPath());
                td_lesson.realmSet$courseId(lesson.courseId);
                td_lesson.realmSet$id(lesson.id);

                td_lesson.realmSet$title(lesson.cnTitle);
                td_lesson.realmSet$cover(lesson.courseCover);
                td_lesson.realmSet$courseTitle(lesson.courseTitle);
                td_lesson.realmSet$res(lesson.res);
                td_lesson.realmSet$index(task.index);
                td_lesson.realmSet$courseCover(lesson.courseCover);

                td_lesson.realmSet$tag(lesson.tag);
                td_lesson.realmSet$memberOnly(lesson.memberOnly);
                td_lesson.realmSet$duration(lesson.lengthSec);
                // For example, a size of 2048 gives 2,097,152; updateContentLength may replace
                // this value later.
                td_lesson.realmSet$contentLength(lesson.size * 1024);
                td_lesson.realmSet$downloadStatus(99);
                td_lesson.realmSet$createTime(System.currentTimeMillis());
                // Keeps the managed copy so that lessonList receives the database object, not the
                // unmanaged one.
                td_lesson = realm.copyToRealmOrUpdate(td_lesson);

                // An already listed lesson is not added to lessonList again.
                if (!td_course.realmGet$lessonList().contains(td_lesson)) {
                    td_course.realmGet$lessonList().add(td_lesson);
                }

            }
        });
    }

    public void deleteLesson(final String courseId, final String lessonId) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                // May match several records, one per path, and removes all of them along with
                // their files.
                RealmResults<LessonDbModel> results = realm.where(LessonDbModel.class)
                        .equalTo("courseId", courseId)
                        .equalTo("id", lessonId).findAll();
                deleteFiles(results);
                results.deleteAllFromRealm();
            }
        });
    }

    public void deleteByPath(final String downloadPath) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                // Path is the primary key, so at most one record matches.
                RealmResults<LessonDbModel> results = realm.where(LessonDbModel.class)
                        .equalTo("path", downloadPath).findAll();
                deleteFiles(results);
                results.deleteAllFromRealm();
            }
        });
    }

    public void pauseAll() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                // Every record not at 101 is set to 201, including records that are already at
                // 201.
                RealmResults<LessonDbModel> results = realm.where(LessonDbModel.class)
                        .notEqualTo("downloadStatus", 101)
                        .findAll();
                for (LessonDbModel m : results) {
                    m.realmSet$downloadStatus(201);
                }
            }
        });
    }

    public void pauseAllBlocking() {
        // Same update as pauseAll, but it runs on the calling thread and is committed when it
        // returns, for example before close.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                RealmResults<LessonDbModel> results = realm.where(LessonDbModel.class)
                        .notEqualTo("downloadStatus", 101)
                        .findAll();
                for (LessonDbModel m : results) {
                    m.realmSet$downloadStatus(201);
                }
            }
        });
    }

    // 所有有相同key（courseId，id）的lesson
    public RealmResults<LessonDbModel> findLessonTasks(Lesson lesson) {
        // Async results stay empty until loaded, so callers need to check isLoaded or listen for
        // changes.
        return realm.where(LessonDbModel.class)
                .equalTo("courseId", lesson.courseId)
                .equalTo("id", lesson.id)
                .findAllAsync();
    }

    public String getLatestTag(String courseId) {
        // Takes the newest 101 record of the course by createTime. It returns that record's tag,
        // which can be null, or an empty string when no such record exists.
        RealmResults<LessonDbModel> results = realm.where(LessonDbModel.class)
                .equalTo("courseId", courseId)
                .equalTo("downloadStatus", 101)
                .sort("createTime", Sort.DESCENDING)
                .findAll();
        LessonDbModel task = results == null || results.isEmpty() ? null : results.get(0);
        if (task != null) {
            return task.realmGet$tag();
        }
        return "";
    }

    public RealmResults<LessonDbModel> findCompleted() {
        return realm.where(LessonDbModel.class)
                .equalTo("downloadStatus", 101)
                .findAllAsync();
    }

    /**
     * Sorted by the index stored from LessonTask.
     */
    public RealmResults<LessonDbModel> findCompletedByCourse(String courseId) {
        return realm.where(LessonDbModel.class)
                .equalTo("courseId", courseId)
                .equalTo("downloadStatus", 101)
                .sort("index", Sort.ASCENDING)
                .findAllAsync();
    }

    public RealmResults<LessonDbModel> findCompletedByCourseAndTag(String courseId, String tag) {
        return realm.where(LessonDbModel.class)
                .equalTo("courseId", courseId)
                .equalTo("tag", tag)
                .equalTo("downloadStatus", 101)
                .sort("index", Sort.ASCENDING)
                .findAllAsync();
    }

    // 除了暂停（201）的都算
    public int countActive() {
        // Records at 101 are counted too, along with every other status except 201.
        return realm.where(LessonDbModel.class)
                .notEqualTo("downloadStatus", 201)
                .findAll().size();
    }

    public int countByCourse(String courseId) {
        // Counts records at any status.
        return realm.where(LessonDbModel.class)
                .equalTo("courseId", courseId)
                .findAll().size();
    }

    public int countById(String id) {
        // Matches the lesson id across all courses.
        return realm.where(LessonDbModel.class)
                .equalTo("id", id)
                .findAll().size();
    }



    public RealmResults<CourseDbModel> findCoursesWithCompleted() {
        // Link query: a course matches when any lesson in its lessonList has status 101, even if
        // its other lessons do not.
        return realm.where(CourseDbModel.class)
                .equalTo("lessonList.downloadStatus", 101)
                .sort("lastModify", Sort.DESCENDING)
                .findAllAsync();
    }

    public RealmResults<LessonDbModel> findUnfinished() {
        // Lower status first, then oldest first within a status; for example, 99 records come
        // before 201 records.
        return realm.where(LessonDbModel.class)
                .notEqualTo("downloadStatus", 101)
                .sort("downloadStatus", Sort.ASCENDING, "createTime", Sort.ASCENDING)
                .findAllAsync();
    }

    public String getPath(Lesson lesson) {
        // Only a record at 101 gives a path; if several match, findFirst returns one of them.
        LessonDbModel lessonDbModel = realm.where(LessonDbModel.class).equalTo("courseId", lesson.courseId)
                .equalTo("id", lesson.id).equalTo("downloadStatus", 101).findFirst();
        return lessonDbModel == null ? null : lessonDbModel.realmGet$path();
    }

    public int getDownloadStatus(Lesson lesson) {
        // Any status counts here. 0 means no record was found, since this class never writes 0.
        LessonDbModel lessonDbModel = realm.where(LessonDbModel.class).equalTo("courseId", lesson.courseId)
                .equalTo("id", lesson.id).findFirst();
        return lessonDbModel != null ? lessonDbModel.realmGet$downloadStatus() : 0;
    }

    public int countCompleted(String courseId) {
        return realm.where(LessonDbModel.class)
                .equalTo("courseId", courseId)
                .equalTo("downloadStatus", 101)
                .findAll()
                .size();
    }

    /**
     * After this, no other method may be called on the repository, because its Realm is closed.
     */
    public void close() {
        realm.close();
    }

    public void updateDownloadLength(final String path, final long downloadLength) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                // An unknown path is ignored; the same holds in updateContentLength and in
                // updateStatus for statuses that do not delete.
                LessonDbModel task = realm.where(LessonDbModel.class)
                        .equalTo("path", path)
                        .findFirst();
                if (task == null) {
                    return;
                }
                task.realmSet$downloadLength(downloadLength);
            }
        });
    }

    public void updateStatus(final String path, final int status) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                // Status 301 removes every record with this path, along with its file, instead of
                // storing the status.
                if (status == 301) {
                    RealmResults<LessonDbModel> results = realm.where(LessonDbModel.class)
                            .equalTo("path", path)
                            .findAll();
                    deleteFiles(results);
                    results.deleteAllFromRealm();
                } else {
                    LessonDbModel task = realm.where(LessonDbModel.class)
                            .equalTo("path", path)
                            .findFirst();
                    if (task == null) {
                        return;
                    }
                    task.realmSet$downloadStatus(status);
                    // At 101 the downloaded length is set to the content length, so progress reads
                    // as full.
                    if (status == 101) {
                        task.realmSet$downloadLength(task.realmGet$contentLength());
                    }

                }
            }
        });
    }

    public void updateContentLength(final String path, final long contentLength) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NotNull Realm realm) {
                LessonDbModel task = realm.where(LessonDbModel.class)
                        .equalTo("path", path)
                        .findFirst();
                if (task == null) {
                    return;
                }
                task.realmSet$contentLength(contentLength);
            }
        });
    }
}
