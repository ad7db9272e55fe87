/*
 * Immutable Model value for share content in which every field has a default, so it can be built
 * with no arguments.
 */
package com.solvilix.biz.exam.plan.checkin.share.data

import com.solvilix.base.http.Model

data class CheckinShareData(
    val wechatUrl: String = "https://s.share.example/checkin",
    val momentUrl: String = "https://s.share.example/checkin",
    val weiboUrl: String = "https://s.share.example/checkin",
    val qzoneUrl: String = "https://s.share.example/checkin",
    val date: String = "",
    val topic: String = "星河四六级",
    val title: String = "就这一次，搞定四六级！",
    val isSolvilixCheckin: Boolean = false
) : Model()
