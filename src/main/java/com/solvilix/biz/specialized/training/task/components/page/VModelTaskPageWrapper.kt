package com.solvilix.biz.specialized.training.task.components.page

import com.solvilix.base.http.Model

/**
 * 页面数据集合
 */
data class VModelTaskPageWrapper(
    //多个page
    val vModelTaskPage: MutableList<VModelTaskPage> = mutableListOf(),
    //跳转index
    val targetIndex: Int = 0,
) : Model()
