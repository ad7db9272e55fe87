/*
 * Declares the member endpoints as Retrofit calls that return RxJava Observables: one POST sends a
 * string map as the request body, and two GETs parse the upgrade popup and upgrade hint models.
 */
package com.solvilix.listen.common.api

import com.solvilix.listen.common.model.HomeBigMemberUpgradeHint
import com.solvilix.listen.common.model.HomeMemberLittleTiBigBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

internal interface MemberApi {

    @POST("/bigmember/user_upgrade_popups")
    fun postShownUpgradePopups(@Body data: Map<String, String>): Observable<Any>

    @GET("/bigmember/upgrade_popup")
    fun fetchBigMemberUpgradeInfo(): Observable<HomeMemberLittleTiBigBean>

    @GET("/bigmember/user/vip/upgrade_hint")
    fun fetchBigMemberUpgradeHint(): Observable<HomeBigMemberUpgradeHint>

}
