package com.solvilix.biz.specialized.training.task.training.components.page.question

/**
 * 做题页一题里的一块 (题头, 题干, 选项, 解析...) 的数据
 */
interface QuestionItem
