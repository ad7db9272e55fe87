/*
 * Immutable Model for one notice, carrying its text, status, publish time and link, plus icon and
 * cover images each given as a name and a URL list.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class Notice(
        val id: String,
        val status: Int,
        val title: String,
        val summary: String,
        val publishedAt: String,
        val iconName: String,
        val iconUrls: List<String>,
        val url: String,
        val coverImageName: String,
        val coverImageUrls: List<String>
) : Model()
