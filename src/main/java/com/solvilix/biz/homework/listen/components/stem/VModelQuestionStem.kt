/*
 * Holds a question stem's title, description and total description, all read-only.
 */
package com.solvilix.biz.homework.listen.components.stem

import com.solvilix.base.http.Model

data class VModelQuestionStem(
    val title: String,
    val description: String,
    val totalDescription: String): Model()
