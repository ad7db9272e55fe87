/*
 * Exposes the specialized-training endpoints as Rx observables by forwarding each call to the
 * SpecializedTrainingApi interface created from the v3 client. The mistake and review list
 * endpoints take a section type and a page number, and always ask for pages of PAGE_SIZE sections.
 * Each observable is returned as is, so threading and error handling are left to the subscriber.
 */
package com.solvilix.biz.specialized.training.common.api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.specialized.training.common.api.model.DailyPartWrapper
import com.solvilix.biz.specialized.training.common.api.model.MistakePartWrapper
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionDetail
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionWrapper
import com.solvilix.biz.specialized.training.common.api.model.ReviewPartWrapper
import com.solvilix.biz.specialized.training.common.api.model.ReviewSectionWrapper
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.UserUploadData
import rx.Observable

/**
 * 专项训练接口 (v3 服务, 应答没有外层包装)
 */
class SpecializedTrainingApi2 private constructor(context: Context) {

    private val api: SpecializedTrainingApi =
        SBClient.getInstanceV3(context).client.create(SpecializedTrainingApi::class.java)

    fun fetchDailyWrapper(): Observable<DailyPartWrapper> = api.fetchDailyWrapper()

    fun fetchTrainingSection(sectionId: String): Observable<TrainingSection> = api.fetchTrainingSection(sectionId)

    fun uploadTrainingQuestion(questionId: String, body: UserUploadData): Observable<JsonElement> =
        api.uploadTrainingQuestion(questionId, body)

    fun fetchMistakeWrapper(): Observable<MistakePartWrapper> = api.fetchMistakeWrapper()

    /**
     * The fixed page size goes between the type and the page, so each page number asks for a block
     * of up to ten sections.
     */
    fun fetchMistakeSectionWrapper(sectionType: Int, page: Int): Observable<MistakeSectionWrapper> =
        api.fetchMistakeSectionWrapper(sectionType, PAGE_SIZE, page)

    fun fetchMistakeSectionDetail(sectionId: String): Observable<MistakeSectionDetail> =
        api.fetchMistakeSectionDetail(sectionId)

    fun resetSectionRecord(sectionId: String): Observable<JsonElement> = api.resetSectionRecord(sectionId)

    fun fetchReviewWrapper(): Observable<ReviewPartWrapper> = api.fetchReviewWrapper()

    fun fetchReviewSectionWrapper(sectionType: Int, page: Int): Observable<ReviewSectionWrapper> =
        api.fetchReviewSectionWrapper(sectionType, PAGE_SIZE, page)

    companion object {
        /** 每页的训练单元数 */
        private const val PAGE_SIZE = 10

        // Nothing is cached: each call builds a new instance, and with it a new API object. It is
        // built on the application context so that no activity is held.
        @JvmStatic
        fun getInstance(context: Context): SpecializedTrainingApi2 = SpecializedTrainingApi2(context.applicationContext)
    }
}
