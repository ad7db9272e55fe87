/*
 * Retrofit service and Gson models for partner and speed settings. Three GET endpoints read the
 * partners, the speed levels and the user's setting, and one PUT stores a speed level and a
 * partner id.
 */
package com.talvobex.speaking.biz.partner.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import rx.Observable

/**
 * 口语伙伴 (AI 老师) 与语速设置的 v3 接口, 路径与本模块其他接口一样放在 /pulsar 下
 */
interface PartnersApi {

    @Keep
    data class Partner(
        val id: String,
        val name: String,
        val description: String,
        val accent: String,
        val imageUrlV2: String,
        val videoUrl: String
    ) {
        /**
         * Declared in the class body, so it is left out of the data class's equals, hashCode, copy
         * and toString. Reading it before it is set throws UninitializedPropertyAccessException.
         */
        lateinit var msTtsConfig: MsTtsConfig
        lateinit var imageUrl: String
    }

    /** 合成老师语音用的微软 TTS 配置 */
    @Keep
    data class MsTtsConfig(
        val language: String,
        val voiceName: String,
        val style: String
    )

    @Keep
    data class Partners(
        val objects: List<Partner>
    )

    @Keep
    data class AudioSpeedInfo(
        val audioSpeedLevel: Int,
        val audioSpeed: Float,
        val label: String
    )

    @Keep
    data class AudioSpeedInfos(
        val objects: List<AudioSpeedInfo>
    )

    @Keep
    data class UserSetting(
        val partnerId: String,
        val audioSpeedLevel: Int
    ) {
        /**
         * Like Partner's body properties, partner and audioSpeed sit outside equals and copy;
         * audioSpeed reads 1f until it is assigned.
         */
        lateinit var partner: Partner
        var audioSpeed: Float = 1f
    }

    @Keep
    data class SaveUserSettingBody(
        val audioSpeedLevel: Int,
        val partnerId: String
    )

    @GET("/pulsar/partners")
    fun fetchPartners(): Observable<Partners>

    @GET("/pulsar/audio_speed_infos")
    fun fetchAudioSpeedInfos(): Observable<AudioSpeedInfos>

    @GET("/pulsar/user_setting")
    fun fetchUserSetting(): Observable<UserSetting>

    @PUT("/pulsar/user_setting")
    fun saveUserSetting(@Body body: SaveUserSettingBody): Observable<JsonElement>
}
