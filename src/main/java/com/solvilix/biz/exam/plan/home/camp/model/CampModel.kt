package com.solvilix.biz.exam.plan.home.camp.model

/**
 * 训练营页的数据
 */
interface CampModel
