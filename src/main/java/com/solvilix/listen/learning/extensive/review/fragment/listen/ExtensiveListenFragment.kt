/*
 * Runs one lesson of extensive-listening review. It loads the lesson's saved progress, the user's
 * training setting and the course's lesson id list, then puts a spell, choice or scratch practice
 * child fragment in the container and shows its progress in a progress widget. Data comes from the
 * activity-scoped ExtensiveReviewViewModel, goes through fetchListenData into applyUserData, and
 * is stored in userData, which every later callback reads and updates. The child fragment calls
 * back through the PracticeView2 methods, and this fragment answers by rebuilding the child or
 * showing the exit, completion or pop ad dialog. Network calls run on the io scheduler, deliver on
 * the main thread and are unsubscribed when the view is destroyed.
 */
package com.solvilix.listen.learning.extensive.review.fragment.listen

import rx.android.schedulers.AndroidSchedulers

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import app.analytics.ListenEventTracker
import app.listen.setting.fromUserSetting
import logging.Logger
import com.solvilix.base.http.exception.RespException
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.BizActivity
import com.solvilix.listen.R
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.FragmentState
import com.solvilix.listen.common.KeyEventFragment
import com.solvilix.listen.common.Suppressible
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.ListenPopAd
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.FragmentListenPracticeBinding
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.Mode
import com.solvilix.listen.learning.extensive.practice.Setting
import com.solvilix.listen.learning.extensive.practice.widget.ExtensiveProgressView
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.misc.cview.CommonDialog
import com.solvilix.listen.misc.image.ImageLoader
import com.trello.rxlifecycle.FragmentEvent
import listen.practice.ChoicePracticeFragment
import listen.practice.ExtensivePracticeFragment
import listen.practice.PracticeView2
import listen.practice.ScratchPracticeFragment
import listen.practice.SpellPracticeFragment
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers
import com.solvilix.listen.analytics.EventTracker
import usedtime.UsedTimeSync

/**
 * Acts as controller for the child practice fragment, as the suppressible back handler and as the
 * key event target for its host.
 */
class ExtensiveListenFragment : BaseFragment(), View.OnClickListener, PracticeView2, Suppressible, KeyEventFragment {

    private lateinit var binding: FragmentListenPracticeBinding

    private lateinit var imageLoader: ImageLoader

    private val viewModelLazy: ExtensiveReviewViewModel by activityViewModels()
    private val viewModel: ExtensiveReviewViewModel get() = viewModelLazy

    /**
     * Set only in applyUserData. Observers, updateCheckin's callers and checkExitPractice test
     * isInitialized first, but the PracticeView2 callbacks and refresh assume it is already set.
     */
    private lateinit var userData: ListenUserData

    /**
     * Created in onCreateView. applyUserData and updateCount dereference it with !!, so they rely
     * on the view having been created first.
     */
    private var practiceWidget: ExtensiveProgressView? = null
    /**
     * The child currently in R.id.fragment_container. It is replaced on every switchPracticeMode,
     * and all forwarding calls are no-ops while it is null.
     */
    private var practiceFragment: ExtensivePracticeFragment? = null

    /**
     * Started in onResume and stopped in onPause, so only resumed time is counted.
     */
    private var pageTracker: UsedTimeSync.SyncHandle? = null
    private var completeDialog: ListenFinishDialog? = null
    private var popAdDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoader = ImageLoader(this)
        // Before the first applyUserData the observer does nothing; the first load comes from
        // onCreateView reading the current value. After that, each new review reloads and rebuilds
        // the practice.
        viewModel.reviewLive.observe(this) {
            if (!this::userData.isInitialized) return@observe
            val user = it.dataOrNull() ?: return@observe
            fetchListenData(user.lesson, user.profile)
        }
        viewModel.userProfileLive.observe(this) {
            if (!this::userData.isInitialized) return@observe
            val profile = it.dataOrNull() ?: return@observe
            // Reloads only when the VIP flag flips, because the flag is passed to the practice
            // fragment when it is created. For example, going from non-VIP to VIP rebuilds the
            // child with isVip true, while a profile update that keeps the same flag is ignored.
            if (userData.profile.isVip() == profile.isVip()) return@observe
            fetchListenData(userData.lesson, profile)
        }

