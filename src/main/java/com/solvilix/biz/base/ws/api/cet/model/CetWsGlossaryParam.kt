package com.solvilix.biz.base.ws.api.cet.model

import com.solvilix.base.http.Model

/**
 * 收藏或取消收藏的单词
 */
data class CetWsGlossaryParam(
    val vocabId: String = ""
) : Model()
