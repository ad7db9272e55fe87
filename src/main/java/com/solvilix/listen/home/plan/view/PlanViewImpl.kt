/*
 * Builds the study plan home screen from one inflated layout and connects its widgets to the
 * presenter and to the pager's pages. A tab strip drives a ViewPager; tabs can be reordered by
 * drag, and the order is saved in the cache as comma-joined titles and read back on the next
 * construction. Pages report course counts and selection through the StudyPlanListener callbacks,
 * and these decide whether the edit button and remove bar are shown. After each refresh, a chain
 * of one-shot prompts runs: first a reminder or limited-plan dialog, then the today-plan guide
 * overlay, each gated by a ListenTipPrefs flag. The playback panel and the bound review service
 * forward their events to the presenter.
 */
package com.solvilix.listen.home.plan.view

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.ktx.subscribeKt
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.guideview.GuideBuilder
import com.solvilix.listen.common.guideview.GuideTip
import com.solvilix.listen.common.guideview.GuideView
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.home.main.thiz.cview.ExtensivePlayBackView
import com.solvilix.listen.home.plan.presenter.PlanEventListener
import com.solvilix.listen.learning.extensive.core.ExtensiveCore
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.misc.cview.BaseBottomDialog
import com.solvilix.listen.misc.listener.AppBarStateChangeListener
import com.solvilix.ui.cview.tablayout.SpacingDecoration
import com.solvilix.ui.cview.tablayout.TabLayout
import com.solvilix.ui.cview.tablayout.TextTabAdapter
import app.studyplan.ui.TodayPagerAdapter
import app.listen.studyplan.StudyPlanListener
import app.listen.studyplan.StudyPlanView
import app.tips.ListenTipPrefs
import abtest.AlarmExperiment
import listen.dialog.LimitedStudyPlanDialog
import listen.dialog.StudyRemindSettingDialog
import com.solvilix.listen.analytics.EventTracker
import cache.CacheHelper
import kotlin.math.abs

/**
 * Serves both as the presenter-facing PlanView and as the pages' StudyPlanListener, so fragment
 * callbacks and presenter calls update the same counters and views.
 */
