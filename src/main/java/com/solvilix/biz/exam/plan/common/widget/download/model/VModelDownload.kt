/*
 * Builds a list-row view model for one download from an Aria DownloadEntity. Title and
 * waiting/failed flags come from the JSON extension field stored in the entity's str; size and
 * progress come from the entity itself.
 */
package com.solvilix.biz.exam.plan.common.widget.download.model

import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.common.util.file.FileSizeFormatter
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField

class VModelDownload : Model() {
    var labelTitle = ""
    var labelProgress = ""
    var progress: Long = 0L
    var max: Long = 0L
    var downloadId = ""
    var isFinished = false
    var isSelectVisible = false
    var isSelected = false
    var isWaited = false
    var isPaused = false
    var isStarted = false
    var isFailed = false

    companion object {

        /**
         * Writes into the given instance and returns it, so an existing row can be refreshed in
         * place. Selection, visibility, paused and started flags keep their previous values.
         */
        fun fromEntity(dataModel: DownloadEntity, viewModel: VModelDownload = VModelDownload()): VModelDownload {
            val extendField = Model.fromJson(dataModel.str, DownloadExtendField::class.java)
            viewModel.labelTitle = extendField.fileName
            viewModel.labelProgress = FileSizeFormatter.format(dataModel.currentProgress) + "/" + FileSizeFormatter.format(dataModel.fileSize)
            viewModel.progress = dataModel.currentProgress
            viewModel.max = dataModel.fileSize
            viewModel.downloadId = dataModel.key
            viewModel.isFinished = dataModel.isComplete
            viewModel.isWaited = extendField.isWaited
            viewModel.isFailed = extendField.isFailed
            return viewModel
        }
    }
}
