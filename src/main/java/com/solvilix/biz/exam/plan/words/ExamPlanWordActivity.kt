/*
 * Hosts an exam-plan word-study screen that gets word SDK services from ServiceManager, attaches
 * them to this activity and places the views they provide into its own layout. onCreate attaches
 * the start, finish, learn-status and word-book services, posts the guide and registers a local
 * broadcast receiver. The first onResume attaches the word-info service and starts the book and
 * status fetches; later resumes only refresh. Learn-status broadcasts swap the test list between
 * the start and finish views. Views come through a lazily created id cache, and onDestroy releases
 * services and unregisters the receiver.
 */
package com.solvilix.biz.exam.plan.words

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.cview.ShadowLayout
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.showOnce
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.AccountHelper
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.helper.ExamPlanGuideHelper
import com.solvilix.biz.exam.plan.words.model.LearnStatusMapper
import com.solvilix.biz.exam.plan.words.model.Status
import com.solvilix.biz.word.sdk.Book
import com.solvilix.biz.word.sdk.FinishViewService
import com.solvilix.biz.word.sdk.LearnStatus
import com.solvilix.biz.word.sdk.LearnStatusService
import com.solvilix.biz.word.sdk.StartViewService
import com.solvilix.biz.word.sdk.WordBookService
import com.solvilix.biz.word.sdk.WordInfoService
import com.solvilix.biz.word.sdk.WordSettingService
import com.solvilix.kit.ScreenUtils

