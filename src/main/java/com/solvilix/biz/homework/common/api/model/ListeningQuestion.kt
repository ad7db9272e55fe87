/*
 * One listening question with its audio, answer data and choices; no property has a default, so
 * every value must be supplied.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class ListeningQuestion(

    val id: String,

    val analysis: String,

    val answer: String,

    val questionRef: String,

    val sentence: String,

    val audioName: String,

    val audioLength: Int,

    val audioUrls: List<String>,

    val answers: List<String>,

    val choices: List<Choice>

) : Model()
