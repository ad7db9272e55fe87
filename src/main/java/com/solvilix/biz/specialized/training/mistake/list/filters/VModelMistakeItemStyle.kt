/*
 * Immutable Model value holding the colors, the optional left drawable and its padding that style
 * one mistake-list item.
 */
package com.solvilix.biz.specialized.training.mistake.list.filters

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelMistakeItemStyle(
    val itemBgColor: Int,
    val leftDrawable: Drawable? = null,
    val leftDrawablePadding: Int,
    val titleTextColor: Int,
    val numColor: Int,
    val numTextColor: Int
) : Model()
