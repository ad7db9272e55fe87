package com.solvilix.biz.exam.plan.home.user.model

/**
 * 我的页的数据
 */
interface UserModel
