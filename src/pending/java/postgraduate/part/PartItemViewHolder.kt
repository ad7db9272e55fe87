/*
 * Renders one row of a part list from a PartItemViewModel and opens its url when tapped.
 * initDecorations styles the texts and tints the two dashed connector lines. bindViewModel then
 * hides a connector at either end of the list, fills the texts, picks one of three status styles
 * and attaches or clears the click handler. Each style method sets the same views, so binding
 * again with another status overwrites the earlier look.
 */
package postgraduate.part

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.solvilix.biz.base.ktx.applyFontStyle
import com.solvilix.biz.base.ktx.applySecondaryTextStyle
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.dp2px
import com.solvilix.biz.base.ktx.getCompatColor
import com.solvilix.biz.base.ktx.getCompatDrawable
import com.solvilix.biz.base.ktx.gone
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.invisible
import com.solvilix.biz.base.ktx.visible
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateLayoutPartItemBinding
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.tools.lottie.BayLottie
import app.resolver.ActivityResolver
import app.resource.PostColors
import app.resource.PostDrawables
import app.resource.PostLayoutIds
import component.BaseComponent
import org.jetbrains.anko.c_2
import org.jetbrains.anko.textColor
import router.Router
import utils.DrawableTintUtils

/**
 * isLogin is only forwarded to BaseComponent, together with the inflated part-item layout.
 */
