/*
 * An empty list gives an empty string. @JvmStatic lets Java call join directly.
 */
package com.solvilix.biz.common.utils

/**
 * 一组 id 连成接口要的 "1,2,3"
 */
object IdListUtils {
    @JvmStatic
    fun join(ids: List<Long>): String = ids.joinToString(",")
}
