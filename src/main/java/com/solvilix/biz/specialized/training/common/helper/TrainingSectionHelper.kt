/*
 * Keeps one training section as JSON in the cache under a fixed key. Each save replaces the last
 * one, and handleTaskPrepare is the same save. current reads the section back as a nullable
 * TrainingSection.
 */
package com.solvilix.biz.specialized.training.common.helper

import android.content.Context
import cache.CacheHelper
import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection

/**
 * 记下正在练的训练单元 (进入做题前), 做题页以外的页面可以读到它
 */
object TrainingSectionHelper {

    private const val KEY_CURRENT_SECTION = "specialized_training_current_section"

    fun save(context: Context, section: TrainingSection) {
        CacheHelper.putString(context, KEY_CURRENT_SECTION, Model.toJson(section))
    }

    fun handleTaskPrepare(context: Context, section: TrainingSection) = save(context, section)

    fun current(context: Context): TrainingSection? =
        Model.fromJson(CacheHelper.getString(context, KEY_CURRENT_SECTION, null), TrainingSection::class.java)
}
