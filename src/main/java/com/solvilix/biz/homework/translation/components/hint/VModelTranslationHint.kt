/*
 * Data model holding the text content of a translation hint.
 */
package com.solvilix.biz.homework.translation.components.hint

import com.solvilix.base.http.Model

data class VModelTranslationHint(
        val hintContent: String
) : Model()
