/*
 * Gives each home member module kind a fixed integer code in type.
 */
package com.solvilix.listen.common.model

enum class HomeMemberModuleType(val type: Int) {
    HOMEMEMBER_ALBUM_STUDY_PLAN(1),
    HOMEMEMBER_GRAMMY_STUDY_PLAN(2),
    HOMEMEMBER_ALBUM(3),
}
