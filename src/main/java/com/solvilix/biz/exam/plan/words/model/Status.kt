/*
 * Learning states; @Keep stops shrinking tools from removing or renaming these constants.
 */
package com.solvilix.biz.exam.plan.words.model

import android.support.annotation.Keep

@Keep
enum class Status {
    STATUS_LEARNING,
    STATUS_LEARN_COMPLETE,
    STATUS_NONE
}
