/*
 * Drives a share panel. bindViewModel copies the award visibility, icon, label and link into the
 * bound views. initListeners wires each button to a private handler, and that handler runs the
 * matching callback from the ShareActions set through setListeners. setListeners must run before
 * any tap, since every handler reads the lateinit mListener.
 */
package share.panel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.inflateLayout
import com.solvilix.biz.base.ktx.loadImage
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.post.graduate.checkin.share.components.panel.VModelSharePanel
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateComponentSharePanelBinding
import app.resource.PostLayoutIds
import component.BaseComponent

class SharePanelHolder(context: Context, parent: ViewGroup) :
    BaseComponent<VModelSharePanel>(
        context, parent, 0,
        parent.inflateLayout(PostLayoutIds.biz_post_graduate_component_share_panel), false
    ) {
    private lateinit var mListener: ShareActions
    private val binding: BizPostGraduateComponentSharePanelBinding
    /**
     * Holds the award link from the last bindViewModel. It starts empty and is what onAwardClick
     * passes on.
     */
    private var awardUrl = ""

    init {
        binding = BizPostGraduateComponentSharePanelBinding.bind(getRootView())
    }

    /**
     * Collects one optional callback per share target. The setters are private, so callbacks are
     * set only through the on* methods. A callback left null makes its click do nothing but
     * analytics.
     */
    inner class ShareActions {
        //点击奖励的回调
        var awardAction: ((String) -> Unit)? = null
            private set

        //点击朋友圈的回调
        var momentAction: (() -> Unit)? = null
            private set

        //点击qq空间的回调
        var qzoneAction: (() -> Unit)? = null
            private set

        //点击在微信好友
        var wechatAction: (() -> Unit)? = null
            private set

        //点击微博
        var weiboAction: (() -> Unit)? = null
            private set

        fun onAward(action: (String) -> Unit) {
            awardAction = action
        }

        fun onMoment(action: () -> Unit) {
            momentAction = action
        }

        fun onQzone(action: () -> Unit) {
            qzoneAction = action
        }

        fun onWechat(action: () -> Unit) {
            wechatAction = action
        }

        fun onWeibo(action: () -> Unit) {
            weiboAction = action
        }
    }

    override fun bindViewModel(viewModel: VModelSharePanel) {
        // The link is stored at bind time, so a later bind changes what the next award click
        // passes.
        awardUrl = viewModel.awardUrl
        binding.run {
            shareLayoutAward.setVisible(viewModel.isAwardVisible)
            shareIvAward.loadImage(iconUrl = viewModel.awardIconUrl)
            shareTvAward.text = viewModel.awardLabel
        }
    }


    /**
     * Every handler runs its callback first and then reports the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private fun onAwardClick(view: View?) {
        mListener.awardAction?.invoke(awardUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onMomentClick(view: View?) {
        mListener.momentAction?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onWechatClick(view: View?) {
        mListener.wechatAction?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onWeiboClick(view: View?) {
        mListener.weiboAction?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onQzoneClick(view: View?) {
        mListener.qzoneAction?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Each call builds a fresh ShareActions and replaces mListener, so callbacks from an earlier
     * call are dropped, not merged.
     */
    fun setListeners(block: (ShareActions) -> Unit) {
        val actions = ShareActions()
        block(actions)
        mListener = actions
    }

    override fun initListeners() {
        // The award click is wired to shareTvAward, not to the shareLayoutAward container that
        // bindViewModel shows or hides.
        binding.shareTvAward.setOnClickListener { view -> onAwardClick(view) }
        binding.shareChannelViewWechatMoment.setOnClickListener { view ->
            onMomentClick(view)
        }
        binding.shareChannelViewWechat.setOnClickListener { view -> onWechatClick(view) }
        binding.shareChannelViewWeibo.setOnClickListener { view -> onWeiboClick(view) }
        binding.shareChannelViewQzone.setOnClickListener{ view ->
            onQzoneClick(view)
        }
    }
}
