/*
 * Holds display data for one training section, with its identifiers, logo URLs, styled progress
 * and status text, task state and staging-test flag.
 */
package com.solvilix.biz.specialized.training.home.components.parts

import android.text.SpannedString
import com.solvilix.base.http.Model

data class VModelTrainingPart(
        val sectionId: String,
        val sectionType: Int,
        val logoUrls: List<String>,
        val labelTitle: String,
        val labelProgress: SpannedString,
        val labelStatus: SpannedString,
        val taskStatus: TaskStatus,
        val isStagTesting: Boolean) : Model()
