package com.solvilix.biz.homework.components.essay

import com.solvilix.base.http.Model

/**
 * 作文 VModel
 */

data class VModelEssay(
    val title: String,
    val content: String
) : Model()
