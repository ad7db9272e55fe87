/*
 * Pairs an optional notice string with a mutable button-visibility flag.
 */
package com.solvilix.listen.learning.grammy.model

data class SubtitleFoot(
    val ugcNotice: String?,
    var isShowListenCarefullyBtn: Boolean
)
