/*
 * Holds a learned time as separate hour and minute strings.
 */
package user.learning

data class UserLearnedTime(
    val hour: String, val minute: String
)
