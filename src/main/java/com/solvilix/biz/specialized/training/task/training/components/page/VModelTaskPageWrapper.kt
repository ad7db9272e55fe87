/*
 * Pairs a mutable list of task pages with a target index that defaults to zero; the list can be
 * changed without building a new wrapper.
 */
package com.solvilix.biz.specialized.training.task.training.components.page

import com.solvilix.base.http.Model

internal data class VModelTaskPageWrapper(
    val vModelTaskPage: MutableList<VModelTaskPage> = mutableListOf(),
    val targetIndex: Int = 0,
) : Model()
