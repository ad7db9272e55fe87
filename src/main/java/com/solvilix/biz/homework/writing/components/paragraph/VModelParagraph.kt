/*
 * Immutable paragraph data: title, content and an isShowEmpty display flag.
 */
package com.solvilix.biz.homework.writing.components.paragraph

import com.solvilix.base.http.Model

data class VModelParagraph(
    val title: String,
    val content: String,
    val isShowEmpty: Boolean
): Model()
