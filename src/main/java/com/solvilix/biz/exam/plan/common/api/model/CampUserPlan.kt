/*
 * Holds one user's camp plan as read-only values: day progress, target score, images, and nested
 * share, wallet and award objects.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * No field has a default, so every value must be passed when the plan is built.
 */
data class CampUserPlan(

        val planId: String,
        val status: Int,
        val remainDays: Int,
        val title: String,
        val level: Int,
        val imageUrls: List<String>,
        val targetScore: Int,
        val hasInsurance: Int,
        val totalDays: Int,
        val finishedDays: Int,
        val createdDate: String,
        val appointmentCetscore: AppointmentCetscore,
        val trackObject: TrackObject,
        val homepageShareObject: HomepageShareObject,
        val debris: Debris,
        val wallet: Scholarship,
        val habitAward: HabitAward,
        val isRegisteredAlipay: Boolean

) : Model()
