/*
 * Immutable holder that pairs a knowledge title and its icon drawable with body text.
 */
package com.solvilix.biz.homework.writing.components.knowledge

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelKnowledge(
    val title: String,
    val content: String,
    val titleIconDrawable: Drawable,
) : Model()
