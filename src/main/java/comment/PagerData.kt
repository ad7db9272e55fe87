/*
 * Immutable record of an integer type, a name and a track name.
 */
package comment

data class PagerData (
    val type: Int,
    val name: String,
    val trackName: String
)