        //used timer sync
        pageTracker = UsedTimeSync.createHandle(2, this)
        // Matched by removeListener in onDestroy, so the listener lives exactly as long as the
        // fragment.
        UsedTimeSync.addListener(summaryListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentListenPracticeBinding.inflate(inflater, container, false)

        //setup checkin
        binding.checkinView.setCompactMode(true)

        // Each mode button's tag holds its Mode constant. onClick reads it back, and
        // switchPracticeMode compares it to mark the selected button.
        binding.containerToolbar.containerMode.apply {
            modeSpell.tag = Mode.SPELL
            modeChoice.tag = Mode.CHOICE
            modeScratch.tag = Mode.SCRATCH
            modeSpell.setOnClickListener(this@ExtensiveListenFragment)
            modeChoice.setOnClickListener(this@ExtensiveListenFragment)
            modeScratch.setOnClickListener(this@ExtensiveListenFragment)
        }
        // Both actions are forwarded to whichever practice child is current at click time.
        practiceWidget = ExtensiveProgressView(requireActivity() as BizActivity, binding.root, object :
            ExtensiveProgressView.ProgressActionListener {
            override fun onReportError() {
                practiceFragment?.reportError()
            }

            override fun onProgressClicked() {
                practiceFragment?.showProgress()
            }
        })
        // Loads here only if the view model already holds a review. Otherwise nothing is fetched
        // at this point.
        val user = viewModel.reviewLive.value?.dataOrNull()
        user?.let {
            fetchListenData(it.lesson, it.profile)
        }
        return binding.root
    }

    override fun onDestroy() {
        //clear used timer sync
        UsedTimeSync.removeListener(summaryListener)
        //dismiss pop ad
        dismissPopAd()
        //dismiss result dialog
        completeDialog?.dismiss()
        super.onDestroy()
    }


    override fun onPause() {
        (practiceFragment as? SpellPracticeFragment)?.hideInput()
        Logger.debug("ExtensiveListenFragment", "onPause")
        // Paired with the start in onResume.
        pageTracker?.stop("ListenPracticeActivity onPause")
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        // Each resume first sends a pause request through ExtensiveReviewService, then restarts
        // time tracking and shows the spell input again.
        ExtensiveReviewService.sendPause(requireContext())
        Logger.debug("ExtensiveListenFragment", "onResume")
        pageTracker?.start("ListenPracticeActivity onResume")
        (practiceFragment as? SpellPracticeFragment)?.showInput()
    }

    /**
     * The reference is cleared only when the dialog was visible. A dialog that is not visible
     * keeps its reference until the next showPopAdDialog overwrites it.
     */
    private fun dismissPopAd() {
        popAdDialog?.let {
            if (it.isVisible) {
                it.dismiss()
                popAdDialog = null
            }
        }
    }

    private val summaryListener = UsedTimeSync.SummaryListener {
        updateCheckin(it)
    }

    /**
     * Requires userData to be set, because it reads the lesson id. isResumed is captured once, so
     * the progress dialog is dismissed only if this call showed it, even if the fragment pauses
     * before the response arrives.
     */
    private fun loadLessonIntro() {
        val autoWakeUp = isResumed
        if (autoWakeUp) showProgressDialog()
        ListenService2.getInstance(requireContext())
                .getListenPopAd(3, userData.lesson.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : com.solvilix.base.http.SBRespHandler<ListenPopAd>() {
                    override fun onSuccess(data: ListenPopAd?) {
                        if (autoWakeUp) dismissProgressDialog()
                        // The ad is shown only once the fragment reaches the resumed state. A null
                        // ad is dropped inside showPopAdDialog.
                        whenResumed(FragmentState.RESUME) { showPopAdDialog(data) }
                    }

                    override fun onFailure(e: RespException) {
                        if (autoWakeUp) dismissProgressDialog()
                        e.message?.let { showToast(it) }
                    }

                    override fun onStart() {
                    }
                })
    }

