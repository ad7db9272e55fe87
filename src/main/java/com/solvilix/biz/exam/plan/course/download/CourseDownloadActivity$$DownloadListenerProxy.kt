/*
 * Forwards Aria download scheduler callbacks for download tasks to one CourseDownloadActivity.
 * setListener must run first to bind the target. Each of the eight callbacks then looks up its own
 * name in keyMapping, and either forwards to the activity method of the same name or drops the
 * event. No method shown here writes keyMapping, so within this code every lookup finds nothing
 * and every event is forwarded.
 */
package com.solvilix.biz.exam.plan.course.download

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

class `CourseDownloadActivity$$DownloadListenerProxy` : AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {

    /**
     * Set only by setListener; any callback that arrives before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var obj: CourseDownloadActivity
    /**
     * Maps a callback name to the task keys it accepts; a name with no entry accepts every task.
     */
    private val keyMapping = HashMap<String, Set<String>>()

    override fun setListener(listener: Any?) {
        // Unchecked cast: any listener that is not a CourseDownloadActivity throws
        // ClassCastException here.
        obj = listener as CourseDownloadActivity
    }

    override fun onTaskFail(task: DownloadTask) {
        // Example: with an entry mapping "onTaskFail" to {"a"}, a failing task keyed "b" is
        // dropped while "a" reaches the activity; with no entry, both do.
        val mappedKeys = keyMapping["onTaskFail"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskFail(task)
            }
        } else {
            obj.onTaskFail(task)
        }
    }

    override fun onPre(task: DownloadTask) {
        val mappedKeys = keyMapping["onPre"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onPre(task)
            }
        } else {
            obj.onPre(task)
        }
    }

    override fun onTaskResume(task: DownloadTask) {
        val mappedKeys = keyMapping["onTaskResume"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskResume(task)
            }
        } else {
            obj.onTaskResume(task)
        }
    }

    override fun onTaskStart(task: DownloadTask) {
        val mappedKeys = keyMapping["onTaskStart"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskStart(task)
            }
        } else {
            obj.onTaskStart(task)
        }
    }

    override fun onTaskStop(task: DownloadTask) {
        val mappedKeys = keyMapping["onTaskStop"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskStop(task)
            }
        } else {
            obj.onTaskStop(task)
        }
    }

    override fun onTaskCancel(task: DownloadTask) {
        val mappedKeys = keyMapping["onTaskCancel"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskCancel(task)
            }
        } else {
            obj.onTaskCancel(task)
        }
    }

    override fun onTaskComplete(task: DownloadTask) {
        val mappedKeys = keyMapping["onTaskComplete"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskComplete(task)
            }
        } else {
            obj.onTaskComplete(task)
        }
    }

    override fun onTaskRunning(task: DownloadTask) {
        val mappedKeys = keyMapping["onTaskRunning"]
        if (mappedKeys != null) {
            if (mappedKeys.contains(task.key)) {
                obj.onTaskRunning(task)
            }
        } else {
            obj.onTaskRunning(task)
        }
    }
}
