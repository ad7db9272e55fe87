/*
 * Shows the membership area as an inflated web page instead of a native list, so the plan and bind
 * callbacks do nothing. The web controller is created lazily on first use. The first showData
 * registers the controller's container with WebViewContainerManager. Later showData calls, and any
 * loading start, pause the web view through release.
 */
package com.solvilix.listen.home.main.membership.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.lib.webview.BayWebView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.StudyPlan
import app.listen.home.HomeModelRepository

class MembershipViewForWebImpl(activity: Activity) : SBMvpView<MembershipPresenter>(activity), MembershipView {

    private val rootView: View = LayoutInflater.from(activity).inflate(R.layout.layout_home_extensive_membership_for_web, null)

    /**
     * Lazy so the controller, which starts loading its page in its constructor, is built only when
     * first needed.
     */
    private val mMembershipWebView = lazy { MembershipWebController(rootView.findViewById<BayWebView>(R.id.web_view)) }

    /**
     * Goes from "empty" to "init" on the first showData and never back.
     */
    private var pageState = "empty"

    private fun getWebController() = mMembershipWebView.value

    override fun setVisible(isVisible: Boolean) {
        if (isVisible) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
    }

    override fun bindData(data: HomeModelRepository.HomeState) {

    }

    override fun onPlansLoaded(list: List<StudyPlan>?, total: Int) {
    }

    override fun onPlansAppended(list: List<StudyPlan>?, total: Int) {
    }

    override val view: View
        get() = rootView

    override fun onLoadingChanged(show: Boolean) {
        if (show) getWebController().release()
    }

    override fun showData(data: HomeModelRepository.HomeState) {
        if (pageState == "empty") {
            WebViewContainerManager.getInstance().addContainer(getWebController().container)
            pageState = "init"
        } else {
            getWebController().release()
        }

    }

}