    /**
     * Runs three requests in parallel and zips them, so one ListenUserData is built only after all
     * three emit. Any failure, including the !! on a null user setting inside the zip function,
     * reaches onError as a toast and leaves userData and the current practice unchanged.
     */
    private fun fetchListenData(lesson: Lesson, profile: UserProfile) {
        val ctx = requireContext()
        val progress = ExtensiveService.getInstance(ctx).getExtensiveTrainProgress(lesson.id)
                .subscribeOn(Schedulers.io())
        val setting = ExtensiveService.getInstance(ctx).userTrainSetting
                .subscribeOn(Schedulers.io())
        val lessons = ExtensiveService.getInstance(requireContext()).getCoursePreviewIds(lesson.courseId)
                .subscribeOn(Schedulers.io())
        Observable.zip(progress, setting, lessons) { trainProgress, userSetting, previewIds ->
            ListenUserData(
                    lesson = lesson,
                    progress = trainProgress.process,
                    setting = fromUserSetting(ctx, userSetting!!),
                    profile = profile,
                    lessons = previewIds.objects
            )
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : Observer<ListenUserData> {
                    override fun onError(e: Throwable?) {
                        val msg = e?.message ?: "未知错误"
                        showToast(msg)
                    }

                    override fun onNext(t: ListenUserData) {
                        applyUserData(t)
                    }

                    override fun onCompleted() {
                    }
                })
    }

