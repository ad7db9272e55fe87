package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * 专项练习-小节-pojo
 */
data class TrainingSection(
        val id: String = "",
        val title: String = "",
        val introVideo: IntroVideo = IntroVideo(),
        val showZt: Int = 0,
        val star: Float = 0f,
        val status: Int = 0,
        val sp: SpecializedSection = SpecializedSection(),
        val sectionType: Int = 0,
        val sectionTypeName: String = "",
        val zt: TestingSection? = null) : Model()
