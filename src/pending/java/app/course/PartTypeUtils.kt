/*
 * Holds top-level null-tolerant checks on part_type and status codes, compiled into a Java class
 * named PartTypeUtils.
 */
@file:JvmName("PartTypeUtils")

package app.course

import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData

fun isVideoPart(nextPartInfo: NextPartInfo?): Boolean {
    return nextPartInfo?.part_type == 1
}

fun SkillCourseVideoData.isVideoStatusActive(): Boolean {
    return status == 1
}

fun isPartTypeNone(nextPartInfo: NextPartInfo?): Boolean {
    // Null counts as type none here, while isVideoPart returns false for null.
    return nextPartInfo == null || nextPartInfo.part_type == 0
}
