/*
 * Runs the exercise page for extensive listening: it lists a title item and single-choice
 * questions, lets the user submit or clear answers, and controls the lesson audio through a bound
 * review service. Data arrives through the view model shared with the host activity. A successful
 * review emission binds the service, builds the question list and may request the promo button.
 * Later profile and button emissions patch the title item in place. Once the service connects, a
 * wrapper around the remote core forwards player events to the listener stub, and lesson
 * completion while resumed starts a cancellable 15-second countdown to the next lesson.
 */
package com.solvilix.listen.learning.extensive.review.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.R
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.ExtensiveExerciseChoice
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.common.model.hasSelectedChoice
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.hasSelectedChoice
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.FragmentExtensiveDoExerciseBinding
import com.solvilix.listen.databinding.LayoutDialogConfirmBinding
import com.solvilix.listen.learning.extensive.core.ExtensiveCore
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper
import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.misc.cview.EasyDialog
import com.solvilix.listen.misc.ws.dialog.WordDialog
import logging.Logger
import app.analytics.ListenEventTracker
import com.solvilix.base.android.AppContextHolder
import app.util2.ToastUtils
import app.viewmodel.Result
import presenter.ActivityPresenter
import comment.ChoiceAdapter
import comment.Exercise
import comment.SingleSelectViewHolder
import comment.TitleViewHolder
import listen.list.TypedItem
import settings.ListenSettings
import usedtime.UsedTimeSync

class ExtensiveDoExciseFragment : BaseFragment() {
    private var _binding: FragmentExtensiveDoExerciseBinding? = null

    /**
     * Valid only between onCreateView and view teardown; any access before inflation throws from
     * the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Created once in onCreate, started in onResume and stopped in onPause, so used-time syncing
     * covers only the resumed span.
     */
    private var syncHandle: UsedTimeSync.SyncHandle? = null

    /**
     * Set when bindService returns true or when the connection reports connected; onDestroy reads
     * it to decide whether to unbind.
     */
    private var bound = false
    private var seeking = false

    /**
     * Written from the service connection callbacks and read by click handlers, the countdown and
     * listener callbacks; it is null before connection and after disconnection, so every use goes
     * through a safe call.
     */
    @Volatile
    private var coreWrapper: ExtensiveCoreWrapper? = null
    /**
     * Last VIP flag seen from the profile; each SingleSelectItem built in bindQuestions receives
     * it, and the adapter's hintShown mirrors it.
     */
    private var isVip: Boolean = false
    /**
     * True only between onResume and onPause; renderCompleted checks it so the auto-next countdown
     * never starts while the page is not in front.
     */
    private var isResumed: Boolean = false
    /**
     * Lesson last reported by renderPlay; renderCompleted compares against it so only completion
     * of that lesson shows the next-play tip.
     */
    private var currentLesson: Lesson? = null

    /**
     * Scoped to the activity, so state survives this fragment's view being recreated and is shared
     * with the host.
     */
    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    /**
     * Registered with the wrapper in onCoreConnected, then released and removed in onDestroy.
     */
    private val listener: ExtensiveListenerStub = ReviewListenerStub()

    // 倒计时相关
    private var countdown = 15
    /**
     * Bound to the main looper so the countdown can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run with countdown above zero decrements it, updates the tip text and reposts itself
     * one second later. Trace from startCountdown: at 1 s countdown goes 15 to 14, and at 15 s it
     * reaches 0. The run at 16 s takes the else branch, hides the tip, resets to 15 and advances
     * the core to the next lesson.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (countdown > 0) {
                countdown--
                binding.tvNextPlayTip.text = "将在 ${countdown}s 后进入下一篇播放"
                handler.postDelayed(this, 1_000)
            } else {
                binding.llNextPlayTip.visibility = View.GONE
                // Drops any other pending copy of the task, such as one posted by a second
                // startCountdown call.
                handler.removeCallbacks(this)
                // Reset so the next completion counts down from 15 again.
                countdown = 15
                coreWrapper?.next()
            }
        }
    }

    /**
     * Created lazily on the first word tap; dismissing it clears the adapter's selection, so the
     * highlighted word does not stay marked.
     */
    private val searchDialog: WordDialog by lazy {
        WordDialog(activity).apply {
            setVisibilityListener(object : ActivityPresenter.VisibilityListener {
                override fun onDismissed(presenter: ActivityPresenter<*>?) {
                    adapter.clearSelection()
                }

                override fun onAttached(
                    presenter: ActivityPresenter<*>?,
                    attribute: WindowAttribute?,
                ) {}
            })
        }
    }

