/*
 * Source-only marker annotation for parameters and fields, without members.
 */
package com.solvilix.listen.common.api.annotation

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class RecommendPlanBannerPositionType
