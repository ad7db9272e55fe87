/*
 * Pairs a user's plan review with an avatar URL; either may be null.
 */
package com.solvilix.biz.exam.plan.review.data

import com.solvilix.api.examplan.model.UserReview

/**
 * 计划回顾: 用户的学习回顾和头像
 */
data class ReviewWithAvatar(val review: UserReview?, val avatarUrl: String?) {
    val userReview: UserReview? get() = review
}
