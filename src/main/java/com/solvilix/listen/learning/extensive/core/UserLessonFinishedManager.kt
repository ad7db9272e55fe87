/*
 * Keeps finished-lesson ids in preferences as one comma-joined string and later uploads them,
 * clearing only those the server accepted. markLessonFinished appends under the object lock.
 * postUserLessonFinished takes a snapshot, posts each id on the io scheduler, and logs and
 * swallows each failure so the other posts still run. On completion it reloads storage and removes
 * only the ids that were sent and succeeded, so ids added during the upload are kept.
 */
package com.solvilix.listen.learning.extensive.core

import logging.Logger
import android.content.Context
import app.listen.util.ListenPrefs
import com.solvilix.listen.common.api.service.ExtensiveService
import rx.Observable
import rx.schedulers.Schedulers

object UserLessonFinishedManager {
    @Synchronized
    fun markLessonFinished(context: Context, lessonId: String) {
        val lessonIds = loadLessonIds(context)
        lessonIds.add(lessonId)
        saveLessonIds(context, lessonIds)
    }

    fun postUserLessonFinished(context: Context) {
        val lessonIds = loadLessonIds(context)
        if (lessonIds.isEmpty()) return
        // Snapshot of what is being posted; lessonIds shrinks as posts succeed, so their
        // difference is the set to clear.
        val sentIds = lessonIds.toList()

        Observable.from(sentIds)
            .flatMap { lessonId ->
                requestPostLesson(context, lessonId).doOnCompleted {
                    Logger.debug(TAG, "post success: $lessonId")
                    // Inner completions can arrive on different io threads, so the shared list is
                    // guarded.
                    synchronized(lessonIds) { lessonIds.remove(lessonId) }
                }.onErrorResumeNext {
                    Logger.error(TAG, "post failed: ${it.message}")
                    Observable.empty()
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { },
                ::logPostError,
                {
                    // Same lock as the @Synchronized markLessonFinished, so a lesson marked
                    // meanwhile cannot be lost between load and save.
                    synchronized(this) {
                        val stored = loadLessonIds(context)
                        // Example: sent [a,b,c] and b fails, leaving lessonIds [b]; sent minus
                        // that is [a,c], so stored [a,b,c,d] becomes [b,d].
                        stored.removeAll(sentIds - synchronized(lessonIds) { lessonIds.toList() })
                        logPostSuccessAndSave(stored, context)
                    }
                }
            )
    }

    // Lesson ids are stored as one comma-separated string.
    private fun loadLessonIds(context: Context): MutableList<String> {
        val userLessonFinished =
            ListenPrefs.getString(context, KEY_USER_LESSON_FINISHED, "")
        // An empty preference splits to [""], which the filter drops; an id containing a comma
        // would be split apart.
        return userLessonFinished.split(",").filter(String::isNotEmpty).toMutableList()
    }

    private fun requestPostLesson(context: Context, lessonId: String): Observable<Void> {
        return ExtensiveService.getInstance(context).markLessonFinished(lessonId).subscribeOn(Schedulers.io())
    }

    private fun logPostError(throwable: Throwable) {
        Logger.error(TAG, "error message: ${throwable.message}")
    }

    private fun logPostSuccessAndSave(lessonIds: MutableList<String>, context: Context) {
        Logger.debug(TAG, "lessonIds: $lessonIds")
        saveLessonIds(context, lessonIds)
    }

    private fun saveLessonIds(context: Context, lessonIds: List<String>) {
        ListenPrefs.putString(
            context, KEY_USER_LESSON_FINISHED,
            lessonIds.joinToString(",")
        )
    }

    private const val TAG = "UserLessonFinishedManager"

    private const val KEY_USER_LESSON_FINISHED = "key_user_lesson_finished"
}
