/*
 * Binds an ExamPlanHomeViewModel to the host activity's home layout and turns taps into presenter
 * calls or screen launches. Construction runs initViews and then initEvents. Together they bold
 * the fixed labels, inflate one reusable dialog card, wire the fixed click handlers and post a
 * runnable on the root layout. renderExamPreparePlan is the main path, and it can run more than
 * once. Each call stores the plan id and banner URL that the fixed handlers read, clears and
 * refills the notice, score, task and entrance containers, and may show the dialog card. The open*
 * methods start other screens through intents or Router services, and a missing service means
 * nothing happens.
 */
package com.solvilix.biz.exam.plan.home.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.solvilix.base.http.HttpUrlBuilder
import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.CourseMapActivity
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.activity.LearningProgressActivity
import com.solvilix.biz.exam.plan.common.utils.ui.DrawableUtils
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.common.utils.view.ImageLoader
import com.solvilix.biz.exam.plan.common.utils.view.TextStyles
import com.solvilix.biz.exam.plan.common.utils.view.ViewVisibility
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.PrettyDialog
import com.solvilix.biz.exam.plan.words.ExamPlanWordActivity
import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import com.solvilix.router.Router
import com.solvilix.router.elevator.ElevatorLauncher
import com.solvilix.router.examtraining.ExamTrainingLauncher
import com.solvilix.router.word.AppWordLauncher
import com.solvilix.tools.lottie.BayLottie
import com.solvilix.ui.cview.HorizontalProgressView
import kotlinx.android.synthetic.main.biz_exam_plan_layout_dialog_card.view.*
import kotlinx.android.synthetic.main.biz_exam_plan_layout_home_item.view.*
import kotlinx.android.synthetic.main.biz_exam_plan_layout_item_entrance.view.*
import kotlinx.android.synthetic.main.biz_exam_plan_layout_item_notice.view.*
import kotlinx.android.synthetic.main.biz_exam_plan_layout_item_search_score.view.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.Locale

/**
 * View half of the exam-plan home screen: binds the model from the presenter into the activity's
 * layout and routes clicks back through currentPresenter(), which may be null, so every presenter
 * call is null-safe.
 */
