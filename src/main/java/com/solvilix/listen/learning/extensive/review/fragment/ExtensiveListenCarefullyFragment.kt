/*
 * Shows a lesson's review screen for careful-listening practice: lesson statistics, a
 * practice-mode picker, a challenge card, a banner, and start buttons for members or trial users.
 * It works through LiveData in an ExtensiveReviewViewModel shared with the host activity. Profile
 * and train progress together decide which start-button layout is inflated, and the user setting
 * fills `setting` and `initMode`. Starting practice may first pass a cellular-data dialog. The
 * fragment then launches ListenPracticeActivity directly, or first uploads a changed mode or
 * clears progress, waiting for the matching observer. The fields startPosition, restarting and
 * settingPending carry the request state to that observer.
 */
package com.solvilix.listen.learning.extensive.review.fragment

import rx.android.schedulers.AndroidSchedulers

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.solvilix.base.http.SBRespHandler
import com.solvilix.biz.common.BizActivity
import com.solvilix.listen.R
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.ListenStatistics
import com.solvilix.listen.common.model.LuckyUserInfo
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.databinding.FragmentExtensiveListenCarefullyBinding
import com.solvilix.listen.databinding.LayoutListenPracticeExpStartBinding
import com.solvilix.listen.databinding.LayoutListenPracticeMemberStartBinding
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.Mode
import com.solvilix.listen.learning.extensive.practice.Rate
import com.solvilix.listen.learning.extensive.practice.Setting
import com.solvilix.listen.learning.extensive.practice.activity.ListenPracticeActivity
import com.solvilix.listen.learning.extensive.practice.widget.ChallengeProgressCard
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.misc.cview.EasyDialog
import com.solvilix.listen.misc.image.ImageLoader
import com.trello.rxlifecycle.FragmentEvent
import rx.Observable
import rx.schedulers.Schedulers
import listen.practice.dialog.CellularDataDialog
import network.NetworkUtils
import app.listen.setting.fromUserSetting
import listen.settings.ReviewPrefs
import app.analytics.ListenEventTracker
import app.eventbus.EventBusPoster
import events.PracticeStartEvent
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.api.service.ExtensiveService

class ExtensiveListenCarefullyFragment : BaseFragment() {

    private var _binding: FragmentExtensiveListenCarefullyBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels returns the instance scoped to the host activity, so data loaded there or
     * by sibling fragments is already visible here.
     */
    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    /**
     * Set only after showStartButtons inflates the matching ViewStub, and cleared in
     * onDestroyView; while null, bindMemberButtons, bindExpButtons and updateBuyButton do nothing.
     */
    private var memberStartBinding: LayoutListenPracticeMemberStartBinding? = null
    private var expStartBinding: LayoutListenPracticeExpStartBinding? = null
    /**
     * Built on first use; the cast throws if the host activity is not a BizActivity.
     */
    private val challengeWidget: ChallengeProgressCard by lazy {
        ChallengeProgressCard(requireActivity() as BizActivity)
    }
    /**
     * Built on first show. Confirm restarts from position 0: if the mode is unchanged it clears
     * server progress through loadLesson, otherwise it uploads the new mode with the restart flag
     * set, and clearing follows once the upload reports back.
     */
    private val restartDialog: EasyDialog by lazy {
        val dialog = EasyDialog.Builder(requireActivity())
            .setLayoutResource(R.layout.dialog_extensive_practice_restart)
            .setWidthRatio(resources.getDimension(R.dimen.width140))
            .setHeightRatio(resources.getDimension(R.dimen.height95))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true).create()

