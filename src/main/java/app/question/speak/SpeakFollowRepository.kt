/*
 * Talks to the follow-along speaking API for a question through one shared instance. It fetches
 * the user's saved answer with a coroutine call. It posts a recognition score through an Rx
 * `Observable`, which sends only when subscribed.
 */
package app.question.speak

import com.solvilix.base.android.AppContextHolder
import com.google.gson.JsonElement
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine.RecognitionResult
import com.talvobex.speaking.utils.ApiFactory
import com.solvilix.base.http.Model
import com.solvilix.listen.question.api.QuestionSpeakFollowApi
import com.solvilix.listen.question.model.UserAnswerData
import rx.Observable

class SpeakFollowRepository internal constructor(
    private val api: QuestionSpeakFollowApi
) {
    companion object {
        @Volatile
        private var instance: SpeakFollowRepository? = null

        /**
         * Lazily creates one instance, with the lock stopping two threads from building separate
         * copies. The internal constructor lets code in the same module supply a different api.
         */
        @Synchronized
        fun getInstance(): SpeakFollowRepository {
            if (instance == null) {
                val api = ApiFactory.createApi(AppContextHolder.get(), QuestionSpeakFollowApi::class.java)
                instance = SpeakFollowRepository(api)
            }
            return instance!!
        }
    }

    suspend fun fetchUserAnswer(questionId: String): UserAnswerData {
        // The `!!` throws a NullPointerException if the api returns null.
        return api.getUserAnswer(questionId)!!
    }

    fun postSpokenScore(
        questionId: String,
        result: RecognitionResult,
        sequence: Int,
        audioKey: String
    ): Observable<JsonElement> {
        // The body is sent as `{"contents": [ { score, score_detail, sequence, user_audio } ]}`
        // with exactly one entry. `score_detail` is the result of `Model.toJson` on
        // `result.errors`, nested inside the map.
        val contents = listOf(
            mapOf(
                "score" to result.overallScore,
                "score_detail" to Model.toJson(result.errors),
                "sequence" to sequence,
                "user_audio" to audioKey
            )
        )
        return api.postUserAnswerSpokenScore(questionId, mapOf("contents" to contents))
    }
}