    /**
     * Only a loaded VIP user gets the count of listened sentences in the exit text. Non-VIP or
     * not-yet-loaded users, a null summary and request failures all fall back to the generic exit
     * text.
     */
    private fun checkExitPractice() {
        if (this::userData.isInitialized && userData.profile.isVip()) {
            ExtensiveService.getInstance(requireContext())
                    .userSummary
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(SBRespController.create(requireContext(), object : SBRespHandler<UserSummary>() {
                        override fun onSuccess(data: UserSummary?) {
                            // Routing null through onFailure makes it show the same fallback
                            // dialog as a failed request.
                            if (data == null) onFailure(null) else {
                                val text = getString(R.string.learning_extensive_practice_exit_desc, data.listenSentenceCount)
                                showExitDialog(text)
                            }
                        }

                        override fun onFailure(e: Throwable?) {
                            val text = getString(R.string.grammy_article_practice_dialog_exit_desc)
                            showExitDialog(text)
                        }
                    }))
        } else {
            val text = getString(R.string.grammy_article_practice_dialog_exit_desc)
            showExitDialog(text)
        }
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * The flag is ignored: showing or hiding an answer always closes the pop ad.
     */
    override fun setAnswerShown(shown: Boolean) {
        dismissPopAd()
    }

    override fun setMode(mode: Mode) {
        switchPracticeMode(mode)
    }


    /**
     * Registers this fragment as the child's controller, which routes the PracticeView2 callbacks
     * back here.
     */
    private fun createPractice(mode: Mode): ExtensivePracticeFragment {
        return createPracticeFragment(mode).apply {
            setController(this@ExtensiveListenFragment)
        }
    }

    /**
     * Every mode other than SCRATCH and CHOICE falls through to spell practice. All three children
     * get the same lesson, progress, setting and VIP flag from userData.
     */
    private fun createPracticeFragment(mode: Mode): ExtensivePracticeFragment {
        return if (mode == Mode.SCRATCH) {
            ScratchPracticeFragment.newInstance(userData.lesson, userData.progress, userData.setting, userData.profile.isVip(),
                    R.layout.fragment_listen_scratch_practice_v2)
        } else if (mode == Mode.CHOICE) {
            ChoicePracticeFragment.newInstance(userData.lesson, userData.progress, userData.setting, userData.profile.isVip(),
                    R.layout.fragment_listen_choice_practice_v2)
        } else {
            SpellPracticeFragment.newInstance(userData.lesson, userData.progress, userData.setting, userData.profile.isVip(),
                    R.layout.fragment_listen_spell_practice_v2)
        }
    }

    /**
     * The replace is committed asynchronously, but practiceFragment points to the new child at
     * once, so forwarding calls reach it before it is attached. The toolbar highlight is updated
     * here as well, so it always shows the mode last built.
     */
    private fun switchPracticeMode(mode: Mode) {
        val transaction = childFragmentManager.beginTransaction()
        practiceFragment = createPractice(mode).also {
            transaction.replace(R.id.fragment_container, it)
        }
        transaction.commit()

        (binding.containerToolbar.containerMode.root as ViewGroup).forEach {
            // An identity comparison is enough because the tags hold the Mode enum constants
            // themselves.
            it.isSelected = it.tag === mode
        }

    }

    /**
     * Returns false only when the current practice is finished. Otherwise the child may consume
     * the event itself; if it does not, the exit dialog is requested, and true is returned in both
     * cases.
     */
    override fun isHintSuppressed(): Boolean {
        practiceFragment?.let {
            if (it.isFinished) return false
            if (it.onBackPressed()) return true
        }
        checkExitPractice()
        return true
    }

    /**
     * Kept so that a later rebuild, such as applyUserData after a reset, creates the child with
     * the changed setting.
     */
    override fun onSettingChanged(setting: Setting) {
        userData.setting = setting
    }

    /**
     * The summary listener is registered in onCreate and can fire before onCreateView has set
     * binding, hence the guard.
     */
    private fun updateCheckin(summary: UserDailySummary) {
        if (this::binding.isInitialized) {
            binding.checkinView.updateUsedTime(summary.totalUsedTime, summary.requiredTime)
        }
    }

    /**
     * Dismisses any completion dialog, then rebuilds the child in the stored mode. Stored progress
     * is zero-based and the widget is one-based, so progress 4 with 20 sentences shows 5 of 20.
     */
    private fun applyUserData(data: ListenUserData) {
        completeDialog?.dismiss()
        userData = data
        val mode = userData.setting.mode
        switchPracticeMode(mode)
        practiceWidget!!.updateProgress(userData.progress+1, userData.lesson.sentencesCount)
    }


    /**
     * Marks the lesson as listened before the completion dialog is built.
     */
    override fun setProgressVisible(complete: Boolean) {
        userData.lesson.hasListened = true
        showPracticeComplete(complete)
    }

    override fun updateCount(current: Int, total: Int) {
        // The reverse of the +1 in applyUserData: current 5 is stored as progress 4.
        userData.progress = current - 1
        practiceWidget!!.updateProgress(current, total)
    }


    /**
     * Uploads mode 0 and process 0 for the lesson. On success it reapplies the existing userData
     * with progress 0, which rebuilds the child from the first sentence. On failure it only hides
     * the progress dialog.
     */
    private fun resetLessonProgress(lessonId: String) {
        val process = ExtensiveApi.ProcessQuery()
        process.mode = 0
        process.process = 0
        val ctx = requireContext()
        (requireActivity() as BizActivity).showProgressDialog()
        ExtensiveService.getInstance(ctx).uploadUserTrainProcess(lessonId, process)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : com.solvilix.base.http.SBRespHandler<ExtensiveTrainProgress>() {
                    override fun onSuccess(data: ExtensiveTrainProgress?) {
                        dismissProgressDialog()
                        userData.progress = 0
                        applyUserData(userData)
                    }

                    override fun onFailure(e: RespException) {
                        dismissProgressDialog()
                    }
                })
    }

    /**
     * The dialog cannot be closed by touching outside it. The positive button only closes it, and
     * the negative button finishes the host activity. It is shown only once the fragment is
     * resumed.
     */
    private fun showExitDialog(text: String) {
        val dialog = CommonDialog.DialogBuilder()
                .setLayoutId(R.layout.dialog_extensive_practice_exit)
                .setWidth(resources.getDimension(R.dimen.width135).toInt())
                .setCanceledOnTouchOutside(false)
                .setViewInitListener { view, _ ->
                    view.findViewById<TextView>(R.id.desc)
                            .setText(text)
                }
                .addClickListener(R.id.positive) { _, d -> d.dismissAllowingStateLoss() }
                .addClickListener(R.id.negative) { _, _ -> finishActivity() }
                .build()
        whenResumed(FragmentState.RESUME) { dialog.show(childFragmentManager, null) }
    }


