/*
 * Retrofit endpoints for a question's spoken answer. One suspend call fetches the stored answer,
 * or null. The other posts a score map and returns the raw JSON reply as an Observable.
 */
package com.solvilix.listen.question.api

import com.google.gson.JsonElement
import com.solvilix.listen.question.model.UserAnswerData
import rx.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface QuestionSpeakFollowApi {

    @GET("/pulsar/interview/questions/{question_id}/user_answer")
    suspend fun getUserAnswer(
        @Path("question_id") questionId: String
    ): UserAnswerData?

    @POST("/pulsar/interview/questions/{question_id}/user_answer/spoken_score")
    @JvmSuppressWildcards
    fun postUserAnswerSpokenScore(
        @Path("question_id") questionId: String,
        @Body body: Map<String, Any>
    ): Observable<JsonElement>
}
