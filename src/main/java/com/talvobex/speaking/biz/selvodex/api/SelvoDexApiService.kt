/*
 * Wraps SelvoDexApi for the speaking course: most methods pass the API's Observable through, while
 * submissions and AI result fetches poll a synchronous call until the server reports a terminal
 * status. The polling methods share one shape: up to 24 attempts with a 500 ms sleep after each
 * non-terminal reply, status 2 meaning done, status 3 meaning rejected or failed, and any other
 * status or a null body meaning retry. They run and sleep on whatever thread subscribes, so that
 * thread is blocked for the whole poll. A single shared instance is created by obtain and reused
 * afterwards.
 */
package com.talvobex.speaking.biz.selvodex.api

import android.content.Context
import android.text.TextUtils
import app.media2.MediaSource
import com.google.gson.JsonElement
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.AiResponse
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.SelvoDexUnit
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.ExerciseCombine
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.ExerciseSubmitState
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.KnownPointCombine
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.KnownPointSubmitState
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.SentenceRecord
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.Suggestion
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.Summary
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.UnitSummary
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.UserChapter
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.UserChapterSlice
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi.UserUgcPermission
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.talvobex.speaking.utils.ApiFactory
import com.solvilix.base.http.Model
import rx.Observable

/**
 * The public constructor accepts any SelvoDexApi and does not touch the shared instance kept by
 * obtain.
 */
class SelvoDexApiService(private val api: SelvoDexApi) {
    companion object {
        @Volatile
        private var instance: SelvoDexApiService? = null

        /**
         * Synchronized on the companion, so concurrent first calls create only one instance; later
         * calls return the cached one and ignore the context argument.
         */
        @Synchronized
        fun obtain(context: Context): SelvoDexApiService {
            if (instance == null) {
                val newApi = ApiFactory.createApi(context, SelvoDexApi::class.java)
                instance = SelvoDexApiService(newApi)
            }
            // Cannot fail here, because the field was just assigned above and only obtain ever
            // writes it.
            return instance!!
        }
    }

    /**
     * Raised when a submission reply has status 3; it reaches subscribers through onError.
     */
    class UserContentSecureException(message: String) : RuntimeException(message)
    /**
     * Raised when all 24 attempts end without a terminal status, after about 12 s of sleeping plus
     * request time.
     */
    class AsyncJobTimeoutException(message: String) : RuntimeException(message)
    /**
     * Raised when an AI response or suggestion job replies with status 3.
     */
    class AsyncJobFailedException(message: String) : RuntimeException(message)

    /**
     * Used by fetchNextChapter: errors accepted by ApiFactory.isIgnorable become a single null
     * item followed by completion, so subscribers must accept a null slice; every other error is
     * passed on unchanged.
     */
    private fun recoverFromError(e: Throwable): Observable<UserChapterSlice> {
        // Ignorable errors yield a null chapter instead of failing
        return if (ApiFactory.isIgnorable(e)) {
            Observable.just(null)
        } else {
            Observable.error(e)
        }
    }

    /**
     * Pass-through: the API's Observable is returned as is, with no retry, mapping or thread
     * switching added here.
     */
    fun fetchUgcPermission(code: String): Observable<UserUgcPermission> {
        return api.fetchUgcPermission(code)
    }

    fun fetchUnitSummary(unitId: String): Observable<UnitSummary> {
        return api.fetchUnitSummary(unitId)
    }

    fun fetchUnits(): Observable<Page<SelvoDexUnit>> {
        return api.fetchUnits()
    }

    fun removeExerciseRecord(chapterId: String): Observable<JsonElement> {
        return api.removeExerciseRecord(chapterId)
    }

    /**
     * Posts the same content again on every attempt instead of posting once and polling a separate
     * status call.
     */
    fun submitExercise(chapterId: String, content: String): Observable<ExerciseSubmitState> {
        return Observable.create {
            it.onStart()
            try {
                val params = mapOf("content" to content)
                // Example: replies of pending, pending, then status 2 emit the state on the third
                // attempt after 1 s of sleeping; 24 pending replies end in
                // AsyncJobTimeoutException.
                for (i in 0 until 24) {
                    val response = api.submitExerciseSync(chapterId, params).execute()
                    // Any exception from execute or checkResponse leaves the loop at once and
                    // reaches onError, with no retry.
                    ApiFactory.checkResponse(response)
                    val submitState = response.body()
                    // A null body matches neither branch and is retried like a pending status.
                    if (submitState != null && submitState.status == 2) { // success code
                        it.onNext(submitState)
                        it.onCompleted()
                        // Leaves the create lambda, so the timeout throw after the loop is
                        // skipped.
                        return@create
                    }
                    if (submitState != null && submitState.status == 3) { // user content secure fail code
                        // Thrown inside the try, so the catch below turns it into onError instead
                        // of letting it escape create.
                        throw UserContentSecureException("内容有安全风险")
                    }
                    // Blocks the subscribing thread; an interrupt during the sleep throws
                    // InterruptedException, which also ends in onError.
                    Thread.sleep(500)
                }
                throw AsyncJobTimeoutException("异步任务超时")
            } catch (err: Throwable) {
                // Every failure, the timeout included, ends the stream here with a single onError.
                it.onError(err)
            }
        }
    }