    /**
     * Connection hands the binder to onCoreConnected. A disconnect, which Android reports when the
     * service process goes away, drops the wrapper.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            logInfo("service connected")
            onCoreConnected(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            logInfo("service disconnected")
            onCoreDisconnected()
        }
    }

    /**
     * Lazy and built with requireContext, so the first access must happen while attached;
     * setupViews makes that first access.
     */
    private val adapter: ChoiceAdapter by lazy {
        ChoiceAdapter(requireContext()).apply {
            setListener(object : Exercise.ExerciseActionListener {
                override fun onOptionChanged(position: Int) {
                }

                override fun onQuestionContentShown(qId: String?, maxVisibleLines: Int) {
                    ListenEventTracker.getInstance().logQuestionContentShow()
                }

                // Every option click rechecks all questions, so submit becomes enabled only once
                // each one has a valid choice.
                override fun onQuestionOptionClick() {
                    updateSubmitEnabled()
                    ListenEventTracker.getInstance().logQuestionsOptionClick()
                }

                // Shows the word lookup and sets countMutable to 3, the one value for which the
                // count observer keeps the dialog open. The tapped position is selected, and any
                // previous selection is cleared only when it differs.
                override fun onWordClick(word: String, position: Int) {
                    searchDialog.showWord(word)
                    viewModel.countMutable.value = 3
                    if (adapter.selectedPosition != position) {
                        adapter.clearSelection()
                        adapter.selectPosition(position)
                    }
                    ListenEventTracker.getInstance().logLongPress(0, word)
                }

                // Opens the button's redirectUrl when the button LiveData holds a result with a
                // non-empty URL; otherwise it falls back to the fixed link. activity!! throws if
                // the fragment is detached.
                override fun onButtonClick(buttonContent: String) {
                    val data = viewModel.officialButtonLive.value

                    val target = data?.dataOrNull()?.redirectUrl.takeIf {
                        data != null && !it.isNullOrEmpty()
                    } ?: "https://links.vendor.example/t/cJs"

                    UrlRouter.openUrl(activity!!, target)
                    ListenEventTracker.getInstance().logLessonAdClick(
                        viewModel.officialButtonLive.value?.dataOrNull()?.title,
                    )
                }
            })
        }
    }

