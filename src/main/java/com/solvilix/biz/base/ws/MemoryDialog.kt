package com.solvilix.biz.base.ws

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.databinding.BizTpBaseLayoutMemoryActionBarBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutMemoryDialogBinding
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.ws.window.WindowAttribute
import app.memory.MemoryContentService
import presenter.ActivityPresenter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter input is a pair of memory id and collection id, in that order.
 */
class MemoryDialog(mActivity: Activity) : ActivityPresenter<Pair<String, String>>(mActivity) {

    private val activity = mActivity

    private var subscription: Subscription? = null

    private lateinit var mBinding: BizTpBaseLayoutMemoryDialogBinding

    private lateinit var mActionBarBinding: BizTpBaseLayoutMemoryActionBarBinding

    /**
     * Shows loading first, then content or a failure state, depending on the result.
     */
    private fun fetchContent(memoryId: String, collectionId: String) {
        mBinding.indicator.showLoading()
        // The subscription is kept so onDismiss can stop a request that is still pending. The
        // request goes out on an io thread and its answer comes back on the main thread.
        subscription = subscribeSafely(
            MemoryContentService.getInstance(activity).fetchContent(memoryId, collectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            {
                mBinding.memoryContentDialog.setText(it.direction)
                mBinding.indicator.showContent()
            },
            {
                mBinding.indicator.showFailure()
            }
        )
    }

    /**
     * Unsubscribing stops callbacks from touching the bindings after the dialog is gone.
     */
    override fun onDismiss() {
        subscription?.unsubscribe()
    }

    /**
     * Views exist before onBind, since the content view is inflated before the fetch uses
     * mBinding.
     */
    override fun onBind(windowAttribute: WindowAttribute, ids: Pair<String, String>) {
        fetchContent(ids.first, ids.second)
    }

    override fun onCreateActionBar(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mActionBarBinding = BizTpBaseLayoutMemoryActionBarBinding.inflate(layoutInflater, parent, false)
        return mActionBarBinding.root
    }

    override fun onCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mBinding = BizTpBaseLayoutMemoryDialogBinding.inflate(layoutInflater, parent, false)
        return mBinding.root
    }
}
