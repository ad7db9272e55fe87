/*
 * View contract for a MembershipPresenter: takes home state, loading changes and study-plan lists,
 * loaded fresh or appended with a total, and exposes its root view.
 */
package com.solvilix.listen.home.main.membership.view

import android.view.View
import com.solvilix.listen.common.model.StudyPlan
import app.listen.home.HomeModelRepository
import privacy.mvp.PrivacyView

interface MembershipView : PrivacyView<MembershipPresenter> {
    fun bindData(data: HomeModelRepository.HomeState)
    fun showData(data: HomeModelRepository.HomeState)
    fun onLoadingChanged(show: Boolean)
    fun onPlansLoaded(list: List<StudyPlan>?, total: Int)
    fun onPlansAppended(list: List<StudyPlan>?, total: Int)
    val view : View
    fun setVisible(isVisible: Boolean)

}
