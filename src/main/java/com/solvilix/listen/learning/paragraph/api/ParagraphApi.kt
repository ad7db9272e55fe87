/*
 * Declares the Retrofit service for paragraph dictation and the JSON models it sends and receives.
 * Every call is a suspend function, so it must run in a coroutine and returns the parsed model
 * directly. HTTP errors are thrown as exceptions, except in deleteLessonCollected: it returns
 * Response<Unit>, so the caller checks the status itself. Calls for a single paragraph take its id
 * as a path segment.
 */
package com.solvilix.listen.learning.paragraph.api

import androidx.annotation.Keep
import app.list.render.IdentifiedItem
import com.solvilix.listen.common.cview.mtrv.BindRenderer
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.paragraph.renderer.ParagraphExamineRender
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths that start with a slash resolve from the host root of the base URL. getLessonCollected and
 * fetchUserProfile have no leading slash, so they resolve relative to the base URL's path.
 * ChooseResult is the shared reply for the level, sentence and collect posts.
 */
interface ParagraphApi {
    /**
     * 获取用户完成听写个数
     * {"finishedCount":"","userId":""}
     */
    @GET("/crescent/user/paragraphs/summary")
    suspend fun getDictationSummary(): DictationSummary

    /**
     * 获取下一篇段落id
     * {"paragraphId":""}
     */
    @GET("/crescent/user/paragraphs/next")
    suspend fun getNextParagraph(): NextParagraphInfo

    /**
     *
     *   获取段落详细
     */
    @GET("/crescent/paragraphs/{id}")
    suspend fun getParagraphDetail(@Path("id") id: String): Paragraph

    /**
     * 获取选择的难度
     * {"level":2}
     */
    @GET("/crescent/user/paragraphs/{id}/level")
    suspend fun getUserChooseLevel(@Path("id") id: String, @Query("stage") stage: Int): ChooseLevelBody

    /**
     *  选择难度
     * {"level":2,"stage":1}
     */
    @POST("/crescent/user/paragraphs/{id}/level")
    suspend fun postUserChooseLevel(
        @Path("id") id: String,
        @Body chooseLevelBody: ChooseLevelBody
    ): ChooseResult

    /**
     * 提交分句信息
     */
    @POST("/crescent/user/paragraphs/{id}/sentences")
    suspend fun postParagraphSentences(@Path("id") id: String, @Body paragraphSentencesBody: ParagraphSentencesBody): ChooseResult

    /**
     * 获取分句信息
     */
    @GET("/crescent/user/paragraphs/{id}/sentences")
    suspend fun getParagraphSentences(@Path("id") id: String): Page<ParagraphSentencesItem>

    /**
     * 获取段落余量
     * remainTimes:还可以开启几次
     */
    @GET("/crescent/paragraph/balance")
    suspend fun getParagraphBalance(): ParagraphBalance

    /**
     * 获取段落列表
     */
    @GET("/crescent/paragraphs")
    suspend fun getParagraphs(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int,
        @Query("status") status :Int
    ): Page<ParagraphItem>


    // 是否收藏了课程
    @GET("crescent/user/lessons/{id}/status")
    suspend fun getLessonCollected(@Path("id") id: String): LessonCollected


   // 取消收藏课程
    @DELETE("/crescent/user/lessons/{lesson_id}/collected")
   suspend fun deleteLessonCollected(@Path("lesson_id") lessonID: String) : Response<Unit>

    // 收藏课程
    @POST("/crescent/user/lessons/collected")
    suspend fun postLessonCollected(@Body lessonCollectedBody: LessonCollectedBody): ChooseResult


    // 用户信息
    @GET("planet/user/vip")
    suspend fun fetchUserProfile(): UserProfile


    @Keep
    data class ParagraphBalance(
        val remainTimes: Int,
    )

    /**
     * Used both as the getUserChooseLevel reply and as the postUserChooseLevel body, so a level is
     * stored per paragraph and per stage.
     */
    @Keep
    data class ChooseLevelBody(
        val level: Int,
        val stage: Int
    )

    /**
     * Only the message text is modelled; no success flag is parsed.
     */
    @Keep
    data class ChooseResult(
        val msg: String,
    )

    @Keep
    data class DictationSummary(
        val finishedCount: Int,
        val userId: String
    )

    @Keep
    data class NextParagraphInfo(
        val paragraphId: String,
    )
    /**
     * source_lesson is nullable, so a paragraph may have no source lesson; its snake_case name
     * matches the JSON key directly.
     */
    @Keep
    data class Paragraph(
        val audio: String,
        val cnTitle: String,
        val cover: String,
        val duration: Int,
        val enTitle: String,
        val id: String,
        val mediaType: Int,
        val sentences: List<Sentence>,
        val source_lesson: SourceLesson?,
        val video: String,
        val available: Boolean,
    )

    /**
     * Extends IdentifiedItem and is bound to ParagraphExamineRender, so sentences can go straight
     * into the list renderer. rawWords is a var so the word list can be replaced after parsing.
     * start and end are strings here, while Word uses integers.
     */
    @BindRenderer(ParagraphExamineRender::class)
    @Keep
    data class Sentence(
        val audio: String,
        val content: String,
        val end: String,
        val lessonId:  String,
        val sequence: Int,
        val start: String,
        val trainingAudio: String,
        val translation: String,
        var rawWords: List<Word>,
    ) : IdentifiedItem()

    /**
     * Every field is mutable, and rawWord defaults to null when it is not passed.
     */
    @Keep
    data class Word(
        var start: Int,
        var end: Int,
        var text: String,
        var rawWord: String? = null
    )

    /**
     * The read-back form of a submitted sentence: it returns user_audio_url where the upload sent
     * user_audio_key.
     */
    @Keep
    data class ParagraphSentencesItem(
        val score: Int,
        val score_detail: String,
        val sequence: Int,
        val user_audio_url: String
    )
    /**
     * Posted once for each sentence, identified by sequence; user_audio_key names the uploaded
     * recording.
     */
    @Keep
    data class ParagraphSentencesBody(
        val score: Int,
        val score_detail: String,
        val sequence: Int,
        val user_audio_key: String
    )

    @Keep
    data class SourceLesson(
        val cn_title: String,
        val en_title: String,
        val id: String
    )

    /**
     * Summary row for the paged paragraph list.
     */
    @Keep
    data class ParagraphItem(
        val cnTitle: String,
        val cover: String,
        val duration: Int,
        val enTitle: String,
        val id: String,
        val sentencesCount: Int,
        val trialMarked: Boolean // true对于免费试看的，false不是试看课程
    )

    /**
     * has_collected tells whether the lesson is already collected.
     */
    @Keep
    data class LessonCollected(
        val has_collected: Boolean
    )

    /**
     * Names the lesson to collect; removing a collection passes the id in the path instead.
     */
    @Keep
    data class LessonCollectedBody(
        val lesson_id: String
    )

}
