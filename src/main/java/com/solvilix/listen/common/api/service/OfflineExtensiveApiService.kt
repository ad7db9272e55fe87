/*
 * Wraps the network-backed extensive service so that each overridden call checks
 * OfflineManager.enabled at the moment it is called. If the flag is set, the call answers from
 * OfflineManager.readCache under a per-resource key. Otherwise it calls the parent and passes each
 * emitted value to OfflineManager.enqueueSave under that same key. Keys join an id and a type
 * label with a slash, so a method's read and save branches must build identical strings. A missing
 * entry reaches subscribers as a NetworkErrorException, and callers share one instance through
 * getInstance.
 */
package com.solvilix.listen.common.api.service

import android.accounts.NetworkErrorException
import com.solvilix.base.android.AppContextHolder
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.model.LessonTag
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserCourseSlim
import com.solvilix.listen.common.model.UserLesson
import com.solvilix.listen.learning.extensive.download.utils.OfflineManager
import rx.Observable

/**
 * Serves extensive-listening data from the offline cache while offline mode is on,
 * and stores network responses in that cache otherwise.
 */
class OfflineExtensiveApiService private constructor() : ExtensiveService(AppContextHolder.getContext()) {

    companion object {
        /**
         * Built on first access; the SYNCHRONIZED lazy mode makes concurrent first callers still
         * share one instance.
         */
        private val INSTANCE: OfflineExtensiveApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineExtensiveApiService()
        }

        @JvmStatic
        fun getInstance(): OfflineExtensiveApiService = INSTANCE
    }

    override fun getUserCourse(courseId: String): Observable<UserCourseSlim> {
        // For courseId "42" the key is "42/UserCourseSlim", used by both the read and the save
        // branch.
        val cacheKey = "$courseId/UserCourseSlim"
        // The cache is read now, when the method is called, and Observable.just holds that value,
        // so later saves are not seen by the returned Observable.
        return if (OfflineManager.enabled) {
            (OfflineManager.readCache(cacheKey) as UserCourseSlim?)?.let {
                Observable.just(it)
            } ?: Observable.error(
                NetworkErrorException()
            )
        } else {
            super.getUserCourse(courseId).doOnNext {
                OfflineManager.enqueueSave(cacheKey, it)
            }
        }
    }

    /**
     * A null lessonId still builds "null/UserLesson", but neither branch uses it: offline it goes
     * straight to the error, online the response is not saved.
     */
    override fun getUserLesson(lessonId: String?): Observable<UserLesson> {
        val cacheKey = "$lessonId/UserLesson"
        return if (OfflineManager.enabled) {
            lessonId?.let {
                OfflineManager.readCache(cacheKey) as UserLesson?
            }?.let {
                Observable.just(it)
            } ?: Observable.error(
                NetworkErrorException()
            )
        } else {
            super.getUserLesson(lessonId).doOnNext { lesson ->
                lessonId?.let {
                    OfflineManager.enqueueSave(cacheKey, lesson)
                }
            }
        }
    }

    override fun getVocabLevels(): Observable<List<ExtensiveApi.VocabLevel>> {
        // Fixed key with no id, so every caller reads and overwrites one shared entry.
        val cacheKey = "commonKey/VocabLevel"
        return if (OfflineManager.enabled) {
            // The cast checks only that the entry is a List; element types are not verified at
            // runtime.
            @Suppress("UNCHECKED_CAST")
            (OfflineManager.readCache(cacheKey) as List<ExtensiveApi.VocabLevel>?)?.let {
                Observable.just(it)
            } ?: Observable.error(NetworkErrorException())
        } else {
            super.getVocabLevels().doOnNext {
                OfflineManager.enqueueSave(cacheKey, it)
            }
        }
    }

    override fun getLessonTags(courseId: String): Observable<Page<LessonTag>> {
        val cacheKey = "$courseId/LessonTag"
        return if (OfflineManager.enabled) {
            @Suppress("UNCHECKED_CAST")
            (OfflineManager.readCache(cacheKey) as Page<LessonTag>?)?.let {
                Observable.just(it)
            } ?: Observable.error(NetworkErrorException())
        } else {
            super.getLessonTags(courseId).doOnNext {
                OfflineManager.enqueueSave(cacheKey, it)
            }
        }
    }

    override fun getLikeSentenceList(lessonId: String): Observable<List<ExtensiveApi.LikeSentence>> {
        val cacheKey = "$lessonId/LikeSentence"
        return if (OfflineManager.enabled) {
            @Suppress("UNCHECKED_CAST")
            (OfflineManager.readCache(cacheKey) as List<ExtensiveApi.LikeSentence>?)?.let {
                Observable.just(it)
            } ?: Observable.error(NetworkErrorException())
        } else {
            super.getLikeSentenceList(lessonId).doOnNext {
                OfflineManager.enqueueSave(cacheKey, it)
            }
        }
    }
}
