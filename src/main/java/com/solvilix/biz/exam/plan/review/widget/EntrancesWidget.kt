/*
 * Builds one tappable cell per entrance, clearing the container first. Each cell shows two images
 * and a text label from its VModelEntrances. A tap passes that entrance's jumpUrl and
 * isExamTraining flag to onClick, which decides what to open.
 */
package com.solvilix.biz.exam.plan.review.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.review.widget.viewmodel.VModelEntrances

/**
 * 计划结束后的入口: 每个一格 (图标和名字); 点开它的网页, 真题模考开考试训练
 */
class EntrancesWidget(
    private val activity: Activity,
    private val container: ViewGroup,
    private val onClick: (String, Boolean) -> Unit
) {

    fun render(entrances: List<VModelEntrances>) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        entrances.forEach { entrance ->
            val item = inflater.inflate(R.layout.biz_exam_plan_layout_review_entrance, container, false)
            item.findViewById<ImageView>(R.id.review_iv_entrance_en).setImageDrawable(entrance.drawableEn)
            item.findViewById<ImageView>(R.id.review_iv_entrance_label).setImageDrawable(entrance.drawableLabel)
            item.findViewById<TextView>(R.id.review_tv_entrance).text = entrance.textLabel
            // The values come from the captured entrance, so each cell reports its own entry
            // rather than the last one in the list.
            item.setOnClickListener { onClick(entrance.jumpUrl, entrance.isExamTraining) }
            container.addView(item)
        }
    }
}
