/*
 * Maps a paged broadcast response into list-item view models. It converts numeric status codes to
 * BroadcastStatus and back, and builds a schedule label from the start and end times. Both label
 * helpers fall back to empty text when the formatted output cannot be used.
 */
package app.broadcast2

import com.solvilix.biz.base.ktx.format
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.VModelBroadcastItem
import java.util.Date
import java.util.Locale

fun BroadcastWrapper.toViewModels(): List<VModelBroadcastItem> {
    return objects.mapIndexed { index, item ->
        val title = item.title
        val scheduleTimeRange = formatTimeRange(item.startDatetime, item.endDatetime)
        // Only the first item of page 1 shows the resident tasks header, so later pages never
        // repeat it.
        val showResidentTasksHead = index == 0 && page == 1
        val broadcastStatus = statusFromCode(item.status)
        val broadcastUrl = item.liveUrl
        val broadcastId = item.id
        val recordedVideoUrls = item.recordedVideoUrls
        val postReviewFormUrl = item.evaluationUrl
        // Only the value 1 shows the review form; any other value hides it.
        val showPostReviewForm = item.showEvaluation == 1

        VModelBroadcastItem(
            broadcastId = broadcastId,
            title = title,
            scheduleTimeRange = scheduleTimeRange,
            showResidentTasksHead = showResidentTasksHead,
            status = broadcastStatus,
            broadcastUrl = broadcastUrl,
            postReviewFormUrl = postReviewFormUrl,
            showPostReviewForm = showPostReviewForm,
            recordedVideoUrls = recordedVideoUrls
        )
    }
}

fun statusFromCode(code: Int): BroadcastStatus {
    // Codes 0 to 4 map to named states; any other code, negatives included, becomes OFFLINE.
    return when (code) {
        0 -> BroadcastStatus.WAITING
        1 -> BroadcastStatus.INCOMING
        2 -> BroadcastStatus.STREAMING
        3 -> BroadcastStatus.UPLOADING
        4 -> BroadcastStatus.REVIEWING
        else -> BroadcastStatus.OFFLINE
    }
}

fun statusToCode(status: BroadcastStatus): Int {
    // Every state outside the five named ones, OFFLINE included, returns 5, so statusFromCode(5)
    // gives OFFLINE back.
    return when (status) {
        BroadcastStatus.WAITING -> 0
        BroadcastStatus.INCOMING -> 1
        BroadcastStatus.STREAMING -> 2
        BroadcastStatus.UPLOADING -> 3
        BroadcastStatus.REVIEWING -> 4
        else -> 5
    }
}

private fun formatTimeRange(
    startDatetime: String?,
    endDatetime: String?
): String {
    val startDate = Date().format(time = startDatetime)
    val endDate = Date().format(time = endDatetime)

    val startTimeArray = startDate.split(" ")
    val endTimeArray = endDate.split(" ")
    // Both formatted strings need a second part after a space; if either lacks one, the label is
    // empty.
    if (startTimeArray.size < 2 || endTimeArray.size < 2) {
        return ""
    }

    // Start parts "A B" and end parts "C D" give "A[weekday] | B-D", so the end's date part is
    // dropped.
    return "${startTimeArray[0]}${weekdayToChinese(startDatetime)} | ${startTimeArray[1]}-${endTimeArray[1]}"
}

private fun weekdayToChinese(
    day: String?
): String {
    val mapping = mapOf(
        "星期日" to "[周日]",
        "星期一" to "[周一]",
        "星期二" to "[周二]",
        "星期三" to "[周三]",
        "星期四" to "[周四]",
        "星期五" to "[周五]",
        "星期六" to "[周六]"
    )

    val weekDay = Date().format(
        pattern = "EEEE",
        time = day,
        locale = Locale.CHINESE
    )
    // A weekday name missing from the mapping yields an empty string.
    return mapping[weekDay].orEmpty()
}
