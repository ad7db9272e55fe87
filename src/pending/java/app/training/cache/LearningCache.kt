/*
 * Extension helpers for a learning cache: they find id info by id, classify the stage as main or
 * loop, and map an id's numeric status to a summary state.
 */
package app.training.cache

import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.StageType
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryStatus

fun LearningCache.findOriginalIdInfo(id: String): OriginalIdInfo? {
    return originalIdsInfo.find { it.id == id }
}

/**
 * 是否是主线
 * [LearningCache.stage] 是否是 0
 */
fun LearningCache.toStageType():StageType{
    // Any stage other than 0, including negative values, counts as LOOP.
    return if (stage == 0) StageType.MAIN else StageType.LOOP
}

fun OriginalIdInfo.toSummaryStatus(): SummaryStatus {
    // 1 maps to correct and 0 to incorrect; -1 and any unknown code fall back to NORMAL.
    return when (status) {
        1 -> SummaryStatus.CORRECT
        0 -> SummaryStatus.INCORRECT
        -1 -> SummaryStatus.NORMAL
        else -> SummaryStatus.NORMAL
    }
}

fun OriginalIdInfo.isIncorrect(): Boolean {
    return status == 0
}

fun OriginalIdInfo.isNormal(): Boolean {
    return status == -1
}