class PartItemViewHolder(context: Context, parent: ViewGroup, isLogin: Boolean) :
        BaseComponent<PartItemViewModel>(context, parent, layout = parent.inflate(PostLayoutIds.biz_post_graduate_layout_part_item), isLogin = isLogin) {
    /**
     * View binding over mContentView from BaseComponent; every style method reaches child views
     * through it.
     */
    private val binding: BizPostGraduateLayoutPartItemBinding =
            BizPostGraduateLayoutPartItemBinding.bind(mContentView)

    /**
     * Tries three routes in order and stops at the first that applies: UrlRouter, then a resolver
     * intent, then a web page. mContext must be a BizActivity, or the cast throws
     * ClassCastException before any routing.
     */
    private fun openUrl(url: String) {
        val activity = mContext
        // A true result means UrlRouter took the url, so both fallbacks are skipped.
        if (UrlRouter.openUrlFromActivityWithFlag(activity as BizActivity, url, true)) {
            return
        }
        // Only urls starting with this path reach the ActivityResolver. For example,
        // /postgraduate/camp/writing/process?id=1 does, while a full https address falls to the
        // web branch.
        if (url.startsWith("/postgraduate/camp/writing/process")) {
            //写作过程页
            val intent = Router
                    .getInstance()
                    .getService(ActivityResolver::class.java)
                    .createIntent(mContext, url)
            mContext.startActivity(intent)
        } else {
            // Any other url opens in the post-graduate web layout with PostGraduateWebViewListener
            // attached.
            val intent = WebIntentBuilder(mContext)
                    .setLayout(PostLayoutIds.biz_post_graduate_activity_web)
                    .setListener(PostGraduateWebViewListener::class.java)
                    .setUrl(url)
                    .build()
            mContext.startActivity(intent)
        }
    }

    /**
     * Builds a looping pencil animation from assets on the view and starts it through autoPlay. A
     * new builder is made on each call, so every in-progress bind starts it again.
     */
    private fun playLottieAnimation(view: ImageView) {
        BayLottie.BayLottieBuilder(view)
                .setAssetsPath("biz_post_graduate/lottie/biz_post_graduate_lottie_pencil.json")
                .setLoop(true)
                .setSpeed(1f)
                .apply { autoPlay = true }
                .build()
    }

    /**
     * 已完成
     */
    private fun showCompletedStyle() {
        binding.partItemContainerContent.background = mContext.getCompatDrawable(PostDrawables.biz_post_graduate_bg_gradient_green_1)
        binding.partItemIvStatusIcon.setImageDrawable(mContext.getCompatDrawable(PostDrawables.biz_post_graduate_bg_green_dot))
        binding.partItemTvTitle.textColor = mContext.getCompatColor(PostColors.biz_post_graduate_color_ffffff)
        binding.partItemTvSubTitle.textColor = mContext.getCompatColor(PostColors.biz_post_graduate_color_ffffff)
        // The same 2dp value, converted to pixels, goes to all four c_2 calls on the status icon;
        // the locked style passes 0 instead.
        c_2.d(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        c_2.b(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        c_2.c(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        c_2.a(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        // The finished label is shown and the pencil view removed, so only the completed marker
        // remains.
        binding.partItemViewLineShadow.visible()
        binding.partItemTvFinished.visible()
        binding.partItemIvInProgress.gone()
    }

    /**
     * 进行中
     */
    private fun showInProgressStyle() {
        binding.partItemContainerContent.background = mContext.getCompatDrawable(PostDrawables.biz_post_graduate_bg_card)
        binding.partItemIvStatusIcon.setImageDrawable(mContext.getCompatDrawable(PostDrawables.biz_post_graduate_bg_green_dot))
        binding.partItemTvTitle.textColor = mContext.getCompatColor(PostColors.color_base_text1)
        binding.partItemTvSubTitle.textColor = mContext.getCompatColor(PostColors.color_base_text1)
        c_2.d(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        c_2.b(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        c_2.c(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        c_2.a(binding.partItemIvStatusIcon, mContext.dp2px(2f))
        binding.partItemViewLineShadow.visible()
        binding.partItemTvFinished.gone()
        binding.partItemIvInProgress.visible()
        playLottieAnimation(binding.partItemIvInProgress)
    }

    /**
     * 已锁定
     */
    private fun showLockedStyle() {
        binding.partItemContainerContent.background = mContext.getCompatDrawable(PostDrawables.biz_post_graduate_bg_gradient_grey)
        binding.partItemIvStatusIcon.setImageDrawable(mContext.getCompatDrawable(PostDrawables.biz_post_graduate_icon_skill_locked))
        binding.partItemTvTitle.textColor = mContext.getCompatColor(PostColors.color_base_text5)
        binding.partItemTvSubTitle.textColor = mContext.getCompatColor(PostColors.color_base_text5)
        c_2.d(binding.partItemIvStatusIcon, mContext.dp2px(0f))
        c_2.b(binding.partItemIvStatusIcon, mContext.dp2px(0f))
        c_2.c(binding.partItemIvStatusIcon, mContext.dp2px(0f))
        c_2.a(binding.partItemIvStatusIcon, mContext.dp2px(0f))
        // INVISIBLE rather than GONE keeps the shadow's space, so the row layout does not shift.
        binding.partItemViewLineShadow.invisible()
        binding.partItemTvFinished.gone()
        binding.partItemIvInProgress.gone()
    }

    /**
     * Runs styling that does not depend on bound data. Both connector lines get the same dash
     * drawable tinted with the same color.
     */
    override fun initDecorations() {
        binding.partItemTvTitle.applyFontStyle()
        binding.partItemTvTitle.applyTextStyle()
        binding.partItemTvSubTitle.applySecondaryTextStyle()

        val dashLineDrawable = mContext.getCompatDrawable(PostDrawables.biz_post_graduate_bg_dash_line)
        val dashLineColor = mContext.getCompatColor(PostColors.biz_post_graduate_color_efefef)
        binding.partItemLineTop.background = DrawableTintUtils.tint(dashLineDrawable, dashLineColor)
        binding.partItemLineBottom.background = DrawableTintUtils.tint(dashLineDrawable, dashLineColor)
    }

    override fun bindViewModel(viewModel: PartItemViewModel) {
        // INVISIBLE keeps the line's space. For example, a one-item list has both isTop and
        // isBottom true and hides both lines.
        if (viewModel.isTop) {
            binding.partItemLineTop.visibility = View.INVISIBLE
        } else {
            binding.partItemLineTop.visibility = View.VISIBLE
        }
        if (viewModel.isBottom) {
            binding.partItemLineBottom.visibility = View.INVISIBLE
        } else {
            binding.partItemLineBottom.visibility = View.VISIBLE
        }
        binding.partItemTvTitle.text = viewModel.title
        binding.partItemTvSubTitle.text = viewModel.subTitle
        // 0 is locked, 1 in progress, 2 completed. Any other value applies no style and leaves
        // whatever a previous bind set.
        if (viewModel.status == 0) {
            showLockedStyle()
        } else if (viewModel.status == 1) {
            showInProgressStyle()
        } else if (viewModel.status == 2) {
            showCompletedStyle()
        }
        // Only status 0 is not clickable; 1, 2 and any other value open viewModel.url on tap.
        if (viewModel.status != 0) {
            binding.partItemContainerContent.setOnClickListener {
                openUrl(viewModel.url)
            }
        }else{
            // Clearing the listener stops a row bound earlier with another status from still
            // opening its old url.
            binding.partItemContainerContent.setOnClickListener(null)
        }
    }

    companion object {

    }
}