    /**
     * The body map mixes a String value and an Int value.
     */
    fun submitExerciseAudio(id: String, audioKey: String, duration: Int): Observable<JsonElement> {
        val params = mapOf("audio_key" to audioKey, "duration" to duration)
        return api.submitExerciseAudio(id, params)
    }

    /**
     * Same polling loop and limits as submitExercise, with knowledge_point_id added to the body
     * sent on each attempt.
     */
    fun submitKnownPoint(
        chapterId: String,
        content: String,
        knownPointId: String
    ): Observable<KnownPointSubmitState> {
        return Observable.create {
            it.onStart()
            try {
                val params = mapOf("content" to content, "knowledge_point_id" to knownPointId)
                for (i in 0 until 24) {
                    val response = api.submitKnownPoint(chapterId, params).execute()
                    ApiFactory.checkResponse(response)
                    val submitState = response.body()
                    if (submitState != null && submitState.status == 2) { // success code
                        it.onNext(submitState)
                        it.onCompleted()
                        return@create
                    }
                    if (submitState != null && submitState.status == 3) { // user content secure fail code
                        throw UserContentSecureException("内容有安全风险")
                    }
                    Thread.sleep(500)
                }
                throw AsyncJobTimeoutException("异步任务超时")
            } catch (err: Throwable) {
                it.onError(err)
            }
        }
    }

    /**
     * Same body shape as submitExerciseAudio, sent to the knowledge-point endpoint.
     */
    fun submitKnownPointAudio(id: String, audioKey: String, duration: Int): Observable<JsonElement> {
        val params = mapOf("audio_key" to audioKey, "duration" to duration)
        return api.submitKnownPointAudio(id, params)
    }

    fun updateVideoFinished(chapterId: String): Observable<JsonElement> {
        return api.updateVideoFinished(chapterId)
    }

    /**
     * The error list is stored as JSON under score_detail; fetchChapterSentenceRecords parses it
     * back into ErrorPhrase objects, so both sides depend on the same ErrorPhrase shape.
     */
    fun uploadChapterSentence(
        chapterId: String, result: ISpeechEngine.RecognitionResult,
        sequence: Int, audioKey: String
    ): Observable<JsonElement> {
        val params = mapOf(
            "score" to result.overallScore,
            "score_detail" to Model.toJson(result.errors),
            "sequence" to sequence,
            "user_audio_key" to audioKey
        )
        return api.uploadChapterSentence(chapterId, params)
    }

    fun fetchChapter(chapterId: String): Observable<UserChapter> {
        return api.fetchChapter(chapterId)
    }

    fun fetchChapterExercises(chapterId: String): Observable<ExerciseCombine> {
        return api.fetchChapterExercises(chapterId)
    }

    fun fetchChapterKnownPoints(chapterId: String): Observable<Page<KnownPointCombine>> {
        return api.fetchChapterKnownPoints(chapterId)
    }

    fun fetchChapterSentenceRecords(chapterId: String): Observable<SentenceRecord> {
        // Parses each stored scoreDetail JSON back into error phrases and attaches a RecognitionResult,
        // so a saved recording can be shown like a fresh evaluation.
        return api.fetchChapterSentenceRecord(chapterId).doOnNext {
            // Changes the emitted record in place, so subscribers get the same objects with
            // engineResult filled in.
            it.sentences.forEach { combine ->
                val userSentence = combine.userSentence
                // Sentences with no user sentence or an empty scoreDetail keep engineResult unset.
                if (userSentence?.scoreDetail != null && !TextUtils.isEmpty(userSentence.scoreDetail)) {
                    val errors = Model.fromJsonToList(
                        userSentence.scoreDetail,
                        ISpeechEngine.ErrorPhrase::class.java
                    )
                    // Built from the stored audio URL with a fixed mp3 format and the saved score,
                    // not from a new evaluation.
                    userSentence.engineResult = ISpeechEngine.RecognitionResult(
                        combine.sentence.content,
                        MediaSource.MediaSourceBuilder().addUrl(userSentence.userAudioUrl).build(), "mp3",
                        userSentence.score, errors
                    )
                }
            }
        }
    }

