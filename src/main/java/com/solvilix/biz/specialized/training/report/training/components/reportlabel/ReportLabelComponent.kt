/*
 * Shows the practice-report header. init inflates the layout, makes it the container's only child
 * and keeps its title, description, tip and icon views. bind writes one model into those views and
 * can run again to refresh them.
 */
package com.solvilix.biz.specialized.training.report.training.components.reportlabel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 练习报告的头部: 通过或未通过, 说明和提示
 */
class ReportLabelComponent(context: Context, parent: ViewGroup) {

    private val title: TextView
    private val des: TextView
    private val tip: TextView
    private val icon: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_report_label, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        title = view.findViewById(R.id.report_label_tv_title)
        des = view.findViewById(R.id.report_label_tv_des)
        tip = view.findViewById(R.id.report_label_tv_tip)
        icon = view.findViewById(R.id.report_label_iv_icon)
    }

    fun bind(data: VModelReportLabel) {
        title.text = data.labelTitle
        des.text = data.labelDes
        tip.text = data.labelTip
        icon.setImageDrawable(data.labelDrawable)
    }
}
