/*
 * Single process-wide holder of one course id and the ids of the sections seen under it.
 */
package com.solvilix.biz.homework.common.session

/**
 * 正在做的课后练习: 它的课程 id (做完回作业首页时要用) 和这次看过的小节
 */
object HomeworkSession {

    private var courseId: String = ""
    private val seenSections = mutableSetOf<String>()

    fun setCourseId(courseId: String) {
        // Switching to a different course clears the seen sections; setting the same id again
        // keeps them.
        if (courseId != this.courseId) seenSections.clear()
        this.courseId = courseId
    }

    fun markSectionSeen(sectionId: String) {
        seenSections.add(sectionId)
    }

    fun isSectionSeen(sectionId: String): Boolean = sectionId in seenSections

    /** 当前课程的 id */
    fun current(): String = courseId

    fun currentSessionId(): String = courseId
}
