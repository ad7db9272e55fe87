/*
 * Holds a single tips string as a Model for the reading components.
 */
package com.solvilix.biz.homework.home.components.reading

import com.solvilix.base.http.Model

data class VModelReadingTips(
    val tips: String,
) : Model()
