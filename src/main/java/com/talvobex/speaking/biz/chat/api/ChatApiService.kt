/*
 * Wraps a ChatApi built once by ApiFactory and exposes RxJava observables and Retrofit calls for
 * translation, speech tokens, signatures and VIP info. The api field lives in this singleton, so
 * it is shared by every caller. getInstance must run once before any other method, since the
 * others dereference api with !!. translate keeps the ReviewSession's signatures current, so a
 * signature refreshed in one call is reused by later calls.
 */
package com.talvobex.speaking.biz.chat.api

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.talvobex.speaking.base.model.AsyncTaskTimeoutException
import com.talvobex.speaking.biz.selvodex.api.EngineApi
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.utils.ApiFactory
import com.talvobex.speaking.utils.SignUtils
import com.solvilix.bays4.Bays4Handler

import java.io.InputStreamReader
import java.io.Reader

import kotlin.jvm.JvmStatic

import retrofit2.Call

import rx.Observable
import rx.Subscriber

object ChatApiService {
    /**
     * Null until the first getInstance; after that it is never replaced, even if a different
     * Context is passed.
     */
    private var api: ChatApi? = null

    private fun initApi(context: Context) {
        api = ApiFactory.createApi(context, ChatApi::class.java)
    }

    @JvmStatic
    fun getInstance(context: Context): ChatApiService {
        if (api == null) {
            initApi(context)
        }
        return this
    }

    fun translate(
        examRuntime: ReviewSession,
        body: ChatApi.TranslateBody
    ): Observable<ChatApi.TranslateResp> {
        // The loop runs blocking network calls and sleeps on whichever thread subscribes.
        return Observable.create { subscriber -> runTranslate(examRuntime, body, subscriber) }
    }

    // Polls up to 7 times; a 412 response refreshes the signature and retries right away,
    // otherwise waits 3s until the translation reports status 2.
    private fun runTranslate(
        examRuntime: ReviewSession,
        body: ChatApi.TranslateBody,
        subscriber: Subscriber<in ChatApi.TranslateResp>
    ) {
        try {
            subscriber.onStart()
            // A 412 still uses up one of the 7 passes.
            repeat(7) {
                val resp = api!!.translateSync(examRuntime.signatures, body).execute()
                if (resp.code() == 412) {
                    // A null body throws here and is reported through onError.
                    val signatures = getSignatures().execute().body()!!
                    examRuntime.signatures =
                        SignUtils.convertSign(signatures.key, signatures.signature)
                    return@repeat
                }
                // Runs only for non-412 responses.
                ApiFactory.checkResponse(resp)
                val respBody = resp.body()
                if (respBody != null && respBody.status == 2) {
                    subscriber.onNext(respBody)
                    subscriber.onCompleted()
                    return
                }
                // A pass that is not 412 and not yet ready waits 3000 ms, so seven such passes
                // wait 21 s in all before the timeout below.
                Thread.sleep(3000)
            }
            throw AsyncTaskTimeoutException("translate failed")
        } catch (e: Exception) {
            // Network errors, checkResponse failures and the timeout all end the stream here;
            // onNext is never called in those cases.
            subscriber.onError(e)
        }
    }

    fun fetchTtsToken(): Observable<ChatApi.TtsToken> =
        api!!.fetchTtsToken().map {
            // The policy maps snake_case JSON keys to camelCase TtsToken fields; a new Gson is
            // built for each token.
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(tokenReader(it), ChatApi.TtsToken::class.java)
        }

    fun getSignatures(): Call<ChatApi.Signatures> = api!!.getSignSync()

    // The token payload is encoded; decode it into a reader and free the source data.
    private fun tokenReader(token: EngineApi.Token): Reader {
        // apply releases token.data once the decoded stream exists, before the returned reader has
        // been read.
        return InputStreamReader(
            Bays4Handler.decodeStream(token.data.values(), 0, token.data.length())
        ).apply { token.data.release() }
    }

    fun fetchChatSetting(): Observable<ChatApi.Signatures> = api!!.getSign()

    @JvmStatic
    fun emptySignatures(): Observable<ChatApi.Signatures> =
        Observable.just(ChatApi.Signatures("", "", ""))

    @JvmStatic
    fun fetchVipInfo(topicId: String): Observable<ChatApi.VipInfo> =
        api!!.getVipInfo(topicId)
}
