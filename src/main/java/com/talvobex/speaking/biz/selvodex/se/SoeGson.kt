package com.talvobex.speaking.biz.selvodex.se

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** 评测凭证 (snake_case 键) 与评测结果 (@SerializedName) 的解析 */
internal fun gson(): Gson =
    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
