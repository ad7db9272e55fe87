/*
 * Runs the two-page exam plan home screen inside a host activity. Its parts are a pager whose
 * pages the presenter builds, two tab labels, a scholarship entry, a share animation, a
 * more-features button and a popup dialog. The constructor runs initViews and then bindListeners,
 * so the adapter and dialog exist before any page event or show call uses them. Page changes fade
 * the scholarship entry, recolor the tabs, clear the user-tab dot, may show a one-time guide and
 * report the tab to the presenter. The show methods pass server models through
 * ExamPlanHomeViewModelMapper, store jump URLs in fields and fill views; the click handlers later
 * open those URLs in a web activity.
 */
package com.solvilix.biz.exam.plan.home.thiz.view

import android.app.Activity
import android.graphics.Paint
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.base.cview.dialog.PrettyDialog
import com.solvilix.biz.base.cview.dialog.animation.PrettyDialogAnimation
import com.solvilix.biz.base.ktx.build
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.gone
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.runOnce
import com.solvilix.biz.base.ktx.visible
import com.solvilix.biz.common.UserCache
import com.solvilix.biz.common.cview.SolvilixViewPager
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.api.model.HomepageShareObject
import com.solvilix.biz.exam.plan.common.api.model.NoticeWrapper
import com.solvilix.biz.exam.plan.common.api.model.Scholarship
import com.solvilix.biz.exam.plan.common.helper.ExamPlanGuideHelper
import com.solvilix.biz.exam.plan.common.helper.ExamPlanLogHelper
import com.solvilix.biz.exam.plan.home.thiz.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.thiz.view.mapper.ExamPlanHomeViewModelMapper
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener
import com.solvilix.biz.web.WebIntentBuilder

