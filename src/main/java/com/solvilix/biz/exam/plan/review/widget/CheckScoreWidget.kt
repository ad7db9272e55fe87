/*
 * Inflates the score card into the container at construction. With attachToRoot true, inflate
 * returns the container itself, so the click callback covers the whole container. Each render
 * looks the icon, title and message views up inside it and can be called any number of times.
 */
package com.solvilix.biz.exam.plan.review.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.review.widget.viewmodel.VModelCheckScore

/**
 * 查分卡片: 图标, 按成绩状态的标题和说明; 点卡片去查分
 */
class CheckScoreWidget(activity: Activity, container: ViewGroup, private val onClick: () -> Unit) {

    private val view = LayoutInflater.from(activity).inflate(R.layout.biz_exam_plan_layout_review_check_score, container, true)

    init {
        view.setOnClickListener { onClick() }
    }

    fun render(model: VModelCheckScore) {
        view.findViewById<ImageView>(R.id.review_iv_score_icon).setImageDrawable(model.iconDrawable)
        view.findViewById<TextView>(R.id.review_tv_score_title).text = model.labelScoreTitle
        view.findViewById<TextView>(R.id.review_tv_score_msg).text = model.labelScoreMsg
    }
}
