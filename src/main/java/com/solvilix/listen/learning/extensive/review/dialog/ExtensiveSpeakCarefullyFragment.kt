/*
 * Shows a lesson's speaking-practice entry screen: lesson statistics, a banner, a choice between
 * speak and repeat modes, and bottom start buttons that differ for VIP and non-VIP users. All data
 * comes from the activity-scoped ExtensiveReviewViewModel, whose LiveData observers, registered in
 * onViewCreated, fill the views as results arrive. Profile and progress results are combined to
 * decide which ViewStub layout to inflate. Every start button goes through checkAndStart, which
 * may first show a cellular-data dialog and then either the restart dialog or startPracticeAt.
 * When the mode the user picked differs from the one loaded from settings, the new mode is
 * uploaded before launchPractice opens ExtensiveSpeakPracticeActivity.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import rx.android.schedulers.AndroidSchedulers

import app.analytics.ListenEventTracker
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.listen.R
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.FragmentExtensiveSpeakCarefullyBinding
import com.solvilix.listen.databinding.LayoutListenPracticeExpStartBinding
import com.solvilix.listen.databinding.LayoutListenPracticeMemberStartBinding
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.speak.ExtensiveSpeakPracticeActivity
import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.misc.cview.EasyDialog
import com.solvilix.listen.misc.image.ImageLoader
import listen.practice.dialog.CellularDataDialog
import kotlin.math.roundToInt
import network.NetworkUtils
import rx.schedulers.Schedulers
import listen.settings.ReviewPrefs

/**
 * 口语练习（精听）界面
 */
class ExtensiveSpeakCarefullyFragment : BaseFragment() {


    /**
     * Set in onCreateView; requireBinding asserts it is non-null, so any view access before then
     * throws.
     */
    private var binding: FragmentExtensiveSpeakCarefullyBinding? = null
    /**
     * Both stay null until setupBottomButtons inflates the matching ViewStub; the bind helpers
     * that use them do nothing while they are null.
     */
    private var memberStartBinding: LayoutListenPracticeMemberStartBinding? = null
    private var expStartBinding: LayoutListenPracticeExpStartBinding? = null
    /**
     * Set when the cellular-data dialog is shown, so checkAndStart shows it at most once per
     * fragment instance.
     */
    private var dialogShown = false

    private val viewModel: ExtensiveReviewViewModel by activityViewModels()
    /**
     * mSpeakMode is the mode currently picked on screen and mInitMode is the mode last loaded from
     * the server setting. Both are first set in applySetting, and comparing them decides whether a
     * start must upload the mode first.
     */
    private lateinit var mSpeakMode: SpeakMode
    private lateinit var mInitMode: SpeakMode
    /**
     * Read by launchPractice; restartFromBeginning, startPracticeAt and saveSpeakMode each write
     * it just before a launch.
     */
    private var startPosition = 0    // position to start from in practice
    /**
     * Replaced by the loaded setting in applySetting and passed unchanged to the practice
     * activity.
     */
    private var standardScore = 75   // default
    private lateinit var mIvSpeakStatus: ImageView
    private lateinit var mIvRepeatStatus: ImageView