class PlanViewImpl
    (activity: Activity) : SBMvpView<PlanEventListener>(activity), PlanView,
    View.OnClickListener, StudyPlanListener {

    /** 今日计划的数量  */
    private var todayCount = 0

    /**
     * 专辑课程的数量
     */
    private var albumCount = 0

    /**
     * 精品课程的数量
     */
    private var intensiveCount = 0

    // Holds the guide overlay once it is built. While it is non-null, the delayed task in
    // showTodayGuide builds no new overlay, and the tip's close button dismisses it through
    // onClick. It is never set back to null here, so each instance builds at most one overlay.
    private var guideView: GuideView? = null

    /**
     * 为 true 时，刷新后可弹出学习提醒或限时学习计划
     */
    private var editable = false

    private val rootView: View

    private val tabLayout: TabLayout

    private val appBarLayout: AppBarLayout
    private val playBackView: ExtensivePlayBackView
    private val remindView: TextView
    private val editView: TextView
    private val viewPager: ViewPager
    private val summaryHeader: LearningStatisticsItem
    private val limitedStudyCard: LimitedStudyPlanItem

    private val removeContainer: View
    private val countView: TextView
    private val removeView: TextView
    private val weekSummary: WeekSummaryView
    private val progressView: ChallengeEntryItem

    private val tabAdapter: TextTabAdapter
    private val pagerAdapter: TodayPagerAdapter

    init {
        // getView returns this root; every view below is looked up inside it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home_study_plan, null)
        appBarLayout = rootView.findViewById(R.id.app_bar_layout)
        playBackView = rootView.findViewById(R.id.extensive_playback)
        remindView = rootView.findViewById(R.id.remind)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        editView = rootView.findViewById(R.id.edit)
        viewPager = rootView.findViewById(R.id.view_pager)
        removeContainer = rootView.findViewById(R.id.remove_container)
        countView = rootView.findViewById(R.id.count)
        removeView = rootView.findViewById(R.id.remove)
        summaryHeader = LearningStatisticsItem(rootView)
        weekSummary = WeekSummaryView(rootView)
        progressView = ChallengeEntryItem(rootView)
        limitedStudyCard = LimitedStudyPlanItem(rootView.findViewById(R.id.container_limited_study_plan))


        // Loaded once and shared by every tab item.
        val typeface = FontUtils.getTypeface(activity, "NotoSans-Bold.otf")
        remindView.setOnClickListener(this)

        //tablayout
        tabLayout.setHasFixedSize(true)
        tabAdapter = TextTabAdapter(activity)
        // Tab order is stored as comma-joined titles, and the default three titles apply until a
        // drag saves an order. The !! assumes the cache returns the default when the key is
        // absent.
        val tabs = CacheHelper.getString(activity, KEY_PLAN_TAB_LIST, "今日计划,精品课,专辑")!!
        // With the default value this gives three titles, 今日计划, 精品课 and 专辑, in that order.
        val titles = tabs.split(",")
        val tabItems = titles.map {
            TextTabAdapter.TextTabItem(it).apply {
                setTextSizes(16F, 18F)
                setColors(R.color.color_cccccc, R.color.color_1a1a1a)
                setTypeface(typeface)
            }
        }
        val fragmentActivity = activity as FragmentActivity
        // The pager adapter receives the tab adapter before its items are set.
        pagerAdapter = TodayPagerAdapter(fragmentActivity.supportFragmentManager, this, tabAdapter)
        viewPager.adapter = pagerAdapter
        tabAdapter.setItems(tabItems)
        tabLayout.setItemDecoration(SpacingDecoration(fragmentActivity.resources.getDimension(R.dimen.margin21).toInt()))
        tabLayout.setAdapter(tabAdapter)

        // Tab taps move the pager, and onPageSelected moves the tab back, so the two stay in step
        // whichever side changes first.
        tabLayout.addOnTabChangeListener(object : TabLayout.OnTabChangeListener {
            override fun onTabChanged(view: TabLayout, index: Int, fromUserAction: Boolean) {
                viewPager.currentItem = index
            }
        })

        // While a drag is running, the pager's touches are blocked; when it ends, the blocker is
        // removed, and the current order is saved and pushed to the pager adapter so pages follow
        // their tabs; reassigning currentItem re-applies the selection after the reorder.
        tabLayout.setDragItemListener(object : TabLayout.DragItemListener {
            override fun onDragStart(view: TabLayout) {
                viewPager.setOnTouchListener(TOUCH_BLOCKER)
            }

            override fun onDragEnd(view: TabLayout) {
                // After a drag, the pager takes touches again, so pages can be swiped.
                viewPager.setOnTouchListener(null)
                saveTabTitles()
                pagerAdapter.notifyDataSetChanged()
                tabLayout.currentItem = tabLayout.currentItem
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Decides edit button visibility by the tab id at this position rather than by the
            // position, since tabs can be reordered. Id 1 always hides it; ids 2 and 3 show it
            // only when the stored intensive or album count is above zero; any other id throws. It
            // then re-syncs the tab and restores the new page's own selection state, so each page
            // keeps its own edit mode.
            override fun onPageSelected(position: Int) {
                when (pagerAdapter.getTabId(position)) {
                    1 -> editView.visibility = View.GONE
                    2 -> {
                        if (intensiveCount > 0) {
                            editView.visibility = View.VISIBLE
                        } else {
                            editView.visibility = View.GONE
                        }
                    }
                    3 -> {
                        if (albumCount > 0) {
                            editView.visibility = View.VISIBLE
                        } else {
                            editView.visibility = View.GONE
                        }
                    }
                    else -> throw IllegalArgumentException("unknown position: $position")
                }
                tabLayout.currentItem = position
                val fragment = pagerAdapter.getItem(position)
                if (fragment is StudyPlanView) {
                    val selectionState = fragment.selectionState
                    updateEditState(selectionState.first, selectionState.second)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // With three tabs, a limit of 3 keeps every page alive, so page state survives tab
        // switches.
        viewPager.offscreenPageLimit = 3
        viewPager.currentItem = 0
        tabLayout.currentItem = 0
        editView.visibility = View.GONE
        editView.setOnClickListener(this)
        removeView.setOnClickListener(this)
        // Play toggles playback, close stops it, and a tap on the panel calls onLessonReady.
        playBackView.setOnPlayClickListener(object : ExtensivePlayBackView.PlayBackListener {
            override fun onPlayPressed() {
                presenter.onToggle()
            }

            override fun onClosePressed() {
                presenter.onStop()
            }

            override fun onPanelPressed() {
                presenter.onLessonReady()
            }
        })

        // App bar state changes are handed to the pager adapter; raw offsets are ignored.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State) {
                pagerAdapter.dispatchAppBarState(state)
            }

            override fun onVerticalOffset(offset: Int) {
            }
        })
    }

    // With the alarm experiment on, shows the reminder-settings dialog and runs the today guide
    // once it is dismissed. Otherwise it fetches the limited study plan: a non-null plan opens the
    // challenge dialog, and a null result goes straight to the guide.
    private fun showLimitedStudyPlan() {
        if (AlarmExperiment.isAlarm(activity)) {
            val dialog: BaseBottomDialog = StudyRemindSettingDialog()
            dialog.show((activity as FragmentActivity).supportFragmentManager, null)
            dialog.setDismissListener(DialogInterface.OnDismissListener { showTodayGuide() })
        } else {
            ListenService2.getInstance(activity).getLimitedStudyPlan()
                .subscribeKt(activity, {
                    it?.let {
                        showChallengeDialog(it)
                    } ?: showTodayGuide()
                })
        }
    }

    // Entry point of the prompt chain. The reminder step runs only if the presenter enabled it
    // through setRemindEnabled and the reminder tip flag is still unset. The flag is set right
    // away, so later calls fall through to the guide.
    private fun showLimitedPlanOrGuide() {
        if (editable && !ListenTipPrefs.isStudyRemindTipShown(activity)) {
            showLimitedStudyPlan()
            ListenTipPrefs.setStudyRemindTipShown(activity)
        } else {
            showTodayGuide()
        }
    }

    // Shows the tab-strip guide only when the pager is at position 0, todayCount is above zero and
    // the plan tip flag is unset. The 200 ms task is posted on tabLayout. If several calls queue
    // tasks, the guideView check inside the task lets only the first build an overlay.
    private fun showTodayGuide() {
        if (viewPager.currentItem != 0 || todayCount <= 0) {
            return
        }
        if (ListenTipPrefs.isPlanRemindTipShown(activity)) {
            return
        }
        tabLayout.postDelayed({
            if (guideView != null) {
                return@postDelayed
            }
            val builder = GuideBuilder()
            builder.setTargetView(tabLayout)
            builder.setAlpha(127)
            builder.setOverlayTarget(false)
            builder.setAutoDismiss(false)
            builder.setOutsideTouchable(true)
            // The tip has zero offsets; its close button leads to onClick, which dismisses
            // guideView.
            builder.addComponent(GuideTipView(0, 0))
            builder.setOnVisibilityChangedListener(object : GuideBuilder.GuideListener {
                // Dismissing re-enters showLimitedPlanOrGuide. By then onShown has set the plan
                // tip flag, so showTodayGuide returns early, and the chain ends unless the
                // reminder step still qualifies.
                override fun onDismiss() {
                    showLimitedPlanOrGuide()
                }

                override fun onShown() {
                    ListenTipPrefs.setPlanRemindTipShown(activity)
                }
            })
            guideView = builder.createGuide()
            guideView?.show(activity)
        }, 200)
    }

    // Builds the plan page address by appending plan.id to a fixed base path, opens it with the
    // default web listener, then closes the dialog and moves on to the guide.
    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the activity state
    // is saved.
    private fun openLimitedPlanWeb(dialog: LimitedStudyPlanDialog, plan: ListenV3Api.LimitedStudyPlan) {
        val intent = WebIntentBuilder(activity).url("https://web.studyapp.example/grammy/app/study-plans/plans/" + plan.id)
            .listener(DefaultWebViewListener::class.java)
            .build()
        activity.startActivity(intent)
        dialog.dismissAllowingStateLoss()
        showTodayGuide()
    }

    // Returns the current page's isRefreshable flag, or false for a page that is not a
    // StudyPlanView. onItemSelected uses it to choose between the album and intensive count texts.
    private fun isCurrentPageSelectable(): Boolean {
        val fragment = pagerAdapter.getItem(viewPager.currentItem)
        return if (fragment is StudyPlanView) {
            fragment.isRefreshable
        } else {
            false
        }
    }

    // Logs the ad impression, then shows the dialog. Its click callback opens the plan page and
    // logs the click; the it!! assumes the dialog passes itself back. Dismissing the dialog moves
    // on to the guide.
    private fun showChallengeDialog(plan: ListenV3Api.LimitedStudyPlan) {
        EventTracker.getInstance().event("Listen_Study_ChallengeAd").send()
        val dialog: BaseBottomDialog = LimitedStudyPlanDialog(plan) {
            openLimitedPlanWeb(it!!, plan)
            EventTracker.getInstance().event("Listen_Study_ChallengeClick").send()
        }
        dialog.show((activity as FragmentActivity).supportFragmentManager, null)
        dialog.setDismissListener {
            showTodayGuide()
        }
    }

    // Reads the titles in the tab adapter's current order and writes them in the same comma format
    // that init reads, so the next construction restores this order.
    private fun saveTabTitles() {
        val titles = arrayListOf<CharSequence>()
        for (item in tabAdapter.items) {
            val title = (item as TextTabAdapter.TextTabItem).title
            titles.add(title)
        }
        CacheHelper.putString(activity, KEY_PLAN_TAB_LIST, titles.joinToString(","))
    }

    private fun trackEditClick() {
        EventTracker.getInstance().event("Listen_Study_Edit").send()
    }

    // Puts the current page into or out of edit mode and switches the edit button between cancel
    // and edit, showing the remove bar only while editing. For a page that is not a StudyPlanView,
    // the bar stays hidden. Always ends with onItemSelected(count), so the remove button and count
    // text match the given count.
    private fun updateEditState(selected: Boolean, count: Int) {
        val fragment = pagerAdapter.getItem(viewPager.currentItem)
        if (fragment is StudyPlanView) {
            fragment.setEditMode(selected)

            if (selected) {
                editView.setText(R.string.common_text_cancel)
                editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                removeContainer.visibility = View.VISIBLE
            } else {
                editView.setText(R.string.common_edit_text_style_1)
                editView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plan_edit, 0, 0, 0)
                removeContainer.visibility = View.GONE
            }
        } else {
            removeContainer.visibility = View.GONE
        }

        onItemSelected(count)
    }

    // Passes the presenter's summary data to the four header items unchanged, nulls included. The
    // weekSummary parameter shadows the field, so the field is reached through this.
    override fun showStudySummary(
        can: Boolean,
        plan: ListenV3Api.UserLimitedStudyPlan?,
        summary: UserDailySummary?,
        weekSummary: ExtensiveApi.UserWeekSummary?,
        userSummary: UserSummary?
    ) {
        summaryHeader.bind(summary, userSummary)
        this.weekSummary.bindWeekSummary(weekSummary)
        progressView.bind(can, userSummary)
        limitedStudyCard.bind(plan)
    }

    // BIND_AUTO_CREATE creates the review service if needed, and results arrive in
    // serviceConnection. It must be paired with unbindReviewService, since unbinding a connection
    // that was never bound throws.
    override fun bindReviewService() {
        val context: Context = activity
        context.bindService(ExtensiveReviewService.createIntent(context), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun unbindReviewService() {
        activity.unbindService(serviceConnection)
    }

    fun updatePlayback(show: Boolean) {
        playBackView.setPanelShown(show)
    }

    // The album page reports its course count here. Only updates the edit button while the tab
    // with id 3 is shown; otherwise the count is kept for onPageSelected to use later.
    override fun setCourseCount(count: Int) {
        albumCount = count
        if (pagerAdapter.getTabId(viewPager.currentItem) != 3) {
            return
        }
        if (count == 0) {
            editView.visibility = View.GONE
        } else {
            editView.visibility = View.VISIBLE
        }
    }

    // Ignores steps under 30 px in either direction. For example, dy = 45 shows the panel, dy =
    // -45 hides it, and dy = 20 changes nothing.
    override fun onScrolled(dy: Int) {
        if (abs(dy) < 30) {
            return
        }
        updatePlayback(dy > 0)
    }

    // Every page refresh restarts the prompt chain.
    override fun onRefresh() {
        showLimitedPlanOrGuide()
    }

    override fun openReview(lesson: Lesson) {
        activity.startActivity(ExtensiveReviewActivity.createIntent(activity, lesson))
    }

    override fun setPlaying(show: Boolean) {
        playBackView.setPlaying(show)
    }

    // Same as setCourseCount, but for the intensive page's count, which onPageSelected checks on
    // tab id 2.
    override fun setSelectedCount(count: Int) {
        intensiveCount = count
        if (pagerAdapter.getTabId(viewPager.currentItem) != 2) {
            return
        }
        if (count == 0) {
            editView.visibility = View.GONE
        } else {
            editView.visibility = View.VISIBLE
        }
    }

    override fun bindLesson(lesson: Lesson) {
        playBackView.bindLesson(lesson)
    }

    // When position 0 reports a positive count, moves both the pager and the tabs to position 2;
    // every other report is ignored.
    override fun showStudyCounts(position: Int, count: Int) {
        if (position == 0 && count > 0) {
            viewPager.currentItem = 2
            tabLayout.currentItem = 2
        }
    }

    // This flag gates only the reminder step in showLimitedPlanOrGuide.
    override fun setRemindEnabled(editable: Boolean) {
        this.editable = editable
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.remind -> UrlRouter.openUrl(
                activity, "https://web.studyapp.example/reading/app/wechat-ding?codename=wechat_listenspeak"
            )
            // Passes true when the button currently shows the edit text, so each tap toggles: edit
            // enters editing and cancel leaves it. The count is reset to 0 in both cases.
            R.id.edit -> updateEditState(
                TextUtils.equals(editView.text, activity.getString(R.string.common_edit_text_style_1)),
                0
            )
            // Remove acts only when removeView is selected, which onItemSelected sets for a count
            // above zero. The early return still logs the click, as the normal path does at the
            // end.
            R.id.remove -> {
                if (!removeView.isSelected) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                trackEditClick()
                val fragment = pagerAdapter.getItem(viewPager.currentItem)
                if (fragment is StudyPlanView) {
                    fragment.removeSelectedCourses()
                }
            }
            R.id.tip_close -> guideView?.dismiss()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Only this callback updates todayCount, which showTodayGuide checks.
    override fun onItemDeleted(count: Int) {
        todayCount = count
    }

    override fun setPlayerVisible(visible: Boolean) {
        playBackView.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    // Selects remove only for a positive count, so a tap with nothing picked does nothing; the
    // count text is then chosen by isCurrentPageSelectable.
    override fun onItemSelected(count: Int) {
        removeView.isSelected = count > 0

        if (isCurrentPageSelectable()) {
            countView.text = activity.getString(R.string.home_plan_album_item_selected_count, count)
        } else {
            countView.text = activity.getString(R.string.home_plan_intensive_item_selected_count, count)
        }
    }

    override fun updateProgress(current: Long, total: Long) {
        playBackView.setProgress(current, total)
    }

    /**
     * 今日计划
     */
    private inner class GuideTipView(private val offsetX: Int, private val offsetY: Int) : GuideTip {

        override fun getAnchor(): Int {
            return 4
        }

        /**
         * Inflates the tip and routes its close button to the outer onClick, where tip_close
         * dismisses guideView. A null inflater gives a null view.
         */
        override fun getView(inflater: LayoutInflater?): View? {
            val rootView = inflater?.inflate(R.layout.layout_today_study_plan_tip, null)
            if (rootView != null) {
                val btnClose = rootView.findViewById<View>(R.id.tip_close)
                if (btnClose != null) {
                    btnClose.setOnClickListener(this@PlanViewImpl)
                }
            }
            return rootView
        }

        override fun getFitPosition(): Int {
            return 16
        }

        override fun getXOffset(): Int {
            return offsetX
        }

        override fun getYOffset(): Int {
            return offsetY
        }
    }

    // Forwards connect and disconnect events to the presenter and wraps the binder with
    // ExtensiveCore.Stub.asInterface. Events are dropped while no presenter is set.
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            if (presenter == null) {
                return
            }
            presenter.onServiceConnected(ExtensiveCore.Stub.asInterface(service))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            if (presenter == null) {
                return
            }
            presenter.onPlayerDisconnected()
        }
    }

    // After a page removes courses, leaves edit mode and resets the selected count to 0.
    override fun onCoursesRemoved() {
        updateEditState(false, 0)
    }

    override fun getView(): View {
        return rootView
    }

    companion object {
        private const val KEY_PLAN_TAB_LIST = "listen.home.plan.tab.list"

        /**
         * Consumes every touch, so the pager ignores swipes while a tab drag is active.
         */
        private val TOUCH_BLOCKER = View.OnTouchListener { v, event -> true }
    }
}
