/*
 * All three getters return the same fixed app name, "listen", for general use, tracking and
 * feedback.
 */
package com.solvilix.biz.specialized.training.common.provider

/**
 * 统计和反馈里带的应用名: 专项训练在扇贝听力里
 */
object TrainingAppInfoProvider {

    private const val APP_NAME = "listen"

    fun getAppInfo(): String = APP_NAME

    fun trackAppInfo(): String = APP_NAME

    fun feedbackAppInfo(): String = APP_NAME
}
