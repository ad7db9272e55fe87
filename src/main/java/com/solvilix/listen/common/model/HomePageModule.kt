package com.solvilix.listen.common.model

import androidx.annotation.Keep

//首页模块数据模型
@Keep
data class HomePageModule(
    val title: String?,
    val type: Int,//取值见 HomePageModuleType
)
