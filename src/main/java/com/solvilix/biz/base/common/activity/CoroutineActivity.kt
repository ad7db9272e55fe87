/*
 * Gives each activity a main-thread coroutine scope backed by one private MainScope, and logs its
 * creation and exit under one tag.
 */
package com.solvilix.biz.base.common.activity

import android.app.Activity
import android.os.Bundle
import com.solvilix.biz.common.BizActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import logging.Logger

open class CoroutineActivity : BizActivity(), CoroutineScope {

    private val scope = MainScope()
    /**
     * Delegating to the MainScope's context means cancel() on this activity cancels that scope's
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug("TPLifecycleLog", "Start $localClassName")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("TPLifecycleLog", "Exit $localClassName")
        // Cancelling after super.onDestroy stops every coroutine launched from this activity once
        // it is destroyed.
        cancel()
    }

    fun getActivity(): Activity {
        return this
    }
}
