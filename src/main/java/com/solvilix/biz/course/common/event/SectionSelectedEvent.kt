package com.solvilix.biz.course.common.event

/**
 * 短期课的一节学完 (详情页发出, 短期课首页更新这一节)
 */
data class SectionSelectedEvent(val sectionId: String, val status: Int)
