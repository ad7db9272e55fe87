/*
 * Converts a TrainData's parts into view models, one per part in order, labelled "Part 1", "Part
 * 2" and so on.
 */
package post.graduate.train

import com.solvilix.biz.post.graduate.common.api.model.TrainData
import postgraduate.part.PartItemViewModel

fun TrainData.toPartItems(): List<PartItemViewModel> {
    val ret = mutableListOf<PartItemViewModel>()

    if (this.parts.isEmpty()) {
        return ret
    }

    // With three parts, only index 0 is flagged first and only index 2 last; a single part gets
    // both flags.
    parts.forEachIndexed { index, part ->
        ret.add(
            PartItemViewModel(
                part.id,
                index == 0,
                index == parts.size - 1,
                part.status,
                "Part ${index +1}",
                part.title,
                part.jumpUrl
            )
        )
    }
    return ret
}
