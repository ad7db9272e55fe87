/*
 * Holds an essay's original text and its answer analysis; only isVisible can be changed after
 * construction.
 */
package com.solvilix.biz.homework.listen.components.analysis

import com.solvilix.base.http.Model

data class VModelAnalysis(
    val originalEssay: String, //原文
    val analysis: String, //作答解析
    var isVisible: Boolean) : Model()
