/*
 * Holds a chapter string and an integer status as an immutable data class with value equality.
 */
package app.selvodex

data class SelvoDexChapterUpdateEvent(
    val chapter: String,
    val status: Int,
)
