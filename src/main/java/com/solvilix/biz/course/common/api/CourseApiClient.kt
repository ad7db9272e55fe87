/*
 * Creates the course API from the shared SBClient, using the application context so no activity is
 * held. Each call's response observable passes through ResponseUnwrapper's
 * unwrapResponseObservable before reaching the caller. fetchCourse takes a course id, and
 * updateSectionLearning sends a section id to the learning-update call.
 */
package com.solvilix.biz.course.common.api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.course.common.api.model.CourseWrapper
import app.network.ResponseUnwrapper
import rx.Observable

/**
 * 专项课接口: 解开 SBResponse, 只留下 data
 */
class CourseApiClient(context: Context) : ResponseUnwrapper() {

    private val api = SBClient.getInstance(context.applicationContext).client.create(CourseApi::class.java)

    fun fetchCourse(courseId: String): Observable<CourseWrapper> =
        unwrapResponseObservable(api.fetchSpecialCourseWrapper(courseId))

    fun updateSectionLearning(sectionId: String): Observable<JsonElement> =
        unwrapResponseObservable(api.updateCourseLearning(sectionId))
}