    /**
     * Shows nothing if the lesson id is missing from the course list or a completion dialog is
     * already showing. A single-play lesson always counts as the last one. Otherwise, with 3
     * lessons and the current one at index 2, index plus 1 equals 3, so it is last and the next
     * button is omitted by passing null.
     */
    private fun showPracticeComplete(complete: Boolean) {
        val currentIndex = userData.lessons.indexOfFirst { it == userData.lesson.id }
        if (currentIndex < 0) {
            Logger.log("calculateScore", "lesson not found")
            return
        }
        if (completeDialog?.isShowing == true) return
        val isLastLesson =
            if (!userData.lesson.isSinglePlay) currentIndex + 1 >= userData.lessons.size else true
        val dialog = ListenFinishDialog(requireContext(),
                onRestartClicked = {
                    ListenEventTracker.getInstance().logListenTrainingClick("重新开始")
                    resetLessonProgress(userData.lesson.id)
                },
                onNextClicked = if (isLastLesson) null else {
                    {
                        // Moving on is delegated to ExtensiveReviewService.sendNext. The new
                        // lesson then arrives through reviewLive and is reloaded by the observer
                        // in onCreate.
                        ListenEventTracker.getInstance().logListenTrainingClick("下一篇")
                        ExtensiveReviewService.sendNext(requireContext())
                    }
                })

        whenResumed(FragmentState.RESUME) {
            dialog.show()
        }
        // Stored before the dialog is actually shown, so a repeat call while it is showing returns
        // early and applyUserData can dismiss it.
        completeDialog = dialog
        // The finish event is sent only when complete is false.
        if (!complete) {
            trackTrainingFinish()
        }
    }

    /**
     * A null ad shows nothing. Tapping the poster opens its redirect URL through UrlRouter and
     * closes the dialog, and the close icon only closes it.
     */
    private fun showPopAdDialog(bean: ListenPopAd?) {
        if (bean == null) return
        val dialog = CommonDialog.DialogBuilder().setLayoutId(R.layout.dialog_home_pop_ad)
                .setWidth(FrameLayout.LayoutParams.MATCH_PARENT)
                .setHeight(FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewInitListener { view, _ ->
                    val poster = view.findViewById<ImageView>(R.id.iv_poster)
                    imageLoader.loadUrl(bean.imageUrl).intoView(poster)
                }
                .addClickListener(R.id.iv_poster) { _, d ->
                    UrlRouter.openUrl(requireContext(), bean.redirectUrl)
                    d.dismiss()
                }
                .addClickListener(R.id.iv_close) { _, d ->
                    d.dismiss()
                }
                .build()
        popAdDialog = dialog
        dialog.show(childFragmentManager, null)
    }

    /**
     * Sends one event carrying the current lesson id.
     */
    private fun trackTrainingFinish() {
        val eventTracker = EventTracker.getInstance()
        val eventSender = eventTracker.newEvent("ListenVip_ListenTrainingFinnish")
        eventSender.put("lesson_id", userData.lesson.id)
        eventSender.send()

    }

    /**
     * Mutable state shared between this fragment and its practice callbacks. progress is the
     * zero-based sentence index, setting follows onSettingChanged, and lessons is the ordered id
     * list used to find the lesson's position in its course.
     */
    class ListenUserData(
            val lesson: Lesson,
            var progress: Int,
            var setting: Setting,
            val profile: UserProfile,
            val lessons: List<String>
    )

    /**
     * Only asks the current child to change mode. The toolbar highlight changes later, only when
     * switchPracticeMode runs, for example through setMode.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.containerToolbar.containerMode.modeScratch,
            binding.containerToolbar.containerMode.modeChoice,
            binding.containerToolbar.containerMode.modeSpell -> {
                practiceFragment?.changeMode(v.tag as Mode)
            }
        }
    }

    /**
     * Only key-up events are forwarded, and only to a child that implements KeyEventFragment. All
     * other events report false, meaning not handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(event.action == KeyEvent.ACTION_UP) {
            return (practiceFragment as? KeyEventFragment)?.dispatchKeyEvent(event) ?: false
        }
        return false
    }

    /**
     * Refreshing only reloads the lesson's pop ad. It needs userData to be loaded already.
     */
    override fun refresh() {
        loadLessonIntro()
    }

}
