/*
 * Bundles the words task, the specialized-training task and the course task list; no field has a
 * default.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CampDailyTaskWrapper(
        val words: WordsTask,
        val specializedTrainings: TrainingTask,
        val courseTasks: List<CourseTask>
) : Model()
