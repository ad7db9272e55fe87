package com.solvilix.biz.base.ws.api.memory

import com.solvilix.base.http.Model

/**
 * 一个记忆点的记忆方向
 */
data class MemoryContent(
    val direction: String = ""
) : Model()
