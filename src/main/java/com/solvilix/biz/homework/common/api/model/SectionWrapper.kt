/*
 * Wraps a list of Section values under the single field named objects.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class SectionWrapper(
        val objects: List<Section>
) : Model()
