/*
 * Connects the paragraphs LiveData to the fragment's paged list. startLoading asks the fragment's
 * listViewModel for a page of the current tab, replaceData resets the adapter with the first
 * result, and showData appends later pages. Each item is wrapped in
 * ParagraphItemRender.ParagraphData, which is the type the fragment's click handler casts to.
 */
package com.solvilix.listen.learning.paragraph.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.viewmodel.Result
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.renderer.ParagraphItemRender
import com.solvilix.listen.misc.cview.ExtensiveLoadingListenerForKt

/**
 * Feeds paged paragraph results into the fragment's list.
 */
class PageLoadListener(
    private val fragment: ParagraphListFragment,
    paragraphs: LiveData<Result<Page<ParagraphApi.ParagraphItem>>>,
    owner: LifecycleOwner
) :
    ExtensiveLoadingListenerForKt<Result<Page<ParagraphApi.ParagraphItem>>>(paragraphs, owner) {

    override fun startLoading(page: Int, isRefresh: Boolean) {
        fragment.listViewModel.loadParagraphs(page, fragment.tabIndex)
    }

    /**
     * Replaces the whole list. A null result, a null page or an empty objects list gives null or
     * empty items, which turns on the fragment's empty state.
     */
    override fun replaceData(result: Result<Page<ParagraphApi.ParagraphItem>>?) {
        val items = result?.data?.objects?.map {
            ParagraphItemRender.ParagraphData(it)
        }
        fragment.showEmptyState(items.isNullOrEmpty())
        fragment.adapter.items = items
    }

    // True when there is nothing more to load (no data or a short page).
    override fun isValid(data: Result<Page<ParagraphApi.ParagraphItem>>?): Boolean {
        // With the fixed threshold of 10, a page of 7 items gives true and a page of exactly 10
        // items gives false.
        return data == null || data.data?.objects.isNullOrEmpty() || (data.data?.objects?.size
            ?: 0) < 10
    }

    /**
     * Appends to the existing items and leaves the empty state unchanged; null data adds nothing.
     */
    override fun showData(data: Result<Page<ParagraphApi.ParagraphItem>>?) {
        val items = data?.data?.objects?.map {
            ParagraphItemRender.ParagraphData(it)
        }
        if (items != null) {
            fragment.adapter.items.addAll(items)
        }
    }

}
