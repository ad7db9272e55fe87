/*
 * Describes one section entry with an id, an integer type, a title and a logo drawable, as a
 * Model.
 */
package com.solvilix.biz.homework.home.components.sections

import android.graphics.drawable.Drawable

import com.solvilix.base.http.Model

data class VModelSectionItem(
    val sectionId: String,
    val type: Int,
    val title: String,
    val logoDrawable: Drawable,
) : Model()
