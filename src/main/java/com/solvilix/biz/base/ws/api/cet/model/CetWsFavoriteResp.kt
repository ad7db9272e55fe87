package com.solvilix.biz.base.ws.api.cet.model

import com.solvilix.base.http.Model

/**
 * 单词是否已收藏
 */
data class CetWsFavoriteResp(
    val isFavorite: Boolean = false
) : Model()
