/*
 * Wraps ParagraphRepository calls for the paragraph detail screen as suspend functions, each run
 * through runInIO, and adds an RxJava audio upload path. Most methods forward their arguments
 * unchanged, and a few build a request body first. fetchAudioKey chains a media token request into
 * a file upload and cuts the upload's callback URL down to a key.
 */
package com.solvilix.listen.learning.paragraph.mvvm.data

import com.solvilix.base.android.AppContextHolder
import com.google.gson.Gson
import com.solvilix.biz.common.model.AliYunOSS
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.api.ParagraphRepository
import com.solvilix.listen.learning.paragraph.api.runInIO
import kotlinx.coroutines.async
import app.network.MediaTokenService
import rx.Observable

class DetailRepository {

    private val api = ParagraphRepository

    /**
     * Both requests are started with async before either is awaited, so they are in flight
     * together. If one throws, await rethrows it and no Pair is returned.
     */
    suspend fun zipBalanceAndVip(): Pair<ParagraphApi.ParagraphBalance, UserProfile> = runInIO {
        val balance = async { api.getParagraphBalance() }
        val vip = async { api.fetchUserProfile() }

        Pair(balance.await(), vip.await())
    }

    suspend fun getDictationSummary(): ParagraphApi.DictationSummary = runInIO {
        api.getDictationSummary()
    }

    suspend fun getParagraphDetail(id: String): ParagraphApi.Paragraph = runInIO {
        api.getParagraphDetail(id)
    }

    suspend fun getParagraphSentences(id: String): Page<ParagraphApi.ParagraphSentencesItem> =
        runInIO { api.getParagraphSentences(id) }

    suspend fun postParagraphSentences(
        id: String,
        body: ParagraphApi.ParagraphSentencesBody
    ): ParagraphApi.ChooseResult = runInIO { api.postParagraphSentences(id, body) }

    suspend fun getNextParagraph(): ParagraphApi.NextParagraphInfo = runInIO {
        api.getNextParagraph()
    }

    suspend fun getUserChooseLevel(
        id: String,
        stage: Int
    ): ParagraphApi.ChooseLevelBody = runInIO { api.getUserChooseLevel(id, stage) }

    /**
     * Packs level and stage into a ChooseLevelBody, the same type getUserChooseLevel returns. The
     * reply is handed back untyped as Any.
     */
    suspend fun postUserChooseLevel(
        id: String,
        level: Int,
        stage: Int
    ): Any = runInIO {
        val body = ParagraphApi.ChooseLevelBody(level, stage)
        api.postUserChooseLevel(id, body)
    }

    /**
     * Uploads the file at microUrl with the token, parses the callback body into AliYunOSS, and
     * returns null when its data is null. The url must contain soup_pub_audio, because indexOf
     * gives -1 otherwise and substring(-1) throws. For example, x/soup_pub_audio/a.aac becomes
     * soup_pub_audio/a.aac.
     */
    private fun parseAudioUrl(token: MediaToken, microUrl: String): String? {
        val oss = AliYunClientUtil.uploadFile(AppContextHolder.getContext(), token, microUrl)
        val resultJson = oss.serverCallbackReturnBody
        val aliYunOSS = Gson().fromJson(resultJson, AliYunOSS::class.java)

        // Keep only the object key, starting at the audio folder
        return aliYunOSS.data?.let {
            val url: String = it.url
            url.substring(url.indexOf("soup_pub_audio"))
        }
    }

    // Uploads the local audio file and emits its object key
    fun fetchAudioKey(path: String): Observable<String>? =
        MediaTokenService.getInstance(AppContextHolder.getContext()).fetchMediaToken("soup_pub_audio", "aac")
            .flatMap {
                // The upload runs inside flatMap, on whichever thread delivers the token, and the
                // token is asserted non-null.
                val key = parseAudioUrl(it!!, path)
                // A null or empty key takes the error branch, so the key is passed on only when it has
                // text.
                if (key.isNullOrEmpty()) Observable.error<String>(IllegalStateException("Audio upload returned no key")) else Observable.just(key)
            }

    suspend fun getLessonCollected(lessonId: String): ParagraphApi.LessonCollected =
        runInIO { api.getLessonCollected(lessonId) }

    suspend fun postLessonCollected(lessonId: String): ParagraphApi.ChooseResult =
        runInIO {
            // Post sends the lesson id wrapped in a LessonCollectedBody, while delete passes the
            // bare id.
            val lessonBody = ParagraphApi.LessonCollectedBody(lessonId)
            api.postLessonCollected(lessonBody)
        }

    suspend fun deleteLessonCollected(lessonId: String): Unit =
        runInIO { api.deleteLessonCollected(lessonId) }
}
