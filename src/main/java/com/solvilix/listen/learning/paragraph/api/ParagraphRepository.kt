/*
 * Shared singleton over a Retrofit ParagraphApi service. Every method except deleteLessonCollected
 * forwards its arguments to the ParagraphApi call of the same name and returns that call's result
 * unchanged. Response types and error behaviour for those calls therefore come from ParagraphApi.
 * Callers usually wrap these calls in safeApiCall and the timeout helpers.
 */
package com.solvilix.listen.learning.paragraph.api

import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import retrofit2.HttpException

object ParagraphRepository {
    /**
     * Built when the object is first accessed, reading the application context at that moment; the
     * one service instance is then reused by every call.
     */
    private val api = SBClient.getInstanceV3(AppContextHolder.get())
        .client.create(ParagraphApi::class.java)

    suspend fun getParagraphs(ipp: Int, page: Int, status: Int) =
        api.getParagraphs(ipp, page, status)

    suspend fun getParagraphDetail(paragraphId: String) =
        api.getParagraphDetail(paragraphId)

    suspend fun getParagraphSentences(paragraphId: String) =
        api.getParagraphSentences(paragraphId)

    suspend fun postParagraphSentences(paragraphId: String, body: ParagraphApi.ParagraphSentencesBody) =
        api.postParagraphSentences(paragraphId, body)

    suspend fun getParagraphBalance() =
        api.getParagraphBalance()

    suspend fun getDictationSummary() =
        api.getDictationSummary()

    suspend fun getNextParagraph() =
        api.getNextParagraph()

    suspend fun getUserChooseLevel(bookId: String, version: Int) =
        api.getUserChooseLevel(bookId, version)

    suspend fun postUserChooseLevel(bookId: String, chooseLevelBody: ParagraphApi.ChooseLevelBody) =
        api.postUserChooseLevel(bookId, chooseLevelBody)

    suspend fun fetchUserProfile() =
        api.fetchUserProfile()

    suspend fun postLessonCollected(lessonCollected: ParagraphApi.LessonCollectedBody) =
        api.postLessonCollected(lessonCollected)

    /**
     * Block body, so callers get Unit rather than the API result; an error status is raised as an
     * HttpException, as the other calls raise theirs.
     */
    suspend fun deleteLessonCollected(lessonId: String) {
        val response = api.deleteLessonCollected(lessonId)
        // isSuccessful holds only for 2xx codes, so for example a 404 throws here and safeApiCall
        // would pass 404 to its errorBlock.
        if (!response.isSuccessful) throw HttpException(response)
    }

    suspend fun getLessonCollected(lessonId: String) =
        api.getLessonCollected(lessonId)
}
