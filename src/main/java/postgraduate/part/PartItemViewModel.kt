/*
 * Holds the display data for one part row; PartItemViewHolder reads status to choose its styling.
 */
package postgraduate.part

data class PartItemViewModel(
    val resourceId: String,
    val isTop: Boolean,
    val isBottom: Boolean,
    val status: Int,
    val title: String,
    val subTitle: String,
    val url: String
) {
    /**
     * The output is labelled with the prefix VModelPartItem, not the class name.
     */
    override fun toString(): String =
        "VModelPartItem(resourceId=$resourceId, isTop=$isTop, isBottom=$isBottom, status=$status, title=$title, subTitle=$subTitle, url=$url)"
}
