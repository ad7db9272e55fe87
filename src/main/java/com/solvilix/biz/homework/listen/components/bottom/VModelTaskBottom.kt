/*
 * Carries whether the previous and next buttons can be clicked, plus a last-question flag.
 */
package com.solvilix.biz.homework.listen.components.bottom

import com.solvilix.base.http.Model

data class VModelTaskBottom(
    val isNextBtnActive: Boolean, //下一题按钮是否激活可点
    val isPrevBtnActive: Boolean, //上一题是否激活可点
    val isLastQuestion: Boolean
    ) : Model()
