/*
 * Thin wrapper over the PartnersApi Retrofit service: of() builds that service through ApiFactory,
 * and each method forwards one call unchanged.
 */
package com.talvobex.speaking.biz.partner.api

import android.content.Context
import com.talvobex.speaking.utils.ApiFactory
import rx.Observable

/**
 * 口语伙伴页的请求: 伙伴列表、语速选项、用户当前的设置及保存
 */
class PartnerApi(private val api: PartnersApi) {
    companion object {
        fun of(context: Context): PartnerApi {
            return PartnerApi(ApiFactory.createApi(context, PartnersApi::class.java))
        }
    }

    fun partners(): Observable<PartnersApi.Partners> = api.fetchPartners()

    fun audioSpeedInfos(): Observable<PartnersApi.AudioSpeedInfos> = api.fetchAudioSpeedInfos()

    fun userSetting(): Observable<PartnersApi.UserSetting> = api.fetchUserSetting()

    /**
     * The return type is inferred from PartnersApi: an Observable of JsonElement.
     */
    fun saveUserSetting(body: PartnersApi.SaveUserSettingBody) = api.saveUserSetting(body)
}
