/*
 * Wraps a reading section's single content string in a Model subclass.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class ReadingSection(
        val content: String
) : Model()
