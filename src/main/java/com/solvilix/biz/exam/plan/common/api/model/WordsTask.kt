/*
 * Immutable Model pairing a finished-word count with a type alias string.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class WordsTask(
    val wordsFinished: Int,
    val typeAlias: String
) : Model() {
}
