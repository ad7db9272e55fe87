/*
 * Declares the Retrofit endpoints of a chat practice backend and the Gson-mapped request and
 * response types they carry. Each call returns either an RxJava 1 Observable or a Retrofit Call
 * that the caller must execute or enqueue itself. initChat yields a chatUuid, and most later
 * bodies (reply, grammar check, translation, teach-me, task submission) carry a chatUuid field.
 * getReply, grammarCheck, translate, translateSync and teachSpeak each need a sign string sent as
 * the query parameter s, so the caller must have one before making them.
 */
package com.talvobex.speaking.biz.chat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvobex.speaking.biz.selvodex.api.EngineApi
import com.talvobex.speaking.biz.home.api.HomeApi
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ChatApi {
    @Keep
    data class MessageInfo(
        val content: String,
        val role: String
    )

    @Keep
    data class SceneTask(
        val description: String,
        val id: String,
        val level: Int,
        val name: String,
        val sceneId: String
    )

    @Keep
    data class Signatures(
        val key: String,
        val signature: String,
        val expireAt: String
    )

    @Keep
    data class SubmitTaskBody(
        val chatUuid: Long,
    )

    @Keep
    data class TtsToken(
        val region: String,
        val token: String
    )

    @Keep
    data class UserSceneTask(
        val id: String,
        val sceneTaskId: String,
        val star: Int,
        val status: Int,
        val userId: String,
        val sceneTask: SceneTask
    )

    @Keep
    data class UserSceneTasks(
        val objects: List<UserSceneTask>
    )

    @Keep
    data class VipInfo(
        val buttonText: String,
        val popupText: String,
        val redirectUrl: String
    )

    /**
     * Besides the full content and its uuid, the response carries a partial content with its own
     * uuid alongside a numeric status.
     */
    @Keep
    data class GetReplyResp(
        val content: String,
        val messageUuid: Long,
        val partialContent: String,
        val partialMessageUuid: Long,
        val role: String,
        val status: Int,
    )

    @Keep
    data class TranslateResp(
        val content: String,
        val status: Int,
    )

    @Keep
    data class TeachMeResp(
        val content: String,
        val status: Int,
    )

    @Keep
    data class GrammarCheckResp(
        val content: String,
        val has_grammar_error: Boolean,
        val status: Int,
        val title: String,
    )

    @Keep
    data class SyncMessageResp(val data: String)

    @Keep
    data class ChatInitResp(
        val chatUuid: Long,
        val contextNum: Int,
        val scene: HomeApi.Scene
    )

    @Keep
    data class ChatInitBody(
        val sceneId: String,
        val partnerId: String
    )

    @Keep
    data class SyncMessageBody(val data: String)

    @Keep
    data class SyncMessage(
        @SerializedName("scene_id")
        val sceneId: String,
        @SerializedName("chat_uuid")
        val chatUuid: Long,
        @SerializedName("message_uuid")
        val messageUuid: Long,
        @SerializedName("partial_message_uuid")
        val partialMessageUuid: Long,
        @SerializedName("audio_duration")
        val audioDuration: Int,
        @SerializedName("content")
        val content: String,
        @SerializedName("role")
        val role: String,
        @SerializedName("id")
        val id: String = "",
    ) {
        // Message uuids and id are not part of equality.
        override fun equals(other: Any?): Boolean {
            if (other !is SyncMessage) {
                return false
            }
            return sceneId == other.sceneId &&
                    chatUuid == other.chatUuid &&
                    audioDuration == other.audioDuration &&
                    content == other.content &&
                    role == other.role
        }

        // Hashes exactly the five fields equals compares, so two messages that differ only in
        // uuids or id hash alike and collapse to one entry in a HashSet or as map keys. The chain
        // starts from sceneId's hash, and each step multiplies by 31 and adds the next field's
        // hash.
        override fun hashCode(): Int {
            var result = sceneId.hashCode()
            result = 31 * result + chatUuid.hashCode()
            result = 31 * result + audioDuration
            result = 31 * result + content.hashCode()
            result = 31 * result + role.hashCode()
            return result
        }

        // Writes the same snake_case keys Gson uses but leaves id out.
        private fun toJSON(): JSONObject {
            val json = JSONObject()
            json.put("scene_id", sceneId)
            json.put("chat_uuid", chatUuid)
            json.put("message_uuid", messageUuid)
            json.put("partial_message_uuid", partialMessageUuid)
            json.put("audio_duration", audioDuration)
            json.put("content", content)
            json.put("role", role)
            return json
        }

        // Overrides the generated data class form, so logging or string building yields JSON text
        // rather than SyncMessage(...).
        override fun toString(): String {
            return toJSON().toString()
        }
    }

    /**
     * messages is the list of role and content pairs sent as the conversation for the reply.
     */
    @Keep
    data class GetReplyBody(
        val chatUuid: Long,
        val messages: List<MessageInfo>,
        val sceneId: String
    )

    @Keep
    data class GrammarCheckBody(
        val chatUuid: Long,
        val messageUuid: Long,
    )

    @Keep
    data class TranslateBody(
        val chatUuid: Long,
        val content: String,
        val target: String,
    )

    @Keep
    data class TeachMeBody(
        val chatUuid: Long,
        val sceneId: String,
    )

    /**
     * Both sign methods hit the same endpoint; this one is reactive.
     */
    @POST("/pulsar/signatures")
    fun getSign(): Observable<Signatures>

    /**
     * Blocking variant for code that must get a signature synchronously via execute().
     */
    @POST("/pulsar/signatures")
    fun getSignSync(): Call<Signatures>

    /**
     * Unlike the others, this path has no leading slash, so Retrofit resolves it against the base
     * URL's path instead of the host root.
     */
    @GET("crescent/sts/token/azure")
    fun fetchTtsToken(): Observable<EngineApi.Token>

    @GET("/pulsar/user_scene_tasks")
    fun getUserSceneTasks(
        @Query("scene_id") sceneId: String
    ): Observable<UserSceneTasks>

    @GET("/pulsar/preparation/ielts_topics/popup")
    fun getVipInfo(
        @Query("topic_id") topicId: String
    ): Observable<VipInfo>

    @POST("/pulsar/chat_completions")
    fun getReply(
        @Query("s") sign: String,
        @Body body: GetReplyBody
    ): Observable<GetReplyResp>

    /**
     * Its chatUuid is the identifier that the later request bodies carry as chatUuid.
     */
    @POST("/pulsar/chat_completions/init")
    fun initChat(
        @Body body: ChatInitBody
    ): Observable<ChatInitResp>

    /**
     * The task id fills the path placeholder, and the response is the updated UserSceneTask.
     */
    @PUT("/pulsar/user_scene_tasks/{user_scene_task_id}/status")
    fun submitTask(
        @Path("user_scene_task_id") userSceneTaskId: String,
        @Body body: SubmitTaskBody
    ): Observable<UserSceneTask>

    @POST("/pulsar/chat_messages")
    fun syncMessage(
        @Body body: SyncMessageBody
    ): Observable<SyncMessageResp>

    @POST("/pulsar/grammar_checker")
    fun grammarCheck(
        @Query("s") sign: String,
        @Body body: GrammarCheckBody
    ): Observable<GrammarCheckResp>

    @POST("/pulsar/translations")
    fun translate(
        @Query("s") sign: String,
        @Body body: TranslateBody
    ): Observable<TranslateResp>

    /**
     * Same endpoint and body as translate, returned as a Call for synchronous execution.
     */
    @POST("/pulsar/translations")
    fun translateSync(
        @Query("s") sign: String,
        @Body body: TranslateBody
    ): Call<TranslateResp>

    @POST("/pulsar/howto")
    fun teachSpeak(
        @Query("s") sign: String,
        @Body body: TeachMeBody
    ): Observable<TeachMeResp>
}