    /**
     * Unlike the submit loops, this can emit more than once: each status-2 reply emits an
     * AiResponse, but the stream completes only once audioStatus is 2 or 3. Example: replies of
     * pending, status 2 with audioStatus 1, then status 2 with audioStatus 2 give two onNext items
     * and completion on the third attempt.
     */
    fun fetchExerciseAiResponse(userExerciseId: String): Observable<AiResponse> {
        return Observable.create {
            it.onStart()
            try {
                for (i in 0 until 24) {
                    val response = api.fetchExerciseAiResponseSync(userExerciseId).execute()
                    ApiFactory.checkResponse(response)
                    val asyncJobState = response.body()
                    // A null body gives a null status here, matches neither branch and is polled
                    // again.
                    if (asyncJobState?.status == 2) { // success code
                        it.onNext(
                            AiResponse(
                                asyncJobState.audioUrl, asyncJobState.content,
                                asyncJobState.contentCn, asyncJobState.duration
                            )
                        )
                        // With any other audioStatus the loop sleeps and polls again even though
                        // text was already emitted.
                        if (asyncJobState.audioStatus == 2 || asyncJobState.audioStatus == 3) {
                            it.onCompleted()
                            return@create
                        }
                    } else if (asyncJobState != null && asyncJobState.status == 3) { // fail code
                        throw AsyncJobFailedException("异步任务失败")
                    }
                    Thread.sleep(500)
                }
                // Also reached when items were emitted but audioStatus never settled, so
                // subscribers can see onNext items followed by this error.
                throw AsyncJobTimeoutException("异步任务超时")
            } catch (err: Throwable) {
                it.onError(err)
            }
        }
    }

    /**
     * Single-item polling: the first status-2 reply emits one Suggestion and completes; status 3
     * fails the stream.
     */
    fun fetchExerciseSuggestion(userExerciseId: String): Observable<Suggestion> {
        return Observable.create {
            it.onStart()
            try {
                for (i in 0 until 24) {
                    val response = api.fetchExerciseSuggestionSync(userExerciseId).execute()
                    ApiFactory.checkResponse(response)
                    val asyncJobState = response.body()
                    if (asyncJobState?.status == 2) {
                        it.onNext(
                            Suggestion(
                                asyncJobState.content,
                                asyncJobState.correctedSentence,
                                asyncJobState.hasGrammarError,
                                asyncJobState.title
                            )
                        )
                        it.onCompleted()
                        return@create
                    } else if (asyncJobState != null && asyncJobState.status == 3) { // fail code
                        throw AsyncJobFailedException("异步任务失败")
                    }
                    Thread.sleep(500)
                }
                throw AsyncJobTimeoutException("异步任务超时")
            } catch (err: Throwable) {
                it.onError(err)
            }
        }
    }

    /**
     * Same multi-emission polling as fetchExerciseAiResponse, against the knowledge-point call.
     */
    fun fetchKnownPointAiResponse(userKnownPointId: String): Observable<AiResponse> {
        return Observable.create {
            it.onStart()
            try {
                for (i in 0 until 24) {
                    val response = api.fetchKnownPointAiResponseSync(userKnownPointId).execute()
                    ApiFactory.checkResponse(response)
                    val asyncJobState = response.body()
                    if (asyncJobState?.status == 2) { // success code
                        it.onNext(
                            AiResponse(
                                asyncJobState.audioUrl, asyncJobState.content,
                                asyncJobState.contentCn, asyncJobState.duration
                            )
                        )
                        if (asyncJobState.audioStatus == 2 || asyncJobState.audioStatus == 3) {
                            it.onCompleted()
                            return@create
                        }
                    } else if (asyncJobState != null && asyncJobState.status == 3) { // fail code
                        throw AsyncJobFailedException("异步任务失败")
                    }
                    Thread.sleep(500)
                }
                throw AsyncJobTimeoutException("异步任务超时")
            } catch (err: Throwable) {
                it.onError(err)
            }
        }
    }

    /**
     * Same single-item polling as fetchExerciseSuggestion, against the knowledge-point call.
     */
    fun fetchKnownPointSuggestion(userKnownPointId: String): Observable<Suggestion> {
        return Observable.create {
            it.onStart()
            try {
                for (i in 0 until 24) {
                    val response = api.fetchKnownPointSuggestionSync(userKnownPointId).execute()
                    ApiFactory.checkResponse(response)
                    val asyncJobState = response.body()
                    if (asyncJobState?.status == 2) {
                        it.onNext(
                            Suggestion(
                                asyncJobState.content,
                                asyncJobState.correctedSentence,
                                asyncJobState.hasGrammarError,
                                asyncJobState.title
                            )
                        )
                        it.onCompleted()
                        return@create
                    } else if (asyncJobState != null && asyncJobState.status == 3) { // fail code
                        throw AsyncJobFailedException("异步任务失败")
                    }
                    Thread.sleep(500)
                }
                throw AsyncJobTimeoutException("异步任务超时")
            } catch (err: Throwable) {
                it.onError(err)
            }
        }
    }

    fun fetchNextChapter(): Observable<UserChapterSlice> {
        // Ignorable errors reach subscribers as a null slice through recoverFromError instead of
        // as onError.
        return api.fetchNextChapter().onErrorResumeNext { recoverFromError(it) }
    }

    fun fetchSummary(): Observable<Summary> {
        return api.fetchSummary()
    }
}
