/*
 * Inflates the review header into the container once. Each render loads the avatar with Glide from
 * the model's URL, shows the check-in label as given, and wraps the three counts in fixed Chinese
 * phrases. With attachToRoot true, inflate returns the container, so the lookups search it.
 */
package com.solvilix.biz.exam.plan.review.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.review.widget.viewmodel.VModelReviewDetail

/**
 * 计划回顾的头部: 头像, 打卡天数, 背的单词, 阶梯训练和课程数
 */
class ReviewDetailWidget(private val activity: Activity, private val container: ViewGroup) {

    private val view = LayoutInflater.from(activity).inflate(R.layout.biz_exam_plan_layout_review_detail, container, true)

    fun render(model: VModelReviewDetail) {
        Glide.with(activity).load(model.avatarUrl).into(view.findViewById<ImageView>(R.id.review_iv_avatar))
        view.findViewById<TextView>(R.id.review_tv_checkin_days).text = model.labelCheckInDays
        // With labelWordNum "120" this reads 背单词 120 个.
        view.findViewById<TextView>(R.id.review_tv_word_num).text = "背单词 ${model.labelWordNum} 个"
        view.findViewById<TextView>(R.id.review_tv_elevator_num).text = "阶梯训练 ${model.labelElevatorNum} 关"
        view.findViewById<TextView>(R.id.review_tv_course_num).text = "学习课程 ${model.labelCourseNum} 节"
    }
}
