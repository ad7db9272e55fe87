/*
 * Enumerates the progress states a training task can report, including failure.
 */
package com.solvilix.biz.specialized.training.home.components.parts

enum class TaskStatus {
    TASK_START, // 未开始某项任务
    TASK_CONTINUE, // 某项任务进行中
    TASK_FINISH, // 完成了某项任务，还剩其它任务
    TASK_FINISH_ALL, // 完成了所有任务
    TASK_FAILED
}
