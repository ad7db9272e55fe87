package com.solvilix.biz.homework.listen.components.page

import com.solvilix.base.http.Model

/**
 * 题目页面ViewModel
 * @param extra 用来附加任务的拓展信息
 */
data class VModelQuestionPage(
    var extra: String
) : Model()
