/*
 * Carries the feedback URL and user fields that FeedbackWebActivity passes through its intent and
 * posts as form data.
 */
package com.solvilix.biz.specialized.training.feedback.model

import com.solvilix.base.http.Model

data class VModelFeedBack(
    val feedBackUrl: String,
    val userId: String,
    val nickName: String,
    val avatar: String,
    val clientInfo: String,
    val feedBackMetaData: FeedBackMetaData
) : Model()
