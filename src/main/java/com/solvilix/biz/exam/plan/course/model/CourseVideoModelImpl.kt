/*
 * Supplies the course video presenter with data. It fetches a media course by section id and posts
 * playback progress through the ExamPlanApiProvider API. It checks download state through
 * DownloadPathProvider and reads the active network from the system ConnectivityManager. Each
 * lookup uses the application context from AppContext, and the constructor context goes only to
 * SBMvpModel.
 */
package com.solvilix.biz.exam.plan.course.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.gson.JsonElement
import com.solvilix.base.android.AppContext
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.biz.exam.plan.common.api.ExamPlanApiProvider
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import com.solvilix.biz.course.download.DownloadPathProvider
import rx.Observable

class CourseVideoModelImpl(context: Context?) : SBMvpModel(context), CourseVideoModel {

    override fun fetchMediaCourse(sectionId: String): Observable<MediaCourse> {
        return ExamPlanApiProvider.getApi(AppContext.get()).fetchMediaCourse(sectionId)
    }

    override fun isFileDownloaded(fileName: String, bizName: String, localDir: String): Boolean {
        return DownloadPathProvider.isDownloaded(AppContext.get(), fileName)
    }

    override fun getNetworkInfo(): NetworkInfo? {
        val connectivityManager = AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE)
        // activeNetworkInfo is null when no default network is connected.
        return (connectivityManager as ConnectivityManager).activeNetworkInfo
    }

    override fun reportProgress(taskId: String, usedTime: Long, process: Long, finished: Boolean): Observable<JsonElement> {
        return ExamPlanApiProvider.getApi(AppContext.get()).postProgress(taskId, buildProgressParams(usedTime, process ,finished))
    }

    /**
     * The "finished" key is added only on completion. For example, usedTime 30, process 100 and
     * finished true give used_time=30, process=100 and finished=1, while finished false leaves out
     * the finished key.
     */
    private fun buildProgressParams(usedTime: Long, process: Long, finished: Boolean): Map<String, Long> {
        return if (finished)
            mapOf(Pair("used_time", usedTime), Pair("process", process), Pair("finished", 1L))
        else mapOf(Pair("used_time", usedTime), Pair("process", process))
    }

}
