package comment

/**
 * One tab of the lesson page: which page ExerciseFragmentAdapter builds for it, and its title.
 */
class ExerciseTypeItem(private val type: Int, val title: String) {
    fun type(): Int = type
}
