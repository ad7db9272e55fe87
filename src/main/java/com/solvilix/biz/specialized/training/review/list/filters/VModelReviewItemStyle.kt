/*
 * Bundles the colors for an item's background, title and number with an optional left drawable,
 * null by default, and that drawable's padding.
 */
package com.solvilix.biz.specialized.training.review.list.filters

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelReviewItemStyle(
    val itemBgColor: Int,
    val leftDrawable: Drawable? = null,
    val leftDrawablePadding: Int,
    val titleTextColor: Int,
    val numColor: Int,
    val numTextColor: Int
) : Model()
