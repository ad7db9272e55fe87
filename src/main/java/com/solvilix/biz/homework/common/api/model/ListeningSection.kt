/*
 * Holds one listening section as a Model: an Int type, explanation text and its list of questions.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class ListeningSection(
        val type: Int,
        val explanation: String,
        val questions: List<ListeningQuestion>
) : Model()
