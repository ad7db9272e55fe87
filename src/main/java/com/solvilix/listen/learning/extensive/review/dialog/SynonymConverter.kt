/*
 * Turns synonym response data into adapter view models, one for each entry in its objects list,
 * kept in the same order.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import comment.SynonymAdapter

object SynonymConverter {
    @JvmStatic
    fun toSynonymItems(data: CrossLearnApi.SynonymData): List<SynonymAdapter.ViewModel> {
        return buildSynonymItems(data)
    }

    private fun buildSynonymItems(data: CrossLearnApi.SynonymData): List<SynonymAdapter.ViewModel> {
        val items = ArrayList<SynonymAdapter.ViewModel>()
        // A null objects list produces an empty list, not null.
        data.objects?.forEach { wrapper ->
            items.add(SynonymAdapter.ViewModel(wrapper))
        }
        return items
    }
}