        dialog.setViewClickListener(R.id.confirm) {
            dialog.dismiss()
            // setting and initMode exist only after userSettingLive has delivered, so a confirm
            // before that does nothing.
            if (!::setting.isInitialized || !::initMode.isInitialized) {
                return@setViewClickListener
            }
            // initMode keeps the mode as loaded and setting.mode holds the user's pick; comparing
            // them tells whether a setting upload is needed first.
            if (initMode.mode == setting.mode.mode) {
                viewModel.lessonLive.value?.id?.let {
                    loadLesson(it)
                }
            } else {
                switchMode(setting.mode,setting.rate,0,true)
            }
        }
        dialog.setViewClickListener(R.id.cancel) {
            restartDialog.dismiss()
        }
        dialog
    }
    /**
     * Built from the server UserSetting in handleUserSetting and changed in place by the mode
     * clicks; passed whole to the practice activity.
     */
    private lateinit var setting: Setting
    private lateinit var initMode: Mode
    /**
     * Once true, startPractice never offers the cellular-data dialog again for this fragment
     * instance, whatever the user answered.
     */
    private var dialogShown: Boolean = false
    /**
     * Position handed to the practice activity; set before any asynchronous step so the observer
     * that launches practice can read it.
     */
    private var startPosition: Int = 0
    /**
     * True while a progress reset is in flight; the crossProgressLive observer launches practice
     * only when it is set, and the trainSettingLive observer uses it to choose between clearing
     * and launching.
     */
    private var restarting: Boolean = false
    /**
     * Marks a setting upload started here, so trainSettingLive results from other requests are
     * ignored.
     */
    private var settingPending: Boolean = false
    private val imageLoader: ImageLoader by lazy {
        ImageLoader(requireContext())
    }
    /**
     * Resets to position 0 and sets restarting, so the next crossProgressLive success launches
     * practice from the start.
     */
    private fun loadLesson(lessonId: String){
        startPosition = 0
        restarting = true
        viewModel.cleanUserTrainProgress(lessonId)
    }
    /**
     * onCancel is empty, so cancelling simply starts nothing. dialogShown is set as soon as the
     * dialog is shown, not when it is answered.
     */
    private fun showConfirmDialog(isRestart: Boolean, startIndex: Int){
        val cellularDataDialog = CellularDataDialog()
        cellularDataDialog.setConfirmListener(object :CellularDataDialog.ConfirmListener{
            override fun onConfirm() {
                if (isRestart) {
                    showRestartDialog()
                } else {
                    startPracticeAt(startIndex)
                }
            }

            override fun onCancel() {
            }
        })
        cellularDataDialog.show(childFragmentManager, null)
        dialogShown = true
    }
    /**
     * Clears all three indicators, then selects one; any mode other than CHOICE or SPELL selects
     * the listen indicator, and before setting loads none is selected.
     */
    private fun updateModeSelection(){
        binding.ivListenPracticeChoose.isSelected = false
        binding.ivChoicePracticeChoose.isSelected = false
        binding.ivSpellPracticeChoose.isSelected = false
        if(this::setting.isInitialized) {
            when(setting.mode) {
                Mode.CHOICE -> binding.ivChoicePracticeChoose.isSelected = true
                Mode.SPELL -> binding.ivSpellPracticeChoose.isSelected = true
                else -> binding.ivListenPracticeChoose.isSelected = true
            }
        }
    }
    /**
     * Reads lessonLive once at view creation; if it is still null, only the click listeners are
     * set, and the reviewLive observer fills title and statistics later.
     */
    private fun bindLesson(){
        val lesson = viewModel.lessonLive.value

        showLessonStatistics(lesson)

        lesson?.cnTitle?.let {
            binding.tvTitle.text = it
        }

        // The course link is hidden when the lesson has no courseId or is trending; otherwise it
        // opens that course.
        lesson?.let { lesson ->
            if (lesson.courseId.isEmpty() || lesson.isTrending) {
                binding.tvGotoCourse.visibility = View.GONE
            } else {
                binding.tvGotoCourse.visibility = View.VISIBLE
                binding.tvGotoCourse.setOnClickListener {
                    val intent = ExtensiveCourseActivity.createIntent(activity, lesson.courseId)
                    activity?.startActivity(intent)
                }
            }
        }
        // All three mode views share the same handler body: it compares the clicked view against
        // each of them, sets the matching mode once setting is loaded, and refreshes the
        // indicators.
        binding.modeScratch.setOnClickListener {
            if (it == binding.modeScratch) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.SCRATCH
                }
            } else if (it == binding.modeChoice) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.CHOICE
                }
            } else if (it == binding.modeSpell) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.SPELL
                }
            }
            updateModeSelection()

        }
        binding.modeChoice.setOnClickListener{
            if (it == binding.modeScratch) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.SCRATCH
                }
            } else if (it == binding.modeChoice) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.CHOICE
                }
            } else if (it == binding.modeSpell) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.SPELL
                }
            }
            updateModeSelection()

        }

        binding.modeSpell.setOnClickListener {
            if (it == binding.modeScratch) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.SCRATCH
                }
            } else if (it == binding.modeChoice) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.CHOICE
                }
            } else if (it == binding.modeSpell) {
                if(::setting.isInitialized) {
                    setting.mode = Mode.SPELL
                }
            }
            updateModeSelection()
        }
        // Reads the latest banner value at click time; nothing happens if the banner failed or has
        // not loaded.
        binding.ivBanner.setOnClickListener {
            viewModel.advBannerLive.value?.dataOrNull()?.let { banner ->
                UrlRouter.openUrl(requireContext(), banner.redirectUrl)
            }
        }
    }

    private fun observeViewModel(){
        viewModel.reviewLive.observe(viewLifecycleOwner, object :
            ResultObserver<ExtensiveReviewActivity.ReviewData?>() {
            // Each review result re-requests the page data; only a loaded profile that is not VIP
            // also fetches the purchase button content.
            override fun onSuccess(data: ExtensiveReviewActivity.ReviewData?) {
                if (data == null) {
                    return
                }
                viewModel.fetchListenCarefullyData(data.lesson.id!!)
                val profile = data.profile
                if (profile != null && !profile.isVip) {
                    viewModel.fetchListenCarefullyButton()
                }
                loadChallenge(data)
                showLessonStatistics(data.lesson)
                binding.tvTitle.text = data.lesson.cnTitle
                viewModel.fetchListenCarefullyData(data.lesson.id)
            }
        })

        viewModel.userProfileLive.observe(viewLifecycleOwner, object :
            ResultObserver<UserProfile?>() {
            // Start buttons need both profile and progress; this observer and the
            // trainProgressLive one each read the other's current value, so whichever arrives
            // second renders the buttons.
            override fun onSuccess(profile: UserProfile?) {
                if(profile != null){
                    val isMember = profile.isVip
                    val trainInfo = viewModel.trainProgressLive.value?.dataOrNull()
                    if (trainInfo != null) {
                        showStartButtons(isMember, trainInfo.process, trainInfo.totalCount)
                    }
                }
            }
        })
        viewModel.advBannerLive.observe(viewLifecycleOwner, object :
            ResultObserver<AdvBanner?>() {
            // A failed banner request hides the banner, while a null success leaves its visibility
            // as it was.
            override fun onError(throwable: Throwable) {
                binding.ivBanner.visibility = View.GONE
            }

            override fun onSuccess(banner: AdvBanner?) {
                if(banner != null){
                    binding.ivBanner.visibility = View.VISIBLE
                    imageLoader.loadUrl(banner.imageUrl).intoView(binding.ivBanner)
                }
            }
        })
        viewModel.listenButtonLive.observe(viewLifecycleOwner, object :ResultObserver<ButtonBean?>() {
            override fun onSuccess(buttonBean: ButtonBean?) {
                updateBuyButton(buttonBean)
            }
        })
        viewModel.trainProgressLive.observe(viewLifecycleOwner, object :
            ResultObserver<ExtensiveTrainProgress?>() {

            override fun onSuccess(trainProgress: ExtensiveTrainProgress?) {

                if (trainProgress != null) {
                    val profile = viewModel.userProfileLive.value?.dataOrNull()
                    if (profile != null) {
                        showStartButtons(profile.isVip, trainProgress.process, trainProgress.totalCount)
                    }
                }
            }
        })
        viewModel.crossProgressLive.observe(viewLifecycleOwner, object :
            ResultObserver<ExtensiveTrainProgress?>() {
            override fun onSuccess(trainProgress: ExtensiveTrainProgress?) {
                // Ignores results not caused by loadLesson; the flag is cleared before launching,
                // so a repeated emission does not open practice twice.
                if (!restarting) {
                    return
                }
                restarting = false
                launchPractice()
            }
        })
        viewModel.userSettingLive.observe(viewLifecycleOwner, object : ResultObserver<UserSetting?>(){
            override fun onSuccess(userSetting: UserSetting?) {
                handleUserSetting(userSetting!!)
            }
        })
        viewModel.trainSettingLive.observe(viewLifecycleOwner, object : ResultObserver<UserSetting?>(){
            override fun onSuccess(trainSetting: UserSetting?) {
                // After the upload from switchMode succeeds, a restart still has to clear
                // progress, which then launches through crossProgressLive; otherwise practice
                // launches at the stored startPosition.
                if (!settingPending) {
                    return
                }
                settingPending = false
                if (restarting) {
                    viewModel.lessonLive.value?.id?.let { lessonId ->
                        loadLesson(lessonId)
                    }
                } else {
                    launchPractice()
                }
            }
        })
    }
    /**
     * Fills the trial layout's purchase area, falling back to local strings when the server text
     * or description is empty, and hides the bubble when it has no text.
     */
    private fun updateBuyButton(bean: ButtonBean?){
        bean?.let { button ->
            expStartBinding?.let { binding ->
                if(button.bubbleText.isNullOrEmpty()){
                    binding.tvBuyTip.visibility = View.GONE
                } else {
                    binding.tvBuyTip.visibility = View.VISIBLE
                    binding.tvBuyTip.text = button.bubbleText
                }
                binding.tvButtonContent.text = if(button.text.isNullOrEmpty()) context?.getString(R.string.listen_vip_buy_text_8) else button.text
                binding.tvButtonSubContent.text = if(button.description.isNullOrEmpty()) context?.getText(R.string.learning_extensive_listen_carefully_openmember_tip) else button.description

            }
        }

    }
    /**
     * Every delivery replaces setting and resets initMode to the loaded mode, so a mode picked but
     * not yet uploaded is dropped when onResume refetches the setting.
     */
    private fun handleUserSetting(userSetting: UserSetting){
        setting = fromUserSetting(requireContext(),userSetting!!)
        initMode = setting.mode
        updateModeSelection()
    }
    /**
     * Trial practice always starts at position 0 without a restart prompt. The buy button opens
     * the configured redirect URL, or else a default membership page tagged with the course title,
     * falling back to cnTitle, or with an empty string when no lesson is loaded.
     */
    private fun bindExpButtons(){
        expStartBinding?.let { binding ->
            binding.tvExp.setOnClickListener {
                startPractice(false,0)
            }
            binding.buy.setOnClickListener {
                val lesson = viewModel.lessonLive.value
                val title = if(lesson != null) { if(TextUtils.isEmpty(lesson.courseTitle))lesson.cnTitle else lesson.courseTitle } else ""
                val bean = viewModel.listenButtonLive.value?.dataOrNull()
                val url = if(bean?.redirectUrl.isNullOrEmpty())String.format(
                    "https://web.vendor.example/grammy/landing/membership?utm_campaign=听力口语会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s",
                    "精听训练-入口",
                    title
                ) else bean?.redirectUrl
                UrlRouter.openUrl(requireActivity(), url)
            }
        }
    }
    private fun showLessonStatistics(lesson: Lesson?) {
        lesson?.let { lesson ->
            binding.cardStatistics.sentenceCount.text = lesson.sentencesCount.toString()
            binding.cardStatistics.wordCount.text = lesson.wordsCount.toString()
            // Speed is derived only when the server density is 0 and the duration is known: 600
            // words over 240 s gives 600 / 4 min = 150 words per minute.
            if (lesson.wordsDensity == 0 && lesson.lengthSec > 0) {
                val density = lesson.wordsCount / (lesson.lengthSec / 60f)
                binding.cardStatistics.speed.text = Math.round(density).toString()
            } else {
                binding.cardStatistics.speed.text = lesson.wordsDensity.toString()
            }
            // Estimated time assumes 20 s per sentence, rounded to minutes: 30 sentences give 600
            // / 60 = 10, and 7 give 140 / 60 ≈ 2.33, shown as 2.
            binding.cardStatistics.time.text =
                Math.round(lesson.sentencesCount * 20f / 60).toString()
        }
    }
    /**
     * selected is the progress count and count is the total. With count 10: 0 shows start at index
     * 0; 4 shows continue at index 4 plus a restart link; 10 or more shows the practice-again
     * label, which goes through the restart dialog.
     */
    private fun bindMemberButtons(selected: Int, count: Int) {
        memberStartBinding?.let { binding ->
            if (selected == 0) {
                binding.tvStart.setText(R.string.grammy_article_practice_start)
                binding.start.setOnClickListener {
                    startPractice(false, selected)
                }
                binding.tvRestart.visibility = View.GONE
            } else if (selected < count) {
                binding.tvStart.setText(R.string.grammy_article_practice_continue)
                binding.start.setOnClickListener {
                    startPractice(false, selected)
                }
                binding.tvRestart.visibility = View.VISIBLE
                binding.tvRestart.setOnClickListener {
                    startPractice(true, 0)
                }
            } else {
                binding.tvStart.text = "再次练习"
                binding.start.setOnClickListener {
                    startPractice( true, 0)
                }
                binding.tvRestart.visibility = View.GONE
            }
        }
    }
    private fun showRestartDialog() {
        restartDialog.show()
    }

    /**
     * The cellular-data prompt appears only when it has not yet been shown here, the stored
     * preference has not marked it shown, and the device is not on Wi-Fi; on confirm the same
     * branch runs.
     */
    private fun startPractice(
        isRestart: Boolean,
        startIndex: Int
    ) {
        if (!dialogShown && !ReviewPrefs.isCellularDataTipShown(requireContext()) && !NetworkUtils.isWifiConnected()) {
            showConfirmDialog(isRestart, startIndex)
            return
        }
        if (isRestart) {
            showRestartDialog()
        } else {
            startPracticeAt(startIndex)
        }
    }
    /**
     * Does nothing until setting loads. With an unchanged mode it launches at position right away;
     * otherwise it uploads the new mode first, and the trainSettingLive observer launches
     * afterwards.
     */
    private fun startPracticeAt(position: Int){
        if (!::setting.isInitialized || !::initMode.isInitialized) {
            return
        }
        if(initMode.mode == setting.mode.mode){
            restarting = false
            startPosition = position
            launchPractice()
        }else {
            switchMode(setting.mode,setting.rate,position,false)
        }
    }
    /**
     * Stores position and restart for the trainSettingLive observer, which acts only because
     * settingPending is set here.
     */
    private fun switchMode(mode: Mode, rate: Rate, position: Int, restart: Boolean){
        startPosition = position
        restarting = restart
        settingPending = true
        viewModel.uploadUserTrainSetting(mode,rate)

    }
    /**
     * Posts the start event before opening practice. Membership defaults to false when no profile
     * has loaded, and setting must already be initialized, since it is read here unchecked.
     */
    fun launchPractice(){
        EventBusPoster.postEvent(PracticeStartEvent())
        val profile = viewModel.userProfileLive.value?.dataOrNull()
        val isMember = profile?.isVip ?: false
       startActivity(ListenPracticeActivity.createIntent(requireContext(),viewModel.lessonLive.value,setting,startPosition,isMember))
    }
    fun showStartButtons(
        isMember: Boolean,
        selected: Int,
        count: Int
    ) {
        // A ViewStub has a parent only until it is inflated, so each layout is inflated and bound
        // at most once per view. Setting the stub's visibility afterwards applies to the inflated
        // layout.
        if (isMember) {
            if (binding.bottomButtonsContainer.stubStart.parent != null) {
                memberStartBinding = LayoutListenPracticeMemberStartBinding.bind(
                    binding.bottomButtonsContainer.stubStart.inflate()
                )
            }
            binding.bottomButtonsContainer.stubExpStart.visibility = View.GONE
            binding.bottomButtonsContainer.stubStart.visibility = View.VISIBLE
            bindMemberButtons(selected, count)
        } else {
            if (binding.bottomButtonsContainer.stubExpStart.parent != null) {
                expStartBinding =
                    LayoutListenPracticeExpStartBinding.bind(binding.bottomButtonsContainer.stubExpStart.inflate())
            }
            binding.bottomButtonsContainer.stubExpStart.visibility = View.VISIBLE
            binding.bottomButtonsContainer.stubStart.visibility = View.GONE
            bindExpButtons()
            // Applies any button content that arrived before the trial layout existed, since the
            // listenButtonLive observer skips it while expStartBinding is null.
            val bean = viewModel.listenButtonLive.value?.dataOrNull()
            updateBuyButton(bean)
        }
    }
    fun loadChallenge(reviewData: ExtensiveReviewActivity.ReviewData?){
        // The three requests run on the io scheduler, and zip emits once all three have produced a
        // value; any failure goes to the handler instead.
        val sectionsO =
            ExtensiveService.getInstance(requireContext()).userSummary.subscribeOn(Schedulers.io())

        val statisticsO = ListenService2.getInstance(requireContext()).listenStatistics.subscribeOn(
            Schedulers.io()
        )
        val luckyUserO = ListenService2.getInstance(requireContext()).luckyUserList.subscribeOn(
            Schedulers.io()
        )
        Observable
            .zip(sectionsO, statisticsO, luckyUserO
            ) { userSummary, listenStatistics, luckyUserPage ->
                ChallengeData(
                    userSummary!!,
                    listenStatistics!!,
                    luckyUserPage!!
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : SBRespHandler<ChallengeData>() {
                override fun onSuccess(data: ChallengeData) {
                    // VIP status comes from the review data passed in, defaulting to false when it
                    // has no profile.
                    val isVip = reviewData?.profile?.isVip ?: false
                    challengeWidget.updateContent(
                        true,
                        isVip,
                        data.userSummary,
                        data.listenStatistics,
                        data.luckyUserPage.objects
                    )
                }
            })
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExtensiveListenCarefullyBinding.inflate(inflater, container, false)
        // Logs the training analytics event only if the lesson is already loaded when the view is
        // created; the title and content come back through the view model's callback.
        viewModel.lessonLive.value?.let { lesson ->
            viewModel.resolveLessonTitle(lesson) { title, content ->
                ListenEventTracker.getInstance().logNewListenTraining(title, content)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the old views; a new view has fresh stubs, and showStartButtons
        // rebinds them.
        memberStartBinding = null
        expStartBinding = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        // Refetches progress and setting only when a value already exists, so coming back to the
        // screen refreshes them, while the first resume leaves loading to the normal flow.
        val trainProgress = viewModel.trainProgressLive.value?.dataOrNull()
        if (trainProgress != null) {
            viewModel.lessonLive.value?.id?.let { lessonId ->
                viewModel.fetchUserTrainProgress(lessonId)
            }
        }
        val userSetting = viewModel.userSettingLive.value?.dataOrNull()
        if (userSetting != null) {
            viewModel.fetchUserTrainSetting()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound before observers start, so the first delivered values find the views
        // already wired.
        bindLesson()
        observeViewModel()
    }
    /**
     * Holds the three zipped responses so onSuccess receives them together.
     */
    private data class ChallengeData(
        val userSummary: UserSummary,
        val listenStatistics: ListenStatistics,
        val luckyUserPage: Page<LuckyUserInfo>
    )
}
