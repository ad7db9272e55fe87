/*
 * Hosts the camp home screen for one plan, whose id arrives as an intent extra written by
 * createIntent. onCreate wires a presenter to its view, model and lifecycle, then subscribes to
 * tab-switch and unread-notification events that retitle the screen and change the toolbar menu.
 * The menu items exist only after onCreateOptionsMenu, so each renderer checks that they are
 * initialized and returns early otherwise. onResume asks the presenter to load the plan, attaches
 * the word SDK service and logs a page view, and onDestroy tears the presenter down. Menu taps
 * open web pages or the video download screen.
 */
package com.solvilix.biz.exam.plan.home.thiz

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.Option
import com.solvilix.biz.base.ktx.Some
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.helper.ExamPlanCampHelper
import com.solvilix.biz.exam.plan.common.helper.ExamPlanLogHelper
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity
import com.solvilix.biz.exam.plan.home.thiz.model.ExamPlanHomeModel
import com.solvilix.biz.exam.plan.home.thiz.model.ExamPlanHomeModelImpl
import com.solvilix.biz.exam.plan.home.thiz.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.thiz.presenter.ExamPlanHomePresenterImpl
import com.solvilix.biz.exam.plan.home.thiz.view.ExamPlanHomeView
import com.solvilix.biz.exam.plan.home.thiz.view.ExamPlanHomeViewImpl
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.word.sdk.WordSdkService

class ExamPlanHomeActivity : BizActivity() {

    /**
     * These three items are assigned only in onCreateOptionsMenu; the event listeners check
     * isInitialized before touching them.
     */
    private lateinit var mMenuItemFaq: MenuItem
    private lateinit var mMenuItemNotification: MenuItem
    private lateinit var mMenuItemDownload: MenuItem
    /**
     * Empty until onCreate reads the intent extra; onResume reuses it on every resume.
     */
    private var planId: String = ""

    private lateinit var mPresenter: ExamPlanHomePresenter
    private lateinit var mView: ExamPlanHomeView
    private lateinit var mModel: ExamPlanHomeModel

    override fun getToolbar(): Toolbar {
        return this.findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_exam_plan_home)
        if (intent != null) {
            title = "训练营"
            planId = requireNotNull(intent).getStringExtra("key_plan_id")
            val presenter = ExamPlanHomePresenterImpl(this)
            mView = ExamPlanHomeViewImpl(this)
            mModel = ExamPlanHomeModelImpl(this)
            // View, model and lifecycle events are all attached before start() is called, and
            // mPresenter is set only after start().
            presenter.attachView(mView)
            presenter.attachModel(mModel)
            presenter.attachLifecycle(lifecycleEvents())
            presenter.start()
            mPresenter = presenter
            // Tab-switch events pass the selected tab index straight to renderTabMenu.
            registerEventListener(object : ExamPlanHomePresenterImpl.TabSwitchListener {
                override fun invoke(tab: Int?) {
                    renderTabMenu(requireNotNull(tab))
                }
            })
            registerEventListener(object : ExamPlanHomePresenterImpl.NotificationStatusListener {
                override fun invoke(unread: Boolean) {
                    renderTopMenu(unread)
                }

                private fun renderTopMenu(unread: Boolean) {
                    // The options menu may not have been created yet
                    if (!this@ExamPlanHomeActivity::mMenuItemNotification.isInitialized) return
                    mMenuItemNotification.run {
                        // Unread maps to Some holding the unread icon, otherwise None; the when
                        // below resolves None to the read icon, so unread = false shows the read
                        // icon.
                        val option: Option<Drawable> = if (unread) {
                            Some(getDrawableCompat(R.drawable.biz_exam_plan_icon_menu_notification_unread))
                        } else {
                            None
                        }
                        val drawable = when (option) {
                            is None -> getDrawableCompat(R.drawable.biz_exam_plan_icon_menu_notification_readed)
                            is Some -> option.value
                        }
                        icon = drawable
                    }
                }
            })

            // Runs once per creation, while onResume logs a page view on every resume.
            ExamPlanCampHelper.track()
        }
    }

    override fun onResume() {
        super.onResume()
        // The plan is requested again each time the screen resumes, not only on first creation.
        mPresenter.loadPlan(planId)
        val wordSdk = ServiceManager.getInstance().getService(WordSdkService::class.java)
        // The service lookup may yield null, in which case the safe call skips attaching.
        wordSdk?.attach(this)
        ExamPlanLogHelper.track(this, "View", "camp_page", "invite2019A")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu == null) return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.biz_exam_plan_menu_home, menu)
        mMenuItemFaq = menu.findItem(R.id.home_menu_faqs)
        mMenuItemNotification = menu.findItem(R.id.home_menu_notification)
        mMenuItemDownload = menu.findItem(R.id.home_menu_download)
        // Puts the menu in the tab 0 state, because tab events that arrive before the menu exists
        // are dropped by the guard in renderTabMenu.
        renderTabMenu(0)
        return super.onCreateOptionsMenu(menu)
    }

    private fun renderTabMenu(tab: Int) {
        // The options menu may not have been created yet
        if (!::mMenuItemNotification.isInitialized || !::mMenuItemDownload.isInitialized || !::mMenuItemFaq.isInitialized) return
        // Only indices 0 and 1 are handled: tab 0 shows just the notification item, tab 1 shows
        // download and FAQ, and any other index leaves the title and visibility unchanged.
        if (tab == 0) {
            title = "训练营"
            mMenuItemNotification.isVisible = true
            mMenuItemDownload.isVisible = false
            mMenuItemFaq.isVisible = false
        } else if (tab == 1) {
            title = "学习资料"
            mMenuItemNotification.isVisible = false
            mMenuItemDownload.isVisible = true
            mMenuItemFaq.isVisible = true
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item still returns the superclass result and is passed to the tracking helper.
        if (item == null) return super.onOptionsItemSelected(item).apply { SensorsDataAutoTrackHelper.trackMenuItem(this@ExamPlanHomeActivity, item) }
        when (item.itemId) {
            R.id.home_menu_faqs -> {
                // Opens the help page in a web screen that uses the exam web layout and listener
                // class.
                WebIntentBuilder(this)
                    .url("https://web.example/tp-camp/preschool-preparation/help")
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .build()
                    .also {
                        startActivity(it)
                    }
            }
            R.id.home_menu_download -> {
                DownloadVideoActivity.createIntent(this).run {
                    startActivity(this)
                }
            }
            R.id.home_menu_notification -> {
                WebIntentBuilder(this)
                    .url("https://web.example/tp-camp/notices/list")
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .build()
                    .also {
                        startActivity(it)
                    }
            }
        }
        // Handled items also fall through to the superclass call; apply reports the tap to the
        // tracking helper and returns that result unchanged.
        return super.onOptionsItemSelected(item).apply { SensorsDataAutoTrackHelper.trackMenuItem(this@ExamPlanHomeActivity, item) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed after the superclass has run its own teardown.
        mPresenter.destroy()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, planId: String): Intent {
            val intent = Intent(context, ExamPlanHomeActivity::class.java)
            // This key must match the one onCreate reads, or planId will not receive the value.
            intent.putExtra("key_plan_id", planId)
            return intent
        }
    }
}
