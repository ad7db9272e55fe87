/*
 * Carries one tabloid entry's title, styled content text, formatted date, link and open flag, with
 * value-based equality as a data class.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.tabloid

import android.text.Spanned

import com.solvilix.base.http.Model

data class VModelTabloid(
    val titleLabel: String,
    val contentLabel: Spanned,
    val prettyDate: String,
    val url: String,
    val isOpenTabloid: Boolean
) : Model()
