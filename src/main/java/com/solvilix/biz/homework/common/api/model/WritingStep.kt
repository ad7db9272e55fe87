/*
 * Names the three writing steps, whose ordinals run from 0 to 2 in order.
 */
package com.solvilix.biz.homework.common.api.model

enum class WritingStep {
    FIRST,
    SECOND,
    THIRD,
}
