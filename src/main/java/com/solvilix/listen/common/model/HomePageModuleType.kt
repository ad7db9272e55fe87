package com.solvilix.listen.common.model

/**
 * Gives five home page module kinds fixed integer codes, 1 through 5.
 */
enum class HomePageModuleType(val type: Int) {
    TODAY_HOTSPOT(1),
    STUDY_PLAN(2),
    BUNDLES(3),
    ALBUM(4),
    RECOMMEND_GRAMMY(5)
}
