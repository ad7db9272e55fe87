package model

/**
 * The learned time a home-screen widget shows: whole hours and the minutes left over.
 */
data class LearnedTimeInfo(val hour: String, val minute: String)
