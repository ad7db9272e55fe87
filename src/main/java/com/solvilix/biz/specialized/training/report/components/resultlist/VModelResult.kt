/*
 * Holds one result number and whether that result was correct.
 */
package com.solvilix.biz.specialized.training.report.components.resultlist

import com.solvilix.base.http.Model

data class VModelResult(
    val resultNum:Int,
    val isCorrect:Boolean
):Model()