class ExamPlanHomeViewImpl(activity: Activity) : SBMvpView<ExamPlanHomePresenter>(activity),
    ExamPlanHomeView {

    companion object {
        private val ID_HOME_VIEW_ROOT = R.id.home_view_root
        private val ID_HOME_TAB_CAMP = R.id.home_tv_camp
        private val ID_HOME_TAB_USER = R.id.home_tv_user
        private val ID_HOME_TV_SCHOLARSHIP = R.id.home_tv_scholarship
        private val ID_HOME_VIEW_SCHOLARSHIP = R.id.home_view_scholarship
        private val ID_HOME_VIEW_SHARE_LOTTIE = R.id.home_view_share_lottie
        private val ID_HOME_VIEW_MORE_FEATURE = R.id.home_view_more_feature
        private val ID_HOME_VIEWPAGER = R.id.home_viewpager
        private val ID_HOME_VIEW_USER_DOT = R.id.home_view_user_dot
        /**
         * Prefix of the run-once key. showStudySheetGuide appends the user id string, so each user
         * has a separate flag.
         */
        private const val SP_SHOW_STUDY_SHEET_GUIDE = "SHOW_STUDY_SHEET_GUIDE_"
    }

    /**
     * Built once in initDialog and reused by every showTabloidPopup call, which refills its cover,
     * title and summary before showing it.
     */
    private lateinit var mDialogTabloidView: View

    private lateinit var mPrettyDialog: PrettyDialog

    private lateinit var mPagerAdapter: TabPagerAdapter

    /**
     * Set by showShareEntry and read when the share animation is tapped.
     */
    private var shareJumpUrl: String = ""

    /**
     * Empty until showScholarship runs; while it is blank, tapping the scholarship entry does
     * nothing.
     */
    private var scholarshipJumpUrl: String = ""

    /**
     * Set only by showTabloidPopup when the popup is shown; while it is blank, tapping the dialog
     * content is ignored.
     */
    private var tabloidJumpUrl: String = ""

    override fun getIndicatorViewId(): Int = R.id.indicator_wrapper

    /**
     * initViews must run first, because it creates mPagerAdapter and the dialog that the page
     * listener and the show methods rely on.
     */
    init {
        initViews()

        bindListeners()
    }

    private fun initViews() {
        mPagerAdapter = TabPagerAdapter()
        // The pager gets each page view from the presenter through this adapter.
        hostActivity.findViewById<SolvilixViewPager>(ID_HOME_VIEWPAGER).adapter = mPagerAdapter
        hostActivity.findViewById<TextView>(ID_HOME_TAB_CAMP).gone()
        hostActivity.findViewById<TextView>(ID_HOME_TAB_USER).gone()
        // The user tab keeps its dot until that tab has been opened once by this user
        hostActivity.findViewById<View>(ID_HOME_VIEW_USER_DOT).visible(
            hostActivity.getBooleanPref(UserCache.userIdStr(hostActivity), true)
        )

        // Slide the scholarship entry partly out of sight after a short delay
        hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_ROOT).postDelayed({
            // By the time this runs, 2000 ms later, the label has normally been measured. The
            // entry then moves right by the label's width over 550 ms, so a label measuring 120 px
            // shifts the entry 120 px.
            hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_SCHOLARSHIP).animate()
                .translationX(hostActivity.findViewById<TextView>(ID_HOME_TV_SCHOLARSHIP).measuredWidth.toFloat())
                .setDuration(550)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }, 2000)

        // Called last in initViews, so mPrettyDialog and mDialogTabloidView exist before any
        // showTabloidPopup call.
        initDialog()
    }

    private fun initDialog() {
        mPrettyDialog = PrettyDialog(hostActivity)

        // Inflated with no parent and kept detached until it is set as the dialog content.
        mDialogTabloidView =
            View.inflate(hostActivity, R.layout.biz_exam_plan_layout_dialog_tabloid, null)

        val tvTitle =
            mDialogTabloidView.findViewById<TextView>(R.id.dialog_tabloid_tv_title)
        tvTitle.gone()

        mDialogTabloidView.findViewById<ImageView>(R.id.dialog_tabloid_iv_close)
            .setOnClickListener {
                mPrettyDialog.dismiss()
            }

        // A tap anywhere on the content closes the dialog and opens the stored URL. With a blank
        // URL the tap is ignored and the dialog stays open.
        mDialogTabloidView.setOnClickListener {
            if (tabloidJumpUrl.isNotBlank()) {
                mPrettyDialog.dismiss()
                hostActivity.startActivity(
                    WebIntentBuilder(hostActivity)
                        .layout(R.layout.biz_exam_plan_activity_exam_web)
                        .listener(ExamPlanWebViewListener::class.java)
                        .url(tabloidJumpUrl)
                        .build()
                )
            }
        }
    }

    private fun bindListeners() {

        hostActivity.findViewById<SolvilixViewPager>(ID_HOME_VIEWPAGER)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Fires on every scroll frame, so the entry's alpha follows the drag between
                    // the pages.
                    updateScholarshipAlpha(position, positionOffset)
                }

                // Each step keys off the new position; only position 1 clears the dot and may show
                // the guide.
                override fun onPageSelected(position: Int) {
                    highlightTab(position)

                    markUserTabRead(position)

                    showStudySheetGuide(position)

                    // The presenter gets both the index and its page title.
                    presenter?.onTabSelected(
                        position,
                        mPagerAdapter.getPageTitle(position)
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

        // Jumps to the first page with a smooth scroll.
        hostActivity.findViewById<TextView>(ID_HOME_TAB_CAMP).setOnClickListener {
            hostActivity.findViewById<SolvilixViewPager>(ID_HOME_VIEWPAGER).setCurrentItem(0, true)
        }

        // The whole user area, not only its label, jumps to the second page.
        hostActivity.findViewById<RelativeLayout>(R.id.home_view_user).setOnClickListener {
            hostActivity.findViewById<SolvilixViewPager>(ID_HOME_VIEWPAGER).setCurrentItem(1, true)
        }

        // Opens whatever shareJumpUrl holds when tapped, using the same web activity layout and
        // listener as the other entries.
        hostActivity.findViewById<LottieAnimationView>(ID_HOME_VIEW_SHARE_LOTTIE)
            .setOnClickListener {
                hostActivity.startActivity(
                    WebIntentBuilder(hostActivity)
                        .layout(R.layout.biz_exam_plan_activity_exam_web)
                        .listener(ExamPlanWebViewListener::class.java)
                        .url(shareJumpUrl)
                        .build()
                )
            }

        // Opens a fixed page in the same web activity setup as the other entries.
        hostActivity.findViewById<ImageView>(ID_HOME_VIEW_MORE_FEATURE).setOnClickListener {
            hostActivity.startActivity(
                WebIntentBuilder(hostActivity)
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .url("https://web.learning.example/tp-camp/preschool-preparation/morefun")
                    .build()
            )
        }

        // Logs a click event before launching; a blank URL skips both the log and the launch.
        hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_SCHOLARSHIP).setOnClickListener {
            if (scholarshipJumpUrl.isNotBlank()) {
                ExamPlanLogHelper.logEvent(hostActivity, "Click", "camp_button", "invite2019A")
                hostActivity.startActivity(
                    WebIntentBuilder(hostActivity)
                        .layout(R.layout.biz_exam_plan_activity_exam_web)
                        .listener(ExamPlanWebViewListener::class.java)
                        .url(scholarshipJumpUrl)
                        .build()
                )
            }
        }
    }

    /**
     * Called on every selection of page 1. The post defers the work to the root view's message
     * queue, and the guide view is inflated each time even when runOnce then skips the block.
     */
    private fun showStudySheetGuide(position: Int) {
        if (position == 1) {
            hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_ROOT).post {
                val guideView =
                    LayoutInflater.from(hostActivity)
                        .inflate(R.layout.biz_exam_plan_layout_guide_study_sheet, null)
                // Assigning flags replaces any flags the paint already had, leaving only
                // underline; anti-aliasing is set again on the next line.
                guideView.findViewById<TextView>(R.id.guide_study_sheet_view_exit).paint.flags =
                    Paint.UNDERLINE_TEXT_FLAG
                guideView.findViewById<TextView>(R.id.guide_study_sheet_view_exit).paint.isAntiAlias =
                    true

                val guideHelper = ExamPlanGuideHelper()
                // Keyed per user, so each user sees the guide only once: later switches to the
                // second tab neither show it nor mark it again.
                hostActivity.runOnce(
                    SP_SHOW_STUDY_SHEET_GUIDE + UserCache.userIdStr(
                        hostActivity
                    )
                ) {
                    guideHelper.show(
                        hostActivity,
                        guideView,
                        guideView.findViewById<TextView>(R.id.guide_study_sheet_view_exit)
                    )
                    // Sits inside the run-once block, so it runs together with show and only the
                    // first time.
                    guideHelper.markShown()
                }
            }
        }
    }

    /**
     * Stores the URL for the click handler, then fills the label and the icon; the mapped model
     * decides whether the entry is visible.
     */
    override fun showScholarship(scholarship: Scholarship) {
        val vModelScholarshipIcon = ExamPlanHomeViewModelMapper.mapScholarship(scholarship)
        scholarshipJumpUrl = vModelScholarshipIcon.jumpUrl
        val labelTextView =
            hostActivity.findViewById<TextView>(ID_HOME_TV_SCHOLARSHIP)
        labelTextView.text = vModelScholarshipIcon.labelText

        val iconImageView = hostActivity.findViewById<ImageView>(R.id.home_iv_scholarship)
        iconImageView.build(url = vModelScholarshipIcon.imageIconUrl)

        hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_SCHOLARSHIP)
            .visible(vModelScholarshipIcon.isVisible)
    }

    /**
     * The model decides visibility, but the animation is loaded, scaled to 0.32 and started either
     * way.
     */
    override fun showShareEntry(shareObject: HomepageShareObject) {
        val vModelCampClosingShare = ExamPlanHomeViewModelMapper.mapShare(shareObject)
        shareJumpUrl = vModelCampClosingShare.jumpUrl

        val lottieAnimationView = hostActivity.findViewById<LottieAnimationView>(ID_HOME_VIEW_SHARE_LOTTIE)
        lottieAnimationView.visible(vModelCampClosingShare.isVisible)
        lottieAnimationView.setAnimation("biz_exam_plan/lottie/share/share_box.json")
        lottieAnimationView.setScale(0.32f)
        lottieAnimationView.b(true)
        lottieAnimationView.b()
    }

    /**
     * When the model says not to show, nothing changes, not even the stored URL.
     */
    override fun showTabloidPopup(noticeWrapper: NoticeWrapper) {
        val vModelTabloidPopup =
            ExamPlanHomeViewModelMapper.mapTabloidPopup(noticeWrapper, hostActivity)

        if (vModelTabloidPopup.isShow) {
            tabloidJumpUrl = vModelTabloidPopup.jumpUrl

            val ivCover =
                mDialogTabloidView.findViewById<PrettyShapeImageView>(R.id.dialog_tabloid_iv_cover)
            // The cover takes a list of thumbnail URLs rather than a single image.
            ivCover.build(thumbUrls = vModelTabloidPopup.coverUrls)

            val tvTitle =
                mDialogTabloidView.findViewById<TextView>(R.id.dialog_tabloid_tv_title)
            tvTitle.text = vModelTabloidPopup.title

            val tvSummary =
                mDialogTabloidView.findViewById<TextView>(R.id.dialog_tabloid_tv_summary)
            tvSummary.text = vModelTabloidPopup.summary

            // Marked cancelable again before each show, then given a fresh 800 ms animation.
            mPrettyDialog.setCancelable(true)
            mPrettyDialog
                .setContentView(mDialogTabloidView)
                .setAnimation(
                    PrettyDialogAnimation()
                        .apply { setDuration(800) }
                )
                .show()
        }
    }

    /**
     * A page settled on 0 gives alpha 1, a page settled on 1 gives 0, and mid-scroll gives 1 minus
     * the offset. Scrolling from page 0 with offset 0.25 makes it 0.75, so the entry fades out
     * toward page 1.
     */
    private fun updateScholarshipAlpha(position: Int, positionOffset: Float) {
        if (position == 0 && positionOffset == 0f) {
            hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_SCHOLARSHIP).alpha = 1f
        } else if (position == 1 && positionOffset == 0f) {
            hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_SCHOLARSHIP).alpha = 0f
        } else {
            hostActivity.findViewById<FrameLayout>(ID_HOME_VIEW_SCHOLARSHIP).alpha =
                1f - positionOffset
        }
    }

    /**
     * Both labels are reset to the dim color first, then the selected one gets the strong color;
     * any position other than 0 or 1 leaves both dim. The activity title becomes the page title.
     */
    private fun highlightTab(position: Int) {
        hostActivity.findViewById<TextView>(ID_HOME_TAB_CAMP)
            .setTextColor(hostActivity.getColorCompat(R.color.color_base_text5))
        hostActivity.findViewById<TextView>(ID_HOME_TAB_USER)
            .setTextColor(hostActivity.getColorCompat(R.color.color_base_text5))

        hostActivity.title = mPagerAdapter.getPageTitle(position)

        when (position) {
            0 -> {
                hostActivity.findViewById<TextView>(ID_HOME_TAB_CAMP)
                    .setTextColor(hostActivity.getColorCompat(R.color.color_base_text1))
            }

            1 -> {
                hostActivity.findViewById<TextView>(ID_HOME_TAB_USER)
                    .setTextColor(hostActivity.getColorCompat(R.color.color_base_text1))
            }

        }
    }

    /**
     * Writes false under the same user id key that initViews reads, so the dot stays hidden on
     * later starts for this user.
     */
    private fun markUserTabRead(position: Int) {
        if (position == 1) {
            hostActivity.putBooleanPref(
                UserCache.userIdStr(hostActivity),
                false
            )
            hostActivity.findViewById<View>(ID_HOME_VIEW_USER_DOT).visible(false)
        }
    }

    /**
     * Each page object is the View itself, created by the presenter; the titles list fixes the
     * count at two.
     */
    inner class TabPagerAdapter : PagerAdapter() {

        private val titles = listOf("今日任务", "学习资料")

        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        /**
         * Adds the presenter's view to the pager and returns it as the key that isViewFromObject
         * compares.
         */
        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val view = presenter.createPageView(position)
            container?.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            container?.removeView(obj as View)
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are removed and rebuilt through instantiateItem.
         */
        override fun getItemPosition(`object`: Any?): Int {
            return POSITION_NONE
        }
    }
}
