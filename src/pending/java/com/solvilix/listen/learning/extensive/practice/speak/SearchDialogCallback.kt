/*
 * Connects a text dialog to the speaking practice activity; showing the dialog triggers nothing,
 * and the activity's current index picks which adapter record is refreshed.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import ci.ActivityPresenter
import com.solvilix.biz.ws.window.WindowAttribute

class SearchDialogCallback(private val activity: ExtensiveSpeakPracticeActivityV2,) : ActivityPresenter.TextCallback {
    override fun onShow(dialog: ActivityPresenter<*>?, attr: WindowAttribute?) {
    }

    override fun onDismiss(dialog: ActivityPresenter<*>?) {
        // 弹窗关闭时，刷新record
        activity.mAdapter.refreshRecord(activity.currentIndex)
    }
}