    /**
     * Built on its first show, which happens only after the fragment has an activity and
     * resources.
     */
    private val mReStartDialog: EasyDialog by lazy {
        EasyDialog.Builder(requireActivity())
            .setLayoutResource(R.layout.dialog_extensive_practice_restart)
            .setWidthRatio(resources.getDimension(R.dimen.width140))
            .setHeightRatio(resources.getDimension(R.dimen.height95))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true)
            .create().apply {
                setViewClickListener(R.id.confirm) {
                    dismiss()
                    // Until the speak setting has loaded, confirming only closes the dialog and
                    // nothing starts.
                    if (!::mInitMode.isInitialized || !::mSpeakMode.isInitialized) return@setViewClickListener
                    when {
                        // If the mode is unchanged, practice restarts at position 0 at once;
                        // otherwise the new mode is uploaded first and practice launches at 0 only
                        // after the upload succeeds.
                        mInitMode.mode == mSpeakMode.mode -> {
                            restartFromBeginning()
                        }
                        else -> {
                            saveSpeakMode(mSpeakMode, 0)
                        }
                    }
                }

                setViewClickListener(R.id.cancel) {
                    mReStartDialog.dismiss()
                }
            }
    }

    private fun restartFromBeginning() {
        startPosition = 0
        launchPractice()
    }

    /**
     * Shows the cellular-data dialog. Confirming continues with the same branch checkAndStart
     * would have taken without it, and cancelling starts nothing.
     */
    private fun showMembershipDialog(clearProgress: Boolean, startPos: Int) {
        val dialog = CellularDataDialog()
        dialog.setConfirmListener(object : CellularDataDialog.ConfirmListener {
            override fun onConfirm() {
                //点击重新学习时
                if (clearProgress) showRestartDialog() else startPracticeAt(startPos)
            }

            override fun onCancel() {
            }
        })
        dialog.show(childFragmentManager, null)
        // Marked as shown as soon as the dialog opens, whatever the user then picks, so a later
        // start skips straight to practice or the restart dialog.
        dialogShown = true
    }

    private val mImageLoader: ImageLoader by lazy { ImageLoader(requireContext()) }

    private fun requireBinding() = binding!!


    /**
     * Asserts that both the lesson and the profile's VIP flag are loaded; if either is still
     * missing, the non-null assertions throw.
     */
    private fun launchPractice() {
        val intent = ExtensiveSpeakPracticeActivity.createIntent(
            requireContext(),
            viewModel.lessonLive.value!!,
            mSpeakMode,
            startPosition,
            standardScore,
            viewModel.userProfileLive.value?.dataOrNull()?.isVip!!
        )
        startActivity(intent)
    }

    /**
     * Clears both icons first so exactly one is selected for SPEAK or REPEAT; any other mode
     * leaves both unselected.
     */
    private fun updateModeIcons() {
        mIvSpeakStatus.isSelected = false
        mIvRepeatStatus.isSelected = false
        when (mSpeakMode) {
            SpeakMode.SPEAK -> mIvSpeakStatus.isSelected = true
            SpeakMode.REPEAT -> mIvRepeatStatus.isSelected = true
            else -> {}
        }
    }

    // ===== UI setup =====
    private fun setupViews() {
        // stats from lesson
        bindLessonStats(viewModel.lessonLive.value)
        // Also filled by the lessonLive observer; this call covers a lesson that is already loaded
        // when the view is created.
        viewModel.lessonLive.value?.cnTitle?.let { requireBinding().tvTitle.text = it }

        // The course link is hidden when the lesson has no course id or is trending; otherwise
        // clicking it opens that course.
        viewModel.lessonLive.value?.let { lesson ->
            if (lesson.courseId.isEmpty() || lesson.isTrending) {
                requireBinding().tvGotoCourse.visibility = View.GONE
            } else {
                requireBinding().tvGotoCourse.visibility = View.VISIBLE
                requireBinding().tvGotoCourse.setOnClickListener {
                    val intent = ExtensiveCourseActivity.createIntent(activity, lesson.courseId)
                    activity?.startActivity(intent)
                }
            }
        }

        // 模式只在设置加载后才可切换
        val clickListener = View.OnClickListener { v ->
            when (v) {
                // Clicks made before the speak setting loads leave the mode unset and the icons
                // unchanged.
                requireBinding().modeSpeak -> if (::mSpeakMode.isInitialized) mSpeakMode = SpeakMode.SPEAK
                requireBinding().modeRepeat -> if (::mSpeakMode.isInitialized) mSpeakMode = SpeakMode.REPEAT
            }
            if (::mSpeakMode.isInitialized) updateModeIcons()
        }
        requireBinding().modeSpeak.setOnClickListener(clickListener)
        requireBinding().modeRepeat.setOnClickListener(clickListener)

        requireBinding().ivBanner.setOnClickListener {
            // Opens the banner link only when the last banner result was a success with data.
            viewModel.advBannerLive.value?.dataOrNull()?.let {
                UrlRouter.openUrl(requireContext(), it.redirectUrl)
            }
        }
    }

    // ===== Observers =====
    private fun initViewModelObserver() {
        // A review result starts the speaking-data fetch for its lesson, and for a non-VIP profile
        // also fetches the purchase button text.
        viewModel.reviewLive.observe(viewLifecycleOwner, object : ResultObserver<ExtensiveReviewActivity.ReviewData?>() {
            override fun onSuccess(data: ExtensiveReviewActivity.ReviewData?) {
                val lesson = data?.lesson

                lesson?.id?.let { viewModel.fetchSpeakCarefullyData(it) }
                if (data?.profile?.isVip == false) {
                    viewModel.fetchListenCarefullyButton()
                }
            }
        })
        // Profile and progress can arrive in either order. Each observer reads the other's current
        // value, so the bottom buttons are built when the second one arrives and rebuilt on every
        // later update of either.
        viewModel.userProfileLive.observe(viewLifecycleOwner, object : ResultObserver<UserProfile?>() {
            override fun onSuccess(profile: UserProfile?) {
                profile?.let {
                    val vip = it.isVip
                    val process = viewModel.speakProgressLive.value?.dataOrNull()?.process
                    if (process != null) {
                        setupBottomButtons(vip, process)
                    }
                }
            }
        })
        viewModel.advBannerLive.observe(viewLifecycleOwner, object : ResultObserver<AdvBanner?>() {
            // On error the banner is hidden; a successful but null banner leaves its visibility as
            // it was.
            override fun onError(e: Throwable) {
                requireBinding().ivBanner.visibility = View.GONE
            }

            override fun onSuccess(banner: AdvBanner?) {
                banner?.let {
                    requireBinding().ivBanner.visibility = View.VISIBLE
                    mImageLoader.loadUrl(it.imageUrl).intoView(requireBinding().ivBanner)
                }
            }
        })

        viewModel.lessonLive.observe(viewLifecycleOwner) { lesson ->
            bindLessonStats(lesson)
            requireBinding().tvTitle.text = lesson.cnTitle
            // Every new lesson value rebinds the statistics and title and starts a new listen data
            // fetch for that lesson id.
            viewModel.fetchListenCarefullyData(lesson.id)
        }

        viewModel.listenButtonLive.observe(viewLifecycleOwner, object : ResultObserver<ButtonBean?>() {
            override fun onSuccess(bean: ButtonBean?) {
                bindMemberButton(bean)
            }
        })

        viewModel.speakProgressLive.observe(viewLifecycleOwner, object : ResultObserver<ExtensiveSpeakTrainProgress?>() {
            override fun onSuccess(progress: ExtensiveSpeakTrainProgress?) {
                progress?.let {
                    val vip = viewModel.userProfileLive.value?.dataOrNull()?.isVip
                    vip?.let {
                        setupBottomButtons(it, progress.process)
                    }
                }

            }
        })

        viewModel.speakSettingLive.observe(viewLifecycleOwner, object : ResultObserver<SpeakUserSetting?>() {
            override fun onSuccess(setting: SpeakUserSetting?) {
                applySetting(setting!!)
            }
        })

    }

    /**
     * Empty bubble, text or description values fall back to hidden or string-resource defaults.
     * This has no effect before the non-VIP layout is inflated, which is why setupBottomButtons
     * calls it again after inflating.
     */
    private fun bindMemberButton(bean: ButtonBean?) {
        bean?.let {
            expStartBinding?.apply {
                if (bean.bubbleText.isNullOrEmpty()) {
                    tvBuyTip.visibility = View.GONE
                } else {
                    tvBuyTip.visibility = View.VISIBLE
                    tvBuyTip.text = it.bubbleText
                }
                tvButtonContent.text =
                    if (it.text.isNullOrEmpty()) context?.getString(R.string.listen_vip_buy_text_8) else it.text
                tvButtonSubContent.text =
                    if (it.description.isNullOrEmpty()) context?.getText(R.string.learning_extensive_listen_carefully_openmember_tip) else it.description
            }
        }
    }

    /**
     * An unknown mode value falls back to SPEAK. mInitMode is set to the same value, so right
     * after a load the two match and a start skips the upload. Each reload, such as the one in
     * onResume, replaces any mode picked but not saved.
     */
    private fun applySetting(setting: SpeakUserSetting) {
        standardScore = setting.standardScore
        this.mSpeakMode = when (val mode = setting.mode) {
            SpeakMode.SPEAK.mode -> SpeakMode.SPEAK
            SpeakMode.REPEAT.mode -> SpeakMode.REPEAT
            else -> SpeakMode.SPEAK
        }
        mInitMode = mSpeakMode
        updateModeIcons()
    }

    private fun bindLessonStats(lesson: Lesson?) {
        lesson?.let {
            requireBinding().cardStatistics.sentenceCount.text = it.sentencesCount.toString()
            requireBinding().cardStatistics.wordCount.text = it.wordsCount.toString()
            // Without a speed value, words per minute are estimated from the length: 300 words
            // over 120 seconds gives 300 / 2.0 = 150.
            if (it.wordsDensity == 0 && it.lengthSec > 0) {   // 没有语速数据时按时长估算
                val ww = (it.wordsCount / (it.lengthSec / 60f)).roundToInt()
                requireBinding().cardStatistics.speed.text = ww.toString()
            } else {
                requireBinding().cardStatistics.speed.text = it.wordsDensity.toString()
            }
            // Estimated time assumes 20 seconds per sentence: 12 sentences give 12 * 20 / 60 = 4
            // minutes.
            val minutes = (it.sentencesCount * 20f / 60).roundToInt()
            requireBinding().cardStatistics.time.text = minutes.toString()
        }
    }

    private fun bindExpStartListeners() {
        expStartBinding?.apply {
            // The trial button always starts at position 0 without offering a restart.
            tvExp.setOnClickListener { view ->
                checkAndStart(false, startPos = 0)
            }
            buy.setOnClickListener { view ->
                val lesson = viewModel.lessonLive.value
                val title = if (lesson != null) {
                    // The course title is used for the link parameter, falling back to the
                    // lesson's Chinese title when it is empty, and to an empty string when no
                    // lesson is loaded.
                    if (TextUtils.isEmpty(lesson.courseTitle)) lesson.cnTitle else lesson.courseTitle
                } else {
                    ""
                }
                val bean = viewModel.listenButtonLive.value?.dataOrNull()
                // Uses the button's redirect URL when it has one; otherwise builds the landing URL
                // with the entry name and title.
                val url = if (bean != null) {
                    if (TextUtils.isEmpty(bean.redirectUrl)) {
                        val format = "https://web.example/grammy/landing/membership?utm_campaign=听力会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s"
                        String.format(format, "口语训练-入口", title)
                    } else bean.redirectUrl
                } else {
                    val format = "https://web.example/grammy/landing/membership?utm_campaign=听力会员&utm_source=示例应用&utm_medium=App&utm_term=%s&utm_content=%s"
                    String.format(format, "口语训练-入口", title)
                }
                UrlRouter.openUrl(requireActivity(), url)
            }
        }

    }

    private fun bindMemberStartView(progress: Int) {
        memberStartBinding?.apply {
            tvRestart.setOnClickListener {
                checkAndStart(true, startPos = 0)
            }
            // With saved progress, the start button reads as continue and resumes at that
            // position, and the restart button is shown; with 0 the restart button is hidden.
            val startText = if (progress > 0)
                R.string.grammy_article_practice_continue
            else
                R.string.grammy_article_practice_start
            tvStart.setText(startText)
            start.setOnClickListener {
                checkAndStart(false, progress)
            }
            if (progress > 0) {
                tvRestart.visibility = View.VISIBLE
            } else {
                tvRestart.visibility = View.GONE
            }
        }
    }

    private fun showRestartDialog() {
        mReStartDialog.show()
    }

    /**
     * The cellular dialog appears only if it has not been shown in this fragment, the saved tip
     * flag is unset and Wi-Fi is not connected. On mobile data with the flag unset, the first
     * start shows the dialog and later starts skip it.
     */
    private fun checkAndStart(clearProgress: Boolean, startPos: Int) {
        if (!dialogShown &&
            !ReviewPrefs.isCellularDataTipShown(requireContext()) &&
            !NetworkUtils.isWifiConnected()
        ) {
            // The dialog's confirm button resumes the same branch, so the restart or start choice
            // is carried through it.
            showMembershipDialog(clearProgress, startPos)
        } else {
            if (clearProgress) {
                showRestartDialog()
            } else {
                startPracticeAt(startPos)
            }
        }
    }

    private fun startPracticeAt(startPos: Int) {
        // Starts do nothing until the speak setting has loaded both mode fields.
        if (!::mInitMode.isInitialized || !::mSpeakMode.isInitialized) return
        when {
            (mInitMode.mode == mSpeakMode.mode) -> {
                startPosition = startPos
                launchPractice()
            }
            else -> {
                saveSpeakMode(mSpeakMode, startPos)
            }
        }
    }

    private fun saveSpeakMode(speakMode: SpeakMode, startPos: Int) {
        // The position is stored before the asynchronous upload so that launchPractice uses it
        // when the upload succeeds.
        startPosition = startPos
        val speakUserSetting = SpeakUserSetting()
        speakUserSetting.mode = speakMode.mode
        showProgressDialog()
        // Uploads only the mode on an IO thread and handles the result on the main thread.
        val subscribe = ExtensiveService.getInstance(context)
            .uploadUserSpeakSetting(speakUserSetting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SBRespHandler<SpeakUserSetting?>() {
                    // On failure the progress dialog closes and practice does not start.
                    override fun onFailure(e: RespException?) {
                        dismissProgressDialog()
                    }

                    override fun onSuccess(speakUserSetting: SpeakUserSetting?) {
                        dismissProgressDialog();
                        launchPractice()
                    }

                    override fun onStart() {
                        showProgressDialog()
                    }
                }
            )
        // The subscription is handed to the view model, which keeps track of it.
        viewModel.addSubscription(subscribe)
    }

    /**
     * A ViewStub still has a parent only until it is inflated, so each layout is inflated once.
     * Later calls, such as a progress refresh, only switch visibility and rebind listeners and
     * texts.
     */
    fun setupBottomButtons(vip: Boolean, progress: Int) {
        if (vip) {
            if (requireBinding().bottomButtonsContainer.stubStart.parent != null) {
                memberStartBinding = LayoutListenPracticeMemberStartBinding.bind(
                    requireBinding().bottomButtonsContainer.stubStart.inflate()
                )
            }
            requireBinding().bottomButtonsContainer.stubExpStart.visibility = View.GONE
            requireBinding().bottomButtonsContainer.stubStart.visibility = View.VISIBLE
            bindMemberStartView(progress)
        } else {
            if (requireBinding().bottomButtonsContainer.stubExpStart.parent != null) {
                expStartBinding = LayoutListenPracticeExpStartBinding.bind(
                    requireBinding().bottomButtonsContainer.stubExpStart.inflate()
                )
            }
            requireBinding().bottomButtonsContainer.stubExpStart.visibility = View.VISIBLE
            requireBinding().bottomButtonsContainer.stubStart.visibility = View.GONE
            bindExpStartListeners()
            // Applies button text that was already loaded, because the listenButtonLive observer
            // may have fired before this layout existed.
            bindMemberButton(viewModel.listenButtonLive.value?.dataOrNull())
        }
    }

    // ===== Fragment lifecycle =====

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExtensiveSpeakCarefullyBinding.inflate(inflater, container, false)
        // If a lesson is already loaded, its title is resolved and the oral-training event is
        // logged with the resulting id and position.
        viewModel.lessonLive.value?.let { lesson ->
            viewModel.resolveLessonTitle(lesson) { lessonId, position ->
                ListenEventTracker.getInstance().logNewOralTraining(lessonId, position)
            }
        }
        // The status icons are looked up inside their included layouts, and they must be set
        // before any setting is applied.
        mIvSpeakStatus = requireBinding().speakStatus.findViewById(R.id.speak_status)
        mIvRepeatStatus = requireBinding().repeatStatus.findViewById(R.id.repeat_status)
        return requireBinding().root
    }

    override fun onResume() {
        super.onResume()
        // Only data loaded before is refetched, so returning to this screen refreshes the progress
        // and the mode setting.
        if (viewModel.speakProgressLive.value?.dataOrNull() != null) {
            viewModel.lessonLive.value?.id?.let { viewModel.fetchSpeakTrainProcess(it) }
        }
        if (viewModel.speakSettingLive.value?.dataOrNull() != null) {
            viewModel.fetchSpeakUserTrainSetting()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the observers are attached, because observers fire right away
        // with current values and write into those views.
        setupViews()
        initViewModelObserver()
    }

}