    fun logDebug(msg: String) {
        Logger.debug(tag, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so a single handle serves the fragment
        // across view recreations.
        syncHandle = UsedTimeSync.createHandle(1, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentExtensiveDoExerciseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are set up before observing, because LiveData delivers its current
        // value immediately and the observers write into the adapter and binding.
        setupViews()
        bindViewModelObservers()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        syncHandle?.start("ExtensiveDoExciseFragment onResume")
    }

    override fun onPause() {
        // Sync stops before super.onPause, mirroring onResume, which starts it after super.
        syncHandle?.stop("ExtensiveDoExciseFragment onPause")
        super.onPause()
        isResumed = false
    }

    /**
     * The listener is released and detached before unbinding. The service is only unbound if a
     * bind request succeeded, since unbinding a connection that never bound would throw.
     */
    override fun onDestroy() {
        handler.removeCallbacks(countdownTask)
        listener.release()
        coreWrapper?.removeListener(listener)
        if (bound) {
            context?.unbindService(serviceConnection)
        }
        super.onDestroy()
    }

    private fun logError(msg: String, throwable: Throwable) {
        Logger.error(tag, msg, throwable)
    }

    private fun logInfo(msg: String) {
        Logger.info(tag, msg)
    }

    /**
     * Returns early once the button LiveData holds any value, so repeated review emissions do not
     * refetch. Otherwise it fetches only for users who are neither VIP nor big member. A null
     * profile fails both `== true` checks, so it counts as a non-member and triggers the fetch.
     */
    private fun fetchDoExerciseButtonIfNeeded(data: ExtensiveReviewActivity.ReviewData) {
        if (viewModel.officialButtonLive.value != null) return
        if (data.profile?.isVip != true && data.profile?.isBigMember != true) {
            viewModel.fetchDoExerciseButton()
        }
    }

    @SuppressLint("DefaultLocale")
    private fun onCoreConnected(binder: IBinder) {
        bound = true
        coreWrapper = object : ExtensiveCoreWrapper(ExtensiveCore.Stub.asInterface(binder)) {
            override fun onRemoteError(exception: RemoteException) {
                logError("remote error, ", exception)
            }
        }
        coreWrapper?.addListener(listener)
        if (coreWrapper?.isPlaying == true) {
            showPlayIcon()
        } else {
            showPauseIcon()
        }
        showProgress(coreWrapper?.position ?: 0, coreWrapper?.duration ?: 0)
    }

    /**
     * Only the wrapper is dropped; later safe calls on it become no-ops until a new connection
     * arrives.
     */
    private fun onCoreDisconnected() {
        coreWrapper = null
    }

    private fun showPauseIcon() {
        binding.ivMediaSwitch.setImageResource(R.drawable.icon_extensive_do_exercise_pause)
    }

    private fun showPlayIcon() {
        binding.ivMediaSwitch.setImageResource(R.drawable.icon_extensive_do_exercise_play)
    }

    private fun setupViews() {
        // An ended or idle player is re-prepared with the current lesson and resumed; otherwise
        // the tap toggles between pause and resume. The tracking call reads isPlaying after that
        // toggle.
        binding.ivMediaSwitch.setOnClickListener {
            coreWrapper?.let { wrapper ->
                if (wrapper.isEnded || wrapper.isIdling) {
                    retryPlayback()
                } else {
                    if (wrapper.isPlaying) {
                        wrapper.pause()
                    } else {
                        wrapper.resume()
                    }
                }

                ListenEventTracker.getInstance().logQuestionsPlayBtnClick(wrapper.isPlaying)
            }
        }

        // Holds the time of the last accepted click; a click must come more than 1500 ms later to
        // count. Example: clicks at 10000, 11200 and 11600 ms run, are ignored and run
        // respectively, since 1200 is not above 1500 while 1600 is.
        var isClicked = 0L
        binding.btnSubmit.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - isClicked > 1500) {
                isClicked = clickTime
                ListenEventTracker.getInstance().logQuestionsBtnClick(binding.btnSubmit.text.toString())
                // The adapter's submitted state decides the button's role: re-answer after a
                // submission, submit otherwise.
                if (adapter.isSubmitted) {
                    onReAnswerClick()
                } else {
                    submitAnswers()
                }
            }
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = true
                // Progress uses the core's own units because showProgress sets max from the core's
                // duration. Playback resumes after every drag, even if it was paused.
                coreWrapper?.seek(seekBar.progress.toLong())
                coreWrapper?.resume()
            }

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
            }
        })
        // Adds a bottom offset of width48 to the last adapter item only, leaving the other items
        // unchanged.
        binding.doExerciseRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                if (layoutParams.viewLayoutPosition == adapter.itemCount - 1) {
                    outRect.bottom = resources.getDimension(R.dimen.width48).toInt()
                }
            }
        })
        binding.doExerciseRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.doExerciseRecyclerView.adapter = adapter
        // Cancelling hides the tip, removes the pending tick and resets to 15, so the core is not
        // advanced.
        binding.tvNextPlayCancel.setOnClickListener {
            binding.llNextPlayTip.visibility = View.GONE
            handler.removeCallbacks(countdownTask)
            countdown = 15
        }
    }

    private fun bindViewModelObservers() {
        viewModel.reviewLive.observe(
            viewLifecycleOwner,
            object : ResultObserver<ExtensiveReviewActivity.ReviewData?>() {
                // A null review is ignored, so nothing binds, fetches or logs for it.
                override fun onSuccess(data: ExtensiveReviewActivity.ReviewData?) {
                    if (data == null) {
                        return
                    }

                    // bindService is called on every successful review emission. The bound flag is
                    // set once a bind request succeeds.
                    if (context?.bindService(
                            ExtensiveReviewService.createIntent(activity),
                            serviceConnection,
                            Context.BIND_AUTO_CREATE,
                        ) == true
                    ) {
                        bound = true
                    }

                    // Runs after the bind attempt on every successful emission; the early return
                    // inside it prevents a repeat fetch.
                    fetchDoExerciseButtonIfNeeded(data)
                    val profile = data.profile
                    val lesson = data.lesson
                    searchDialog.setLessonId(lesson.id)

                    // When questions are null the list is not rebuilt, and tracking reports
                    // isTrending as false.
                    val questions = data.questions
                    var isTrending = false
                    if (questions != null) {
                        isTrending = questions.isTrending
                        bindQuestions(questions)
                    }
                    ListenEventTracker.getInstance().logQuestionsPv(
                        lessonId = lesson.id,
                        lessonTitle = lesson.cnTitle,
                        courseId = lesson.courseId,
                        courseName = lesson.courseTitle,
                        isVip = profile.isVip,
                        isVipLesson = lesson.memberOnly,
                        isTrending = isTrending,
                    )
                }
            },
        )

        viewModel.speakStateLive.observe(viewLifecycleOwner, object : ResultObserver<Any?>() {
            override fun onError(throwable: Throwable) {
                showToast(throwable.message)
            }

            // On success it reveals answers, marks the adapter submitted and switches the button
            // to re-answer. It also stores the lesson's answered state with false, where
            // clearAnswers passes true.
            override fun onSuccess(data: Any?) {
                adapter.updateOptions(true)
                adapter.isSubmitted = true
                binding.btnSubmit.setText(R.string.re_answer)
                viewModel.lessonLive.value?.id?.let { id ->
                    ListenSettings.updateLessonAnswered(activity, false, id)
                }
            }
        })

        viewModel.countMutable.observe(viewLifecycleOwner) {
            // Any value other than 3, including null, closes the word dialog.
            if (it == null || it != 3) searchDialog.dismiss()
        }

        viewModel.userProfileLive.observe(
            viewLifecycleOwner,
            object : ResultObserver<UserProfile?>() {
                // Ignored until the list is built, because bindQuestions reads the profile itself
                // when it builds. The VIP flag and hint visibility are updated only on change. The
                // loop then handles the first TitleItem only. Example: title at position 0 and the
                // user becomes VIP, so openMember goes from true to false and position 0 is
                // rebound with a non-null payload for a partial update.
                override fun onSuccess(data: UserProfile?) {
                    if (data == null) {
                        return
                    }
                    val mutableList = adapter.items
                    if (mutableList.isEmpty()) {
                        return
                    }
                    if (isVip != data.isVip) {
                        isVip = data.isVip
                        adapter.hintShown = isVip
                    }
                    var position = 0
                    for (item in mutableList) {
                        if (item is TitleViewHolder.TitleItem) {
                            val isOpenMember = !data.isBigMember && !data.isVip
                            if (isOpenMember != item.openMember) {
                                item.openMember = isOpenMember
                                adapter.notifyItemChanged(position, "")
                                return
                            }
                            break
                        }
                        position++
                    }
                }
            },
        )

        viewModel.officialButtonLive.observe(
            viewLifecycleOwner,
            object : ResultObserver<ButtonBean?>() {
                // Ignores empty button text and a list that is not built yet. It patches only the
                // first TitleItem's content and rebinds that item when the text differs. The ad
                // line is logged for every emission that passes those checks, whether or not the
                // text changed.
                override fun onSuccess(data: ButtonBean?) {
                    if (data == null || data.text.isNullOrEmpty()) {
                        return
                    }
                    val itemArrayList = adapter.items
                    if (itemArrayList.isEmpty()) {
                        return
                    }
                    var i = 0
                    for (item in itemArrayList) {
                        if (item is TitleViewHolder.TitleItem) {
                            if (data.text != item.content) {
                                item.content = data.text
                                adapter.notifyItemChanged(i, "")
                            }
                            break
                        }
                        i++
                    }
                    ListenEventTracker.getInstance().logLessonAdLine(data.title)
                }
            },
        )
    }

    /**
     * Prepares with whatever lesson the view model holds, which may be null, then resumes.
     */
    private fun retryPlayback() {
        coreWrapper?.prepare(viewModel.lessonLive.value)
        coreWrapper?.resume()
    }

    private fun onReAnswerClick() {
        // Confirm type 0 or 2 asks first, 1 clears at once and any other value does nothing.
        when (ListenSettings.getConfirmType(context)) {
            0, 2 -> {
                showClearConfirmDialog()
            }

            1 -> {
                clearAnswers()
            }

            else -> {}
        }
    }

    /**
     * Returns to the unanswered state: the button shows submit and stays disabled until
     * updateSubmitEnabled sees a valid choice for every question.
     */
    private fun clearAnswers() {
        binding.btnSubmit.setText(R.string.confirm_commit)
        binding.btnSubmit.isEnabled = false
        adapter.isSubmitted = false
        adapter.updateOptions(false)
        viewModel.lessonLive.value?.id?.let { id ->
            ListenSettings.updateLessonAnswered(activity, true, id)
        }
    }

    /**
     * Builds the title item first, but only when the lesson has a cnTitle. Its content comes from
     * a successful button result and openMember from a successful profile. Then one
     * SingleSelectItem is added per question of type 1; other types are skipped.
     */
    private fun bindQuestions(questions: ExtensiveExerciseQuestions?) {
        val itemArrayList = ArrayList<TypedItem>()
        var isHasSelectedChoice = false

        viewModel.lessonLive.value?.cnTitle?.let { title ->
            val item = TitleViewHolder.TitleItem(title)
            val buttonResultData = viewModel.officialButtonLive.value

            if (buttonResultData is Result.Success) {
                val button = buttonResultData.data

                if (button != null) {
                    item.content = button.text
                }
            }

            val userProfileResultData = viewModel.userProfileLive.value

            if (userProfileResultData is Result.Success) {
                val userProfile = userProfileResultData.data
                if (userProfile != null) {
                    item.openMember = !userProfile.isVip && !userProfile.isBigMember
                }
            }
            itemArrayList.add(item)
        }
        val lessonId = viewModel.lessonLive.value?.id.orEmpty()
        val isAnswered = ListenSettings.hasLessonAnswered(activity, lessonId)
        if (questions != null) {
            for (question in questions.objects) {
                if (question.type == 1) {
                    // Overwritten on each type-1 question, while any question without a choice
                    // disables submit. Example: the first question has a choice and the second has
                    // none, so the final flag is false and the button is disabled.
                    isHasSelectedChoice = question.hasSelectedChoice() && !isAnswered

                    if (!isHasSelectedChoice) {
                        binding.btnSubmit.isEnabled = false
                    }

                    val choiceQuestion = SingleSelectViewHolder.SingleSelectItem(
                        question.id,
                        question.number,
                        question.subject,
                        question.choices,
                        question.isAnalysisTriable,
                        question.analysis,
                        isVip,
                    ).apply {
                        // Question text is shown when the set is trending or marks its subject
                        // visible.
                        questionVisible = (questions.isTrending || questions.subjectVisible)
                    }
                    itemArrayList.add(choiceQuestion)
                }
            }
        }
        // Items are replaced before the reveal and submitted flags are set, and the button text
        // follows the same flag.
        adapter.items = itemArrayList
        adapter.answerRevealed = isHasSelectedChoice
        adapter.isSubmitted = isHasSelectedChoice
        binding.btnSubmit.setText(
            if (isHasSelectedChoice) {
                R.string.re_answer
            } else {
                R.string.confirm_commit
            },
        )
    }

    private fun showProgress(position: Long, duration: Long) {
        // A negative position or duration skips the update entirely. Example: position 30500 and
        // duration 180000 set max to 180000 and progress to 30500. Each value is assigned only
        // when it differs from what the bar already shows.
        if (position < 0 || duration < 0) return
        binding.seekBar.apply {
            val max = duration.toInt()
            if (this.max != max) this.max = max
            val progress = position.toInt()
            if (this.progress != progress) this.progress = progress
        }
    }

    private fun showNextPlayTip() {
        // The text starts at 15 to match the countdown's initial value; countdownTask rewrites it
        // each second.
        binding.tvNextPlayTip.text = "将在 15s 后进入下一篇播放"
        binding.llNextPlayTip.visibility = View.VISIBLE
    }

    private fun updateSubmitEnabled() {
        // Enabled only when every SingleSelectItem's index lies within its choices. A list with no
        // such items leaves the button enabled.
        for (item in adapter.items) {
            if (item is SingleSelectViewHolder.SingleSelectItem) {
                val selectedIndex = item.selectedIndex
                val choices = item.choices
                if (selectedIndex < 0 || selectedIndex >= choices.size) {
                    binding.btnSubmit.isEnabled = false
                    return
                }
            }
        }
        binding.btnSubmit.isEnabled = true
    }

    private fun showClearConfirmDialog() {
        // This local binding shadows the fragment's binding for the rest of this method.
        val binding = LayoutDialogConfirmBinding.inflate(
            layoutInflater,
            null,
            false,
        )

        binding.title.setText(R.string.learning_extensive_show_confirm_re_answer)
        binding.content.setText(R.string.learning_extensive_clear_before_answer)
        binding.checkBox.setText(R.string.learning_extensive_no_remind)

        val selectedDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.selector_radio_button)
        val iconSize = AppContextHolder.getContext().resources.getDimension(R.dimen.width6)
        // Bounds are set by hand because setCompoundDrawables, unlike its IntrinsicBounds variant,
        // uses the drawable's current bounds.
        selectedDrawable?.setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
        binding.checkBox.setCompoundDrawables(selectedDrawable, null, null, null)

        // The dialog is not cancellable, so it closes only through one of its two buttons.
        val dialog = EasyDialog.Builder(requireActivity())
            .setView(binding.root)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setBackgroundColor(Color.TRANSPARENT)
            .create()

        // The left button saves the flag as false when no-remind is checked and closes the dialog
        // without clearing answers.
        dialog.setViewClickListener(R.id.btn_left) {
            if (binding.checkBox.isChecked) {
                ListenSettings.saveConfirmFlag(context, false)
            }
            dialog.dismiss()
        }

        // The right button saves the flag as true when no-remind is checked, then clears the
        // answers.
        dialog.setViewClickListener(R.id.btn_right) {
            if (binding.checkBox.isChecked) {
                ListenSettings.saveConfirmFlag(context, true)
            }
            clearAnswers()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun startCountdown() {
        // The first tick comes after one second. Every path that stops the countdown resets it to
        // 15, so it starts from there.
        handler.postDelayed(countdownTask, 1_000)
    }

    private fun submitAnswers() {
        // Collects the selected choice id for each SingleSelectItem. The first question without a
        // valid index shows a toast and returns, so a partial answer set is never posted. Posting
        // also needs a lesson id in the view model.
        val answerItemList = ArrayList<KtListenApi.PostLessonExerciseAnswerItem>()
        val answerRequest = KtListenApi.PostLessonExerciseAnswersQuest(answerItemList)
        for (item in adapter.items) {
            if (item is SingleSelectViewHolder.SingleSelectItem) {
                val selectedIndex = item.selectedIndex
                val choices = item.choices
                if (selectedIndex >= 0 && selectedIndex < choices.size) {
                    val choice = item.choices[item.selectedIndex] as ExtensiveExerciseChoice
                    val answerItem = KtListenApi.PostLessonExerciseAnswerItem(
                        listOf(choice.id),
                        item.id,
                    )
                    answerItemList.add(answerItem)
                } else {
                    ToastUtils.show(context, "请完成选项后再提交哦~")
                    return
                }
            }
        }
        viewModel.lessonLive.value?.id?.let { lessonId ->
            viewModel.postLessonExerciseAnswers(lessonId, answerRequest)
        }
    }

    /**
     * Player events from the core, translated into view updates on this fragment.
     */
    private inner class ReviewListenerStub : ExtensiveListenerStub("Review") {
        @SuppressLint("DefaultLocale")
        override fun renderSeek(position: Long, duration: Long) {
            showProgress(position, duration)
        }

        override fun renderSeekToCue(position: Long) {
            // The cue callback gives only a position, so the duration is read from the wrapper;
            // without a connection it is skipped.
            coreWrapper?.let { showProgress(position, it.duration) }
        }

        override fun renderError(code: Int, msg: String) {
        }

        override fun renderPlay(lesson: Lesson) {
            binding.ivMediaSwitch.setImageResource(R.drawable.icon_extensive_do_exercise_play)

            // Passes the playing lesson to the shared view model and records it for the completion
            // check.
            viewModel.selectLesson(lesson)
            currentLesson = lesson
        }

        override fun renderPause() {
            binding.ivMediaSwitch.setImageResource(R.drawable.icon_extensive_do_exercise_pause)
        }

        override fun renderBuffering(buffering: Boolean) {
            binding.seekBar.setLoading(buffering)
        }

        override fun rendererLessonChanged(lesson: Lesson) {
        }

        override fun renderLessonCompleted(lesson: Lesson) {
        }

        override fun renderCompleted(lesson: Lesson) {
            binding.ivMediaSwitch.setImageResource(R.drawable.icon_extensive_do_exercise_pause)
            // The tip and countdown start only while resumed, with a live activity, and when the
            // completed lesson equals the one last reported playing.
            if (isResumed && activity?.let { !it.isFinishing && !it.isDestroyed } == true) {
                if (currentLesson == lesson) {
                    showNextPlayTip()
                    startCountdown()
                }
            }
        }

        override fun renderLearningStatusChanged(position: Long, duration: Long) {
        }
    }
}
