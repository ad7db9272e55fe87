/*
 * Lists the home page's daily parts as rows in the given container and turns each row tap into one
 * of three callbacks. updateParts clears the container and inflates one row per part.
 * setOnPartsEvents replaces the whole callback set. Rows read the events field at tap time, so
 * rows built earlier use the newest set.
 */
package com.solvilix.biz.specialized.training.home.components.parts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 首页的每日任务: 每个专项一行 (名称, 进度, 状态); 没开始的进引导页, 做到一半的继续做题,
 * 做完的看报告; 阶段测试做完看测试报告
 */
class TrainingPartsComponent(private val context: Context, private val parent: ViewGroup) {

    private var events = PartsEvents()

    class PartsEvents {
        internal var partClick: (String, Boolean) -> Unit = { _, _ -> }
        internal var examClick: (String, Boolean) -> Unit = { _, _ -> }
        internal var dailyTaskClick: (String) -> Unit = {}

        fun onPartClick(action: (sectionId: String, isNext: Boolean) -> Unit) { partClick = action }
        fun onExamClick(action: (sectionId: String, isNext: Boolean) -> Unit) { examClick = action }
        fun onDailyTaskClick(action: (sectionId: String) -> Unit) { dailyTaskClick = action }
    }

    fun setOnPartsEvents(block: PartsEvents.() -> Unit) {
        events = PartsEvents().apply(block)
    }

    fun updateParts(parts: List<VModelTrainingPart>) {
        parent.removeAllViews()
        for (part in parts) {
            val row = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_item_training_part, parent, false)
            row.findViewById<TextView>(R.id.training_part_tv_title).text = part.labelTitle
            row.findViewById<TextView>(R.id.training_part_tv_progress).text = part.labelProgress
            row.findViewById<TextView>(R.id.training_part_tv_status).text = part.labelStatus
            row.setOnClickListener { onPartClick(part) }
            parent.addView(row)
        }
    }

    private fun onPartClick(part: VModelTrainingPart) {
        // Both finish states count as finished.
        val finished = part.taskStatus == TaskStatus.TASK_FINISH || part.taskStatus == TaskStatus.TASK_FINISH_ALL
        when {
            // Stage tests are checked first and always go to examClick with the finished flag.
            // Other finished parts go to dailyTaskClick. Everything else, failed parts included,
            // goes to partClick, whose flag is true only for an in-progress part.
            part.isStagTesting -> events.examClick(part.sectionId, finished)
            finished -> events.dailyTaskClick(part.sectionId)
            else -> events.partClick(part.sectionId, part.taskStatus == TaskStatus.TASK_CONTINUE)
        }
    }
}
