/*
 * Turns each course of the wrapper into a VModelVideoAnalysis with its cover images, title and id.
 */
package app.exam.videoanalysis

import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.paper.video.components.videoanalysis.VModelVideoAnalysis

fun VideoCourseListWrapper.toVideoAnalysisModels(): List<VModelVideoAnalysis> {
    return objects.mapIndexed { index, course ->
        VModelVideoAnalysis(
            imageUrls = course.coverImageUrls,
            title = course.title,
            id = course.id,
            hasMarginBottom = index == objects.size - 1,
        )
    }
}
