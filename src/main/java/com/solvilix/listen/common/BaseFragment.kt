/*
 * Supplies a base fragment that runs queued callbacks on its next resume, reports whether it is
 * still usable, and offers an inner LiveData observer that routes Loading, Success and Error
 * results. whenResumed either calls a listener at once or stores it in pendingListeners until
 * onResume drains that list. ResultObserver reads the enclosing fragment's root view. It disables
 * that view while a load is in flight and restores the saved enabled flag before the success or
 * error handlers run.
 */
package com.solvilix.listen.common

import android.view.View
import androidx.lifecycle.Observer
import app.viewmodel.Result
import app.ui2.AppFragment
import logging.Logger
import usedtime.SyncClient

public open class BaseFragment : AppFragment(), Suppressible, PageVisibilityListener, SyncClient {
    /**
     * Created when the first listener is queued; onResume calls every entry with RESUME and then
     * empties the list, so each queued listener runs only once.
     */
    private var pendingListeners: MutableList<(FragmentState) -> Unit>? = null

    public override fun isHintSuppressed(): Boolean = false

    public override fun getName(): String? = toString()

    override fun isAlive(): Boolean = isAdded && !isDetached && !isRemoving && view != null

    override fun onResume() {
        super.onResume()
        val pendingListeners = this.pendingListeners
        if (pendingListeners != null) {
            pendingListeners.forEach { l -> l(FragmentState.RESUME) }
            pendingListeners.clear()
        }
    }

    /**
     * 延迟监听回调，在fragment显示时调用该回调
     */
    public fun whenResumed(state: FragmentState, listener: (FragmentState) -> Unit) {
        // Any state other than RESUME, or a fragment that is not yet resumed, falls through to the
        // queue; queued listeners always receive RESUME, whatever state was passed.
        if (state == FragmentState.RESUME && isResumed) {
            listener(FragmentState.RESUME)
            return
        } else {
            if (pendingListeners == null){
                pendingListeners = ArrayList()
            }
            pendingListeners?.add(listener)
        }
    }

    /**
     * Logs a lifecycle step of the page under its name.
     */
    public fun logPageState(state: String) {
        Logger.info("PageState", "${getName()} $state")
    }

    /**
     * Subclasses override this to refresh their content.
     */
    public override fun refreshContent() {
        // Not implemented here.
    }

    public abstract inner class ResultObserver<T> : Observer<Result<out T>> {

        private var state: ViewState? = null

        public abstract fun onSuccess(data: T?)

        /**
         * Restoring any saved state first keeps the original flag across repeated Loading results.
         * An enabled view is saved as (view, true); a second Loading restores true and saves true
         * again, so the next Success re-enables it. The fragment view must exist when Loading
         * arrives.
         */
        private fun disableViewUntilLoaded() {
            state?.let(::restoreView)
            state = ViewState(view, view?.isEnabled)
            view!!.isEnabled = false
        }

        private fun restoreView(viewState: ViewState) {
            viewState.view?.let { it.isEnabled = viewState.enabled!! }
        }

        private fun clearViewState() {
            state?.let(::restoreView)
            state = null
        }

        public override fun onChanged(result: Result<out T>) {
            onResult(result)
        }

        public open fun onResult(result: Result<out T>) {
            when (result) {
                is Result.Loading -> {
                    disableViewUntilLoaded()
                }
                is Result.Success -> {
                    clearViewState()
                    onSuccess(result.data)
                }
                is Result.Error -> {
                    clearViewState()
                    onError(result.exception)
                }
            }
        }

        public open fun onError(e: Throwable) {}
    }

    private data class ViewState(val view: View?, val enabled: Boolean?) {
        override fun toString(): String = "State(view=$view, enable=$enabled)"
    }
}