class ExamPlanWordActivity : BizActivity() {
    private lateinit var startViewService: StartViewService
    private lateinit var finishViewService: FinishViewService
    private lateinit var learnStatusService: LearnStatusService
    private lateinit var wordBookService: WordBookService
    private lateinit var settingMenuItem: MenuItem
    /**
     * Stays null until the first onResume; onResume uses its nullness to choose between first-time
     * setup and a plain refresh.
     */
    private var wordInfoService: WordInfoService? = null
    /**
     * Set in onCreate from EXTRA_KEY_LEVEL, falling back to 1 when the extra is absent.
     */
    private var level = 1
    /**
     * Registered in onCreate for WORDS.ACTION_LEARN_STATUS_CHANGE; maps the status string extra to
     * a Status and hands it to showStatus.
     */
    private val learnStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = intent.getStringExtra("EXTRA_KEY_LEARN_STATUS")
            // A broadcast without the extra only shows a toast and leaves the views unchanged.
            if (result == null) {
                Toast.makeText(this@ExamPlanWordActivity, "result is null", Toast.LENGTH_SHORT)
                    .show()
            } else {
                showStatus(LearnStatusMapper.map(LearnStatus(result)))
                // A broadcast that arrives before the first onResume finds wordInfoService still
                // null, so the ?. call skips the refresh.
                wordInfoService?.refresh()
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showGuideOnLayout or any findCachedView call, because the
        // cache keeps each view it finds.
        setContentView(R.layout.biz_exam_plan_activity_exam_plan_word)
        val serviceManager = ServiceManager.getInstance()
        startViewService = serviceManager
                .getService(StartViewService::class.java)
                .apply { attach(this@ExamPlanWordActivity) }
        finishViewService = serviceManager
                .getService(FinishViewService::class.java)
                .apply { attach(this@ExamPlanWordActivity) }
        learnStatusService = serviceManager
                .getService(LearnStatusService::class.java)
                .apply { attach(this@ExamPlanWordActivity) }
        wordBookService = serviceManager
                .getService(WordBookService::class.java)
                .apply { attach(this@ExamPlanWordActivity) }
        // Posting to the root view runs the guide on a later main-thread turn, after the view has
        // been attached, instead of inside onCreate.
        showGuideOnLayout()
        // requireNotNull throws if the activity has no intent; a missing extra yields level 1.
        level = requireNotNull(intent).getIntExtra(EXTRA_KEY_LEVEL, 1)
        LocalBroadcastManager.getInstance(this).registerReceiver(learnStatusReceiver,
                IntentFilter().apply {
            addAction("WORDS.ACTION_LEARN_STATUS_CHANGE")
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            // Returning true below lets the inflated menu, including the setting item, be shown.
            menuInflater.inflate(R.menu.biz_exam_plan_menu_word, this)
            settingMenuItem = findItem(R.id.word_menu_setting)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.word_menu_setting -> {
                // Opens the word-setting screen using the intent built by WordSettingService.
                startActivity(ServiceManager.getInstance()
                        .getService(WordSettingService::class.java)
                        ?.createIntent(this))
            }
        }
        // super handling and analytics tracking run for every item, including the setting item
        // handled above.
        val rt = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return rt
    }

    override fun onResume() {
        super.onResume()
        // On later resumes, refresh the existing word-info service and fetch the learn status
        // again; on the first resume, attach it and run the full setup.
        wordInfoService?.let {
            it.refresh()
            registerLearnStatusListener()
        } ?: run {
            wordInfoService = ServiceManager.getInstance()
                    .getService(WordInfoService::class.java)
                    .apply { attach(this@ExamPlanWordActivity) }
            // Runs only after the assignment above, which the requireNotNull and !! uses further
            // down rely on.
            showNoNewWords()
        }
    }

    private fun showNoNewWords() {
        title = "背单词"
        findCachedView<TextView>(R.id.word_layout_word_tv_hint).apply {
            val ssb = SpannableStringBuilder()
            ssb.append("厉害！这本单词已经没有新词了呢～")
            ssb.append("\n可以在“")
            // SPAN_INCLUSIVE_EXCLUSIVE does not widen the span over text appended after it, so
            // only this segment is bold and the closing text stays plain.
            ssb.append("我的-单词书", StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.append("”中选择新书哦～")
            text = SpannedString(ssb)
        }
        // The book fetch is started before refreshWordInfo; its onLoaded can later replace the
        // generic word-info view with a book-specific one.
        registerWordBookListener()
        registerLearnStatusListener()
        refreshWordInfo()
    }

    private fun refreshWordInfo() {
        // Throws if wordInfoService is null; its only caller runs after onResume assigns it. A
        // null provideView result leaves the container as it was.
        requireNotNull(wordInfoService).refresh()
        showWordInfo(requireNotNull(wordInfoService).provideView())
    }

    private fun registerLearnStatusListener() {
        // The callback does nothing with the result, so the start and finish views change only
        // through learnStatusReceiver.
        learnStatusService.fetch(null, object : LearnStatusService.Listener {
            override fun onResult(status: Status) {
            }
        })
    }

    private fun registerWordBookListener() {
        // The indicator is shown before the fetch, so the book name area is visible while loading.
        findCachedView<IndicatorWrapper>(R.id.indicator_wrapper)
                .showIndicator()
        wordBookService.fetch(null, object : WordBookService.Listener {
            // While loading, the loader replaces both the progress area and the test list.
            override fun onLoading() {
                findCachedView<View>(R.id.word_includer_loading).setVisible(true)
                findCachedView<View>(R.id.word_layout_word_info_progress).setVisible(false)
                findCachedView<View>(R.id.word_layout_word_test_list).setVisible(false)
            }

            override fun onLoaded(out: Book.Out?) {
                findCachedView<View>(R.id.word_includer_loading).setVisible(false)
                findCachedView<View>(R.id.word_layout_word_info_progress).setVisible(true)
                findCachedView<View>(R.id.word_layout_word_test_list).setVisible(true)
                // A null book hides the progress wrapper. A book with a null totalCount shows its
                // title and cover but leaves the wrapper and word info as they were.
                if (out == null) {
                    findCachedView<View>(R.id.word_layout_word_progress_wrapper).setVisible(false)
                } else {
                    findCachedView<TextView>(R.id.indicator_wrapper_tv_name).text = out.title
                    findCachedView<ShadowLayout>(R.id.word_layout_book_cover).visibility = View.VISIBLE
                    if (out.totalCount != null) {
                        findCachedView<View>(R.id.word_layout_word_progress_wrapper).setVisible(true)
                        // The !! relies on onResume assigning wordInfoService before
                        // registerWordBookListener runs.
                        showWordInfo(wordInfoService!!.provideView(out))
                    }
                }
            }
        })
    }

    private fun showGuideOnLayout() {
        findCachedView<LinearLayout>(R.id.word_layout_root)
                .post(GuideRunnable(this))
    }

    /**
     * Replaces the container's only child; a null view keeps the previous content.
     */
    private fun showWordInfo(view: View?) {
        view?.let {
            findCachedView<LinearLayout>(R.id.word_layout_word_info_progress)
                    .removeAllViews()
            findCachedView<LinearLayout>(R.id.word_layout_word_info_progress)
                    .addView(it)
        }
    }

    private fun showStatus(status: Status) {
        when (status) {
            Status.STATUS_LEARNING -> showStartView(startViewService.provideView())
            Status.STATUS_LEARN_COMPLETE -> showFinishView(finishViewService.provideView())
            // STATUS_NONE leaves whatever start or finish view is already in the test list.
            Status.STATUS_NONE -> return
        }
    }

    private fun showFinishView(view: View?) {
        // Identical to showStartView except that the divider is shown here and hidden there.
        view?.run {
            findCachedView<View>(R.id.word_view_divider)
                    .setVisible(true)
            // addView throws IllegalStateException for a child that still has a parent, so a view
            // the service hands out again is detached first.
            if (this.parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            findCachedView<LinearLayout>(R.id.word_layout_word_test_list)
                    .removeAllViews()
            findCachedView<LinearLayout>(R.id.word_layout_word_test_list)
                    .addView(this)
        }
    }

    private fun showStartView(view: View?) {
        view?.run {
            findCachedView<View>(R.id.word_view_divider)
                    .setVisible(false)
            if (this.parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            findCachedView<LinearLayout>(R.id.word_layout_word_test_list)
                    .removeAllViews()
            findCachedView<LinearLayout>(R.id.word_layout_word_test_list)
                    .addView(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        startViewService.release()
        finishViewService.release()
        wordInfoService?.release()
        // Unregisters the receiver registered in onCreate, from the same LocalBroadcastManager
        // instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(learnStatusReceiver)
    }

    // Looks a view up once and caches it, including a missing (null) result.
    fun <T : View> findCachedView(id: Int): T {
        // On the first call the map is created, and the recursive call then does the lookup with
        // it.
        viewCache?.let {
            var view = it[id]
            // A stored null cannot be told apart from a missing key, so an id that is not in the
            // layout is searched again on every call.
            if (view == null) {
                view = findViewById(id)
                it[id] = view
            }
            // The cast is unchecked: a wrong type parameter fails only where the caller uses the
            // view.
            return view as T
        } ?: run {
            viewCache = hashMapOf()
            return findCachedView(id)
        }
    }

    /**
     * Maps view ids to lookup results for the activity's lifetime; it is filled only after
     * setContentView in onCreate.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        private const val EXTRA_KEY_LEVEL = "EXTRA_KEY_LEVEL"

        /**
         * bookLevel is read back as level in onCreate.
         */
        fun createIntent(context: Context, bookLevel: Int): Intent {
            return Intent(context, ExamPlanWordActivity::class.java)
                    .apply {
                        putExtra(EXTRA_KEY_LEVEL, bookLevel)
                    }
        }
    }

    /**
     * Holds the activity strongly while posted on the root view.
     */
    private class GuideRunnable constructor(activity: ExamPlanWordActivity) : Runnable {
        private val activity = activity
        override fun run() {
            ExamPlanGuideHelper().apply {
                // show guide of setting menu
                setup(activity, R.layout.biz_exam_plan_layout_guide_word, R.id.word_guide_setting, {
                    activity.startActivity(ServiceManager.getInstance()
                            .getService(WordSettingService::class.java)
                            ?.createIntent(activity))
                })
                // Vertical offset is the status bar height plus half the toolbar height, e.g. 72
                // px and 168 px give 72 + 84 = 156 px; horizontal offset is 4 dp converted to px.
                val notchMargin = ScreenUtils.getStatusBarHeight(activity) + activity.getToolbarHeight() / 2
                setOffset(ScreenUtils.dp2px(activity, 4f), notchMargin)
                // the guide is shown only once per user
                activity.showOnce("SHOW_WORD_GUIDE_" + AccountHelper.getUserId(activity)) {
                    show()
                }
            }
        }
    }
}
