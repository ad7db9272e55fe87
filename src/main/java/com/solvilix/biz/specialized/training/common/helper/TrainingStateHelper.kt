/*
 * Tells whether the app is in the background by looking for a running process with the app's
 * package name at foreground importance; if none is found, the app counts as in the background.
 */
package com.solvilix.biz.specialized.training.common.helper

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

/**
 * 应用是否退到了后台 (做题计时时, 离开应用不算做题时间)
 */
object TrainingStateHelper {

    fun isInBackground(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // With no process list, it answers that the app is not in the background.
        val processes = manager.runningAppProcesses ?: return false
        return processes.none {
            it.processName == activity.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
