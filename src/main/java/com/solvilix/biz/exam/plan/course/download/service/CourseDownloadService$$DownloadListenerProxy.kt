/*
 * Forwards Aria scheduler callbacks for download tasks to a CourseDownloadService instance.
 * setListener must run first to bind the target. Each callback then looks up an optional key set
 * by its own name and forwards the task either unconditionally or only when the task's key is in
 * that set.
 */
package com.solvilix.biz.exam.plan.course.download.service

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener
import java.util.HashMap

class `CourseDownloadService$$DownloadListenerProxy` : AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {
    /**
     * Set by setListener; a callback that arrives before that throws, because the lateinit
     * property is still uninitialized.
     */
    private lateinit var obj: CourseDownloadService
    /**
     * Maps a callback name such as onTaskFail to the task keys it accepts. An event with no entry
     * passes every task through, while an entry limits forwarding to those keys, so an empty set
     * blocks all tasks.
     */
    private val keyMapping: MutableMap<String, Set<String>> = HashMap()
    override fun onTaskFail(task: DownloadTask) {
        val keys = keyMapping["onTaskFail"]
        if (keys != null) {
            if (keys.contains(task.key)) {
                obj.onTaskFail(task)
            }
        } else {
            obj.onTaskFail(task)
        }
    }

    override fun onTaskStart(task: DownloadTask) {
        val keys = keyMapping["onTaskStart"]
        if (keys != null) {
            if (keys.contains(task.key)) {
                obj.onTaskStart(task)
            }
        } else {
            obj.onTaskStart(task)
        }
    }

    override fun onTaskStop(task: DownloadTask) {
        val keys = keyMapping["onTaskStop"]
        if (keys != null) {
            if (keys.contains(task.key)) {
                obj.onTaskStop(task)
            }
        } else {
            obj.onTaskStop(task)
        }
    }

    override fun onTaskCancel(task: DownloadTask) {
        val keys = keyMapping["onTaskCancel"]
        if (keys != null) {
            if (keys.contains(task.key)) {
                obj.onTaskCancel(task)
            }
        } else {
            obj.onTaskCancel(task)
        }
    }

    override fun onTaskComplete(task: DownloadTask) {
        val keys = keyMapping["onTaskComplete"]
        if (keys != null) {
            if (keys.contains(task.key)) {
                obj.onTaskComplete(task)
            }
        } else {
            obj.onTaskComplete(task)
        }
    }

    override fun onTaskRunning(task: DownloadTask) {
        val keys = keyMapping["onTaskRunning"]
        if (keys != null) {
            if (keys.contains(task.key)) {
                obj.onTaskRunning(task)
            }
        } else {
            obj.onTaskRunning(task)
        }
    }

    /**
     * Casts the target, so passing anything other than a CourseDownloadService fails with
     * ClassCastException.
     */
    override fun setListener(target: Any?) {
        obj = target as CourseDownloadService
    }
}
