/*
 * Bundles answer strings, a section id and an Int question status, all defaulted so no-argument
 * construction works.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class UserUploadData(val answers: List<String> = listOf(),
                          val sectionId: String = "",
                          val questionStatus: Int = 0)  : Model()
