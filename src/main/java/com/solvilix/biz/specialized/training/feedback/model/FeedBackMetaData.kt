/*
 * Holds the question details that the feedback page receives as JSON in the customInfo form field.
 */
package com.solvilix.biz.specialized.training.feedback.model

import com.solvilix.base.http.Model

data class FeedBackMetaData(
    val level: String = "四级",
    val sectionType: String = "听力",
    val questionId: String = "",
    val questionDes: String = "",
    val sectionId: String = "",
    val userName: String = ""
) : Model()