class ExamPlanHomeViewImpl(activity: Activity) : SBMvpView<ExamPlanHomePresenter>(activity),
        ExamPlanHomeView {

    /**
     * Set only inside renderExamPreparePlan; the progress and course-map click handlers read it,
     * so a tap before the first render does nothing.
     */
    private lateinit var mPlanId: String
    /**
     * Also lateinit and filled only by the first render, so a banner tap before that does nothing.
     */
    private lateinit var mUrlCard: String
    /**
     * Inflated once in initViews and reused by every render that carries a popup. Its button
     * handler sends this view's tag, which the render sets to the popup's current status before
     * showing the dialog.
     */
    private lateinit var mDialogContentView: View

    /**
     * Runs during construction, so the host activity must already hold the home layout. Both steps
     * look views up by id, and the chained calls assume each view exists.
     */
    init {
        initViews()
        initEvents()
    }

    companion object Creator

    /**
     * Inflates the menu only when one is passed, but sets the overflow icon on the white toolbar
     * either way. It always returns true, the value the options-menu callback uses to show the
     * menu.
     */
    fun inflateMenu(menu: Menu?): Boolean {

        hostActivity().apply {
            menu?.apply {
                menuInflater.inflate(R.menu.biz_exam_plan_menu_home, this)
            }
            findViewById<Toolbar>(R.id.toolbar_white)
                    .overflowIcon = DrawableUtils.getDrawable(this, R.drawable.biz_exam_plan_icon_home_more)
        }
        return true
    }

    private fun initEvents() {
        hostActivity().apply {
            findViewById<LinearLayout>(R.id.home_layout_progress).onClick {
                if (!::mPlanId.isInitialized) return@onClick
                // The plan id fills the %s slot unchanged and Locale.US keeps formatting fixed.
                // For example, a plan id of 42 gives a path ending in plans/42/learning-process.
                val url = String.format(Locale.US,"https://www.exam-prep.example/testprepare/mobile/plans/%s/learning-process", mPlanId)
                startActivity(LearningProgressActivity.createIntent(this@apply, url))
            }
            findViewById<TextView>(R.id.home_tv_bottom_course_map).onClick {
                if (!::mPlanId.isInitialized) return@onClick
                // Same guard and formatting as the progress handler, but the path ends in
                // class-schedule and the URL goes to CourseMapActivity.
                val url = String.format(Locale.US, "https://www.exam-prep.example/testprepare/mobile/plans/%s/class-schedule", mPlanId)
                startActivity(CourseMapActivity.createIntent(this@apply,url))
            }
            // Needs no plan data, so this tap works even before the first render.
            findViewById<TextView>(R.id.home_tv_bottom_live_course_list).onClick {
                startActivity(ExamPlanWebPageActivity.createIntent(this@apply,"https://www.exam-prep.example/academy/mobile/user/schedule"))
            }
            findViewById<PrettyShapeImageView>(R.id.home_iv_top_banner).onClick {
                if (!::mUrlCard.isInitialized) return@onClick
                // Reads mUrlCard at tap time, so it opens whatever banner URL the latest render
                // stored.
                startActivity(ExamPlanWebPageActivity.createIntent(this@apply,mUrlCard))
            }
            findViewById<TextView>(R.id.home_tv_bottom_exam_training).onClick {
                // Router.getService may return null; the safe call makes the tap do nothing when
                // no exam-training launcher is registered.
                Router.getService(ExamTrainingLauncher::class.java)
                        ?.startExamTrainingHomeActivity(this@apply)
            }
            // Posted after all fixed handlers are wired.
            scheduleLayoutPost()
        }
    }

    private fun scheduleLayoutPost() {
        // View.post queues the runnable on the UI thread's message queue, so it runs after
        // construction returns. The runnable keeps a reference to this view.
        hostActivity().findViewById<LinearLayout>(R.id.home_layout_root).post(RunnableLayoutPost(this))
    }

    private fun initViews() {
        hostActivity().apply {
            findViewById<TextView>(R.id.home_tv_study_progress).apply {
                TextStyles.applyBold(this)
            }
            findViewById<TextView>(R.id.home_tv_today_task_label).apply {
                TextStyles.applyBold(this)
            }

            // Inflated with no parent so it can later be handed to PrettyDialog as content. The
            // hint is bolded once here rather than on every render.
            val view = View.inflate(this, R.layout.biz_exam_plan_layout_dialog_card, null)
                    .apply {
                        dialog_card_hint.apply {
                            TextStyles.applyBold(this)
                        }
                        dialog_card_close.onClick {
                            currentPresenter()?.onDialogCloseClick()
                        }

                        dialog_card_btn.onClick {
                            // Here tag is the inflated card's tag, read when the button is tapped.
                            // It therefore carries the currentStatus from the last render that
                            // showed a popup, and stays null if none has.
                            currentPresenter()?.onDialogButtonClick(tag)
                        }
                    }
            mDialogContentView = view
        }
    }

    /**
     * Tells the SBMvpView base which container shows the loading indicator.
     */
    override fun getLoadingViewId(): Int = R.id.indicator_wrapper

    private fun hostActivity() = activity

    /**
     * Nullable, so every presenter call from a click handler uses ?. and a tap with no presenter
     * is ignored.
     */
    private fun currentPresenter(): ExamPlanHomePresenter? = presenter

    override fun renderExamPreparePlan(model: ExamPlanHomeViewModel?) {
        // A null model leaves everything from any earlier render on screen unchanged.
        if (model == null) return
        hostActivity().apply {
            val renderingShare = model.getPlanShareRendering()

            ViewVisibility.setVisible(findViewById<LottieAnimationView>(R.id.home_iv_layer_share), renderingShare.isShow)
            // The animation and its click listener are only set when shown. Each such render
            // rebuilds the Lottie and replaces the listener, so a tap passes the newest
            // renderingShare.
            if (renderingShare.isShow) {
                BayLottie.BayLottieBuilder(findViewById<LottieAnimationView>(R.id.home_iv_layer_share))
                        .setLoop(true)
                        .setAssetsPath("biz_exam_plan/lottie/share/share_box.json")
                        .apply { autoPlay = true }
                        .build()

                findViewById<LottieAnimationView>(R.id.home_iv_layer_share).onClick {
                    currentPresenter()?.onShareClick(renderingShare)
                }
            }

            // Overwrites mUrlCard and mPlanId on every render. This is what lets the progress,
            // course-map and banner handlers start working.
            val topRendering = model.getPlanTopRendering(this)
            mUrlCard = topRendering.cardUrl
            mPlanId = topRendering.planId

            title = topRendering.toolBarTitle
            findViewById<HorizontalProgressView>(R.id.home_pb_study_progress).progress = topRendering.progress
            findViewById<HorizontalProgressView>(R.id.home_pb_study_progress).setMaxProgress(topRendering.max)
            findViewById<TextView>(R.id.home_tv_top_remain_days).text = topRendering.remainLabelSpanString
            findViewById<TextView>(R.id.home_tv_top_target_score).text = topRendering.targetScoreLabel
            ImageLoader.load(findViewById<PrettyShapeImageView>(R.id.home_iv_top_banner), urls = topRendering.bannerUrl)
            ImageLoader.load(findViewById<PrettyShapeImageView>(R.id.home_iv_top_portrait), url = topRendering.portraitUrl)
            // Cleared on each render so repeated renders do not stack notice cards. At most one
            // notice is added back below.
            findViewById<LinearLayout>(R.id.home_card_notice).apply {
                if (childCount > 0) {
                    removeAllViews()  //移除
                }
            }
            val noticeRendering = model.getPlanNoticeRendering(this)
            if (noticeRendering.isOpenNotice) {
                findViewById<LinearLayout>(R.id.home_card_notice).apply {
                    ViewVisibility.inflate(this, R.layout.biz_exam_plan_layout_item_notice)
                            .apply {
                                notice_avatar.apply {
                                    ImageLoader.load(this,
                                            urls = noticeRendering.iconUrls)

                                }
                                notice_title.text = noticeRendering.title
                                notice_content.text = noticeRendering.content
                                notice_date.text = noticeRendering.prettyDate
                                onClick {
                                    currentPresenter()?.onNoticeClick(noticeRendering)
                                }
                            }
                            .let { addView(it) }
                }
            }

            // Same clear-then-refill rule as the notice card, adding at most one score card.
            findViewById<LinearLayout>(R.id.home_card_search_score).apply {
                if (childCount > 0) {
                    removeAllViews()  //移除
                }

            }
            val scoreRendering = model.getPlanAppointmentRendering()
            if (scoreRendering.isShow){
                findViewById<LinearLayout>(R.id.home_card_search_score).apply {
                    ViewVisibility.inflate(this, R.layout.biz_exam_plan_layout_item_search_score)
                            .apply {
                                search_score_title.apply {
                                    TextStyles.applyBold(this)
                                }
                                search_score_title.text = scoreRendering.title
                                search_score_content.text = scoreRendering.content
                                onClick {
                                    currentPresenter()?.onSearchScoreClick(scoreRendering)
                                }

                            }
                            .let { addView(it) }
                }
            }

            // 移除所有的任务
            findViewById<LinearLayout>(R.id.home_layout_center).removeAllViews()

            // The task list is rebuilt from scratch. The index drives the bottom divider and is
            // passed to the presenter on tap.
            model.getExamTasksRendering().forEachIndexed { index, rendering ->
                findViewById<LinearLayout>(R.id.home_layout_center).apply {
                    ViewVisibility.inflate(this, R.layout.biz_exam_plan_layout_home_item)
                            .apply {
                                home_item_tv_title.apply {
                                    TextStyles.applyBold(this)
                                }
                                home_item_tv_label.apply {
                                    // The label text and the done icon are exclusive. When
                                    // isTaskLabelVisible is true the done icon shows and the label
                                    // text is hidden; when false, the reverse.
                                    ViewVisibility.setVisible(this, !rendering.isTaskLabelVisible)
                                }
                                home_item_iv_done.apply {
                                    ViewVisibility.setVisible(this, rendering.isTaskLabelVisible)
                                }
                                home_item_iv_finished.apply {
                                    ViewVisibility.setVisible(this, rendering.isFinished)
                                }
                                home_item_view_line_bottom.apply {
                                    // Only the last row hides its divider. With three tasks,
                                    // indexes 0 and 1 show the line and index 2 does not. The task
                                    // list is fetched again here just for its size.
                                    ViewVisibility.setVisible(this, index < model.getExamTasksRendering().size -1)
                                }
                                home_item_tv_title.text = rendering.title
                                home_item_tv_label.text = rendering.taskLabel
                                home_item_tv_task_label.text = rendering.task

                                // An iconId of 0 means no local drawable, so the icon falls back
                                // to loading from the URLs.
                                if (rendering.taskIcon.iconId != 0) {
                                    home_item_iv_icon.imageResource = rendering.taskIcon.iconId
                                } else {
                                    ImageLoader.load(home_item_iv_icon, urls = rendering.taskIcon.iconUrls)
                                }

                                onClick {
                                    // Both the rendering and its position go to the presenter, so
                                    // taps on otherwise equal tasks stay distinguishable.
                                    currentPresenter()?.onExamTaskClick(rendering, index)
                                }
                            }
                            .let { addView(it) }
                }

            }
            // A null popup rendering means no dialog this render. The card keeps whatever values
            // an earlier popup set.
            val dialogRending = model.getPopupRendering(this)
            if (dialogRending != null) {
                mDialogContentView.apply {
                    dialog_card_btn.apply {
                        text = dialogRending.cardBtnLabel
                    }
                    dialog_card_hint.apply {
                        text = dialogRending.cardHint
                    }

                    dialog_card_task_num.apply {
                        // The task-number text is hidden when blank, and the text is set either
                        // way.
                        ViewVisibility.setVisible(this, dialogRending.cardTaskNumLabel.isNotBlank())
                    }
                    dialog_card_task_num.text = dialogRending.cardTaskNumLabel
                    dialog_card_label.apply {
                        setImageDrawable(dialogRending.cardIcon)
                    }
                    dialog_card_progress.apply {
                        max = dialogRending.max
                    }
                    dialog_card_progress.apply {
                        progress = dialogRending.progress
                    }
                    dialog_card_progress.apply {
                        ViewVisibility.setVisible(this, dialogRending.progressVisible)
                    }
                    // This is the tag the card button sends to onDialogButtonClick, so it must be
                    // set before the dialog can be tapped.
                    tag = dialogRending.currentStatus

                    // Every render with a popup creates and shows a new PrettyDialog wrapping the
                    // same content view instance.
                    PrettyDialog.create(hostActivity())
                            .setContentView(this)
                            .setShowAnimator(dialogRending.showAnimator)
                            .show()
                }
            }

            // Entrances are cleared and rebuilt on every render, one row per entrance rendering in
            // list order.
            findViewById<LinearLayout>(R.id.home_card_bottom_entrance).removeAllViews()
            model.getPlanEntranceRendering(this).forEach { rendering ->
                findViewById<LinearLayout>(R.id.home_card_bottom_entrance).apply {
                    ViewVisibility.inflate(this, R.layout.biz_exam_plan_layout_item_entrance)
                            .apply {
                                entrance_tv_label.apply {
                                    TextStyles.applyBold(this)
                                }
                                entrance_tv_label.text = rendering.textLabel
                                // TextView.setTextSize with a single float reads the value in sp.
                                entrance_tv_label.textSize = rendering.testSize
                                entrance_iv_label.setImageDrawable(rendering.drawableLabel)
                                entrance_iv_en_label.setImageDrawable(rendering.drawableEn)

                                // Each row's listener captures its own rendering, so the presenter
                                // learns which entrance was tapped.
                                onClick {
                                    currentPresenter()?.onEntranceClick(rendering)
                                }
                            }
                            .let { addView(it) }

                }
            }
        }
    }

    override fun openElevatorHome(writeId: String?) {
        // When no ElevatorLauncher service is registered, the safe call skips the launch silently;
        // writeId may be null and is passed through as is.
        Router.getService(ElevatorLauncher::class.java)
                ?.startHomeActivity(hostActivity(), writeId)
    }

    override fun openCourseVideo(courseId: String, taskId: String) {
        // Launches directly in this module, with no Router lookup, so it needs both ids from the
        // caller.
        hostActivity().startActivity(CourseVideoActivity.createIntent(hostActivity(), courseId, taskId))
    }

    override fun openWordActivity(pageType: Int) {
        hostActivity().startActivity(ExamPlanWordActivity.createIntent(this.hostActivity(), pageType))
    }

    override fun openWordsApp() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity. In that case the code tries the store page instead.
        val launchApp = hostActivity().packageManager.getLaunchIntentForPackage("com.solvilix.words")
        if (launchApp != null) {
            hostActivity().startActivity(launchApp)
        } else {
            // If no installed app handles the market scheme, startActivity throws. The catch then
            // asks the presenter to open the store by package name.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solvilix.words"))
                hostActivity().startActivity(intent)
            } catch (e: Exception) {
                currentPresenter()?.openMarket("com.solvilix.words")
            }
        }
    }

    /**
     * HttpUrlBuilder turns a possibly relative url into an absolute one. Any exception from
     * parsing or from finding no handler is caught, so the call then does nothing.
     */
    override fun openUrl(url: String?) {
        try {
            hostActivity().startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(HttpUrlBuilder.getAbsoluteUrl(url))
            })
        } catch (e: Exception) {
        }
    }

    override fun syncWordStates() {
        // Asks the word launcher to sync local word states with the host activity as context.
        // Nothing happens when no such service is registered.
        Router.getService(AppWordLauncher::class.java)
                ?.SyncLocalWordStates(hostActivity())
    }
}

/**
 * Posted on the home's root after its first layout (no source: it does nothing yet).
 */
internal class RunnableLayoutPost(private val view: ExamPlanHomeViewImpl) : Runnable {
    override fun run() {
    }
}
