/*
 * Maps an Academy to VModelIntro, turning each null field into an empty string.
 */
package com.solvilix.biz.course.sprint.detail.mapper

import android.text.SpannableStringBuilder
import com.solvilix.biz.course.sprint.detail.components.intro.VModelIntro
import com.solvilix.biz.video.sdk.Academy

/**
 * 把一节短期课变成简介部件的数据: 简介文字, 有课后练习时显示练习入口
 */
object IntroDataMapper {

    fun toIntroData(academy: Academy): VModelIntro {
        // Takes the first homework url, or empty. The entry shows only for a non-blank url, so a
        // null list, an empty list or [" "] all hide it.
        val exerciseUrl = academy.homeworkUrls?.firstOrNull() ?: ""
        return VModelIntro(
            courseId = academy.courseId ?: "",
            introInfo = SpannableStringBuilder(academy.intro ?: ""),
            isExerciseVisible = exerciseUrl.isNotBlank(),
            exerciseUrl = exerciseUrl
        )
    }
}
