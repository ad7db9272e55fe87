/*
 * Thin front for the homework Retrofit interface. The service is built once from SBClient's v3
 * client, and each get method returns the interface's Observable unchanged, with no response
 * unwrapping.
 */
package com.solvilix.biz.homework.common.api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.homework.common.api.model.ListeningSection
import com.solvilix.biz.homework.common.api.model.ReadingSection
import com.solvilix.biz.homework.common.api.model.SectionWrapper
import com.solvilix.biz.homework.common.api.model.TranslationSection
import com.solvilix.biz.homework.common.api.model.WritingSection
import rx.Observable

/** 课后练习的接口 (v3 服务) */
class HomeworkApiService private constructor(context: Context) {

    private val api: HomeworkApi = SBClient.getInstanceV3(context).client.create(HomeworkApi::class.java)

    fun getSections(courseId: String): Observable<SectionWrapper> = api.fetchHomeworkSections(courseId)
    fun getListeningSection(sectionId: String): Observable<ListeningSection> = api.fetchListeningSection(sectionId)
    fun getReadingSection(sectionId: String): Observable<ReadingSection> = api.fetchReadingSection(sectionId)
    fun getWritingSection(sectionId: String): Observable<WritingSection> = api.fetchWritingSection(sectionId)
    fun getTranslationSection(sectionId: String): Observable<TranslationSection> = api.fetchTranslationSection(sectionId)

    companion object {
        // @Volatile plus the second null check inside synchronized make concurrent first calls
        // build a single service. The context from the first call is the one kept.
        @Volatile
        private var instance: HomeworkApiService? = null

        @JvmStatic
        fun getInstance(context: Context): HomeworkApiService =
            instance ?: synchronized(this) {
                // applicationContext is used when present, so the singleton does not hold an
                // activity; the given context is the fallback when it is null.
                instance ?: HomeworkApiService(context.applicationContext ?: context).also { instance = it }
            }
    }
}
