/*
 * Renders a list of download models into a LinearLayout, one inflated row per model, rebuilding
 * every row after each change. A row tap goes to onSelect in select mode, to onSelectClick for
 * finished downloads, and otherwise to onClick. In select mode a delete button removes the models
 * marked selected and reports their ids through onDelete.
 */
package com.solvilix.biz.exam.plan.common.widget.download

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.widget.download.model.VModelDownload

/**
 * 下载列表: 每个任务一行 (标题, 进度, 状态); 编辑时每行可选, 底部的删除按钮删掉选中的
 */
class DownloadWidget(
    private val activity: Activity,
    private val rootView: LinearLayout,
    private val onClick: (String) -> Unit,
    private val onDelete: (List<String>) -> Unit,
    private val onSelectClick: (String) -> Unit,
    private val onSelect: (String, Boolean) -> Unit
) {

    /**
     * The widget's own copy of the models; every change is followed by render.
     */
    private val downloads = mutableListOf<VModelDownload>()
    /**
     * Controls both the delete button's visibility and how row taps are routed.
     */
    private var selectMode = false
    private val listView: LinearLayout = rootView.findViewById(R.id.download_layout_list)
    private val deleteButton: TextView = rootView.findViewById(R.id.download_btn_delete)

    init {
        // Selection is read from each model's isSelected, not from the checkboxes. The rows are
        // removed and redrawn before the ids are handed to onDelete.
        deleteButton.setOnClickListener {
            val selected = downloads.filter { it.isSelected }
            downloads.removeAll(selected)
            render()
            onDelete(selected.map { it.downloadId })
        }
    }

    fun setDownloads(models: List<VModelDownload>) {
        downloads.clear()
        downloads.addAll(models)
        render()
    }

    fun updateDownload(model: VModelDownload) {
        // A model whose id is not already listed is ignored rather than added.
        val index = downloads.indexOfFirst { it.downloadId == model.downloadId }
        if (index >= 0) {
            downloads[index] = model
            render()
        }
    }

    fun updateDownloadId(oldId: String, newId: String) {
        // The id changes in place without a render, since the row shows no id.
        downloads.find { it.downloadId == oldId }?.downloadId = newId
    }

    fun showSelectMode() {
        selectMode = true
        render()
    }

    fun hideSelectMode() {
        selectMode = false
        render()
    }

    private fun render() {
        // All rows are rebuilt on each call, so row state not held in a model, such as a toggled
        // checkbox, is lost.
        deleteButton.visibility = if (selectMode) View.VISIBLE else View.GONE
        listView.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        downloads.forEach { model ->
            val row = inflater.inflate(R.layout.biz_exam_plan_item_download, listView, false)
            row.findViewById<TextView>(R.id.download_item_title).text = model.labelTitle
            row.findViewById<TextView>(R.id.download_item_progress).text = model.labelProgress
            row.findViewById<ProgressBar>(R.id.download_item_progress_bar).apply {
                // Long values are clamped to 0..Int.MAX_VALUE before narrowing, so an oversized or
                // negative value cannot wrap.
                max = model.max.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
                progress = model.progress.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            }
            // The first true flag wins in this order, and a model with none of them set shows 已暂停.
            row.findViewById<TextView>(R.id.download_item_status).text = when {
                model.isFinished -> "已下载"
                model.isFailed -> "下载失败"
                model.isWaited -> "等待中"
                model.isPaused -> "已暂停"
                model.isStarted -> "下载中"
                else -> "已暂停"
            }
            val check = row.findViewById<CheckBox>(R.id.download_item_check)
            // The checkbox follows the model's isSelectVisible flag, not selectMode.
            check.visibility = if (model.isSelectVisible) View.VISIBLE else View.GONE
            check.isChecked = model.isSelected
            row.setOnClickListener {
                when {
                    selectMode -> {
                        // Only the checkbox and the callback change. The model's isSelected, which
                        // delete reads, changes only when the caller passes in an updated model.
                        check.isChecked = !check.isChecked
                        onSelect(model.downloadId, check.isChecked)
                    }
                    // Outside select mode, finished downloads go to onSelectClick and all other
                    // downloads go to onClick.
                    model.isFinished -> onSelectClick(model.downloadId)
                    else -> onClick(model.downloadId)
                }
            }
            listView.addView(row)
        }
    }
}
