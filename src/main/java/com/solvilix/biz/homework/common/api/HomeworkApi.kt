/*
 * Declares the HTTP endpoints for a course's practice homework. One call lists the sections of a
 * course, and four calls fetch one section's content by id, one call per skill.
 */
package com.solvilix.biz.homework.common.api

import com.solvilix.biz.homework.common.api.model.ListeningSection
import com.solvilix.biz.homework.common.api.model.ReadingSection
import com.solvilix.biz.homework.common.api.model.SectionWrapper
import com.solvilix.biz.homework.common.api.model.TranslationSection
import com.solvilix.biz.homework.common.api.model.WritingSection

import retrofit2.http.GET
import retrofit2.http.Path

import rx.Observable

/**
 * Retrofit interface; each call returns Observable, so no request is sent until something subscribes to
 * the result.
 */
interface HomeworkApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL the instance is
     * built with; courseId fills the course_id segment.
     */
    @GET("preparation/multimedia_course/courses/{course_id}/practice/sections")
    fun fetchHomeworkSections(@Path("course_id") courseId: String): Observable<SectionWrapper>

    /**
     * The skill is fixed by the path segment rather than by the id, so callers must pick the call
     * that matches the section's type.
     */
    @GET("preparation/multimedia_course/courses/practice/listening/section/{section_id}")
    fun fetchListeningSection(@Path("section_id") sectionId: String): Observable<ListeningSection>

    @GET("preparation/multimedia_course/courses/practice/reading/section/{section_id}")
    fun fetchReadingSection(@Path("section_id") sectionId: String): Observable<ReadingSection>

    @GET("preparation/multimedia_course/courses/practice/writing/section/{section_id}")
    fun fetchWritingSection(@Path("section_id") sectionId: String): Observable<WritingSection>

    @GET("preparation/multimedia_course/courses/practice/translation/section/{section_id}")
    fun fetchTranslationSection(@Path("section_id") sectionId: String): Observable<TranslationSection>

}
