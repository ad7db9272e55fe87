package com.talvobex.speaking.biz.selvodex.se

import com.google.gson.Gson
import com.solvilix.listen.learning.extensive.crosslearning.GsonFactory

/** 评测凭证 (snake_case 键) 与评测结果 (@SerializedName) 的解析 */
internal fun gson(): Gson = GsonFactory.create2()
