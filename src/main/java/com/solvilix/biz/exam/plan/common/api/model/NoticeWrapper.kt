/*
 * Pairs an integer show value with an optional Notice, which is null when the constructor is not
 * given one.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

class NoticeWrapper(
        val show: Int,
        val notice: Notice? = null
) : Model()
