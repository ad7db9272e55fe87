/*
 * Contract the membership view calls into: refresh triggers, load results with page and total,
 * progress, loading state and messages.
 */
package com.solvilix.listen.home.main.membership.view

import mvp.BaseView
import listen.list.TypedItem

interface MembershipPresenter : BaseView {

    fun onRefresh()
    fun onDataLoaded(received: TypedItem?, page: Int, total: Int)
    fun onLoadFailed(error: String, id: Int)
    fun setProgress(progress: Int)
    fun setLoadingState(isLoading: Boolean)
    fun refreshData()
    fun showMessage(message: String, type: Int)
}
