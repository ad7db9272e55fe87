/*
 * Per-download extra data, kept as JSON in a download entity's str field and parsed back by the
 * service and list model.
 */
package com.solvilix.biz.exam.plan.course.download.model

import com.solvilix.base.http.Model

data class DownloadExtendField(
        var fileName: String,
        var isWaited: Boolean,
        var isFailed: Boolean,
        var isEncrypt: Boolean,
        var sectionId: String,
        var startTime: Long,
        var bizName: String // 教材名称
) : Model()
