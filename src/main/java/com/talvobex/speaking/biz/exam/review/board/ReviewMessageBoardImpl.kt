/*
 * Runs the exam review chat board, a RecyclerView of message items for one question: the boot
 * loading item, the question audio, the user's recorded answers, scores, grammar checks, revised
 * answers and reference answers. renderBoot must succeed first, because it creates the
 * subscription list and assigns `runtime`, and most later methods dereference both without checks.
 * Each network step follows one pattern: a LhsLoadingRenderer.LoadingState is shown with state 1,
 * its lambda re-runs the same request as a retry, and on success the item is swapped for the
 * results. An answer moves through renderRecording, onRecordResult, showFeedback, submitAnswer,
 * insertScore and renderScoreResult; handleScore then starts the grammar check and the revision.
 * Share and save capture the list with a logo appended, write it to a JPEG off the main thread,
 * and can copy it into MediaStore.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.solvilix.biz.common.AccountHelper
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.base.model.ReviseFailedException
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.chat.api.ChatApiService
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.biz.exam.api.ExamRepository
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.exam.review.TtsEngine
import com.talvobex.speaking.biz.partner.api.PartnerApi
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.talvobex.speaking.utils.SnapshotUtils
import com.solvilix.base.http.ktx.subscribeKt
import com.solvilix.biz.common.utils.SpanTextBuilder
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.lib.runtime.ui.Renderable
import speaking.score.ScoreDialog
import com.solvilix.bay.lib.core.ServiceRegistry
import app.media2.MediaSource
import cache.CacheHelper
import listen.data.IoUtils
import com.solvilix.biz.account.user.sdk.UserAccountService
import listen.list.TypedItem
import app.list.RenderItem
import app.list.RendererAdapter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.internal.util.SubscriptionList
import kotlin.jvm.internal.Ref
import rx.schedulers.Schedulers
import app.exam.speak.ReviewEndPage
import app.exam.speak.SpeakHost
import com.solvilix.listen.analytics.EventTracker
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * Board bound to one host, view binding and question; `question` is read directly by renderBoot
 * and loadWelcome, while later steps read the session's question.
 */
class ReviewMessageBoardImpl(
    internal val host: SpeakHost,
    internal val binding: ActivityExamReviewBinding,
    internal val question: ExamApi.Question
) : ReviewBoard {

    /**
     * Created anew by renderBoot and released by release(); every request is added here so
     * unsubscribing cancels it, and methods use `!!`, so calling them before renderBoot throws.
     */
    private var subscriptions: SubscriptionList? = null
    /**
     * Assigned only when the zipped boot requests succeed; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var runtime: ReviewSession
    internal val adapter = RendererAdapter(host.context)
    private val layoutManager = LinearLayoutManager(host.context)

    /**
     * The welcome audio message; standard answers and their loading item are inserted directly
     * after it, so renderStandardAnswer needs the welcome to have loaded.
     */
    private var lastMessage: RenderItem? = null
    /**
     * Non-null while standard answers are loading or after they were shown, which makes
     * renderStandardAnswer a no-op until loadWelcome clears it for the next question.
     */
    private var loadingRenderer: LhsLoadingRenderer.LoadingState? = null

    // 你的回答
    private var answerRenderer: RhsMessageRenderer.RhsMessageData? = null
    private var pendingRenderer: TypedItem? = null

    /**
     * Attaches the shared adapter and layout manager once; scrollToPosition and the snapshot
     * capture rely on this same layout manager and container.
     */
    init {
        binding.msgContainer.layoutManager = layoutManager
        binding.msgContainer.adapter = adapter
    }

    /**
     * Builds the ReviewSession: the user setting is fetched first, then six requests run in
     * parallel on the io scheduler and are combined by BootRuntimeFactory; any failure ends in a
     * toast of its message.
     */
    override fun renderBoot(onFinished: (() -> Unit)?) {
        val context = host.context
        val snapshot = host.getRuntime()
        // Cancels requests from an earlier boot, such as the one restarted through host.reborn
        // after a failed revision, before the new list collects fresh ones.
        this.subscriptions?.unsubscribe()
        this.subscriptions = SubscriptionList()

        val first = PartnerApi.of(context).userSetting()
            .flatMap { userSetting: PartnersApi.UserSetting ->
                binding.root.post {
                    // Posted to the root view so the adapter change is made on the view's thread
                    // whichever thread the flatMap runs on; the listener carries onFinished.
                    val logoItem = LhsLoadingRenderer.LoadingState(
                        Glide.with(context),
                        userSetting.partner.imageUrl,
                        1,
                        true,
                        LoadingFinishedListener(this, onFinished)
                    )

                    // Replaces the whole list with just this logo loading item.
                    adapter.setItems(listOf(logoItem))
                }

                val accountService = ServiceRegistry.getInstance().getService(UserAccountService::class.java)
                ChatApiService.getInstance(context)
                val chatSetting = ChatApiService.fetchChatSetting()
                    .subscribeOn(Schedulers.io())

                // 没有缓存的会话时，向后翻页找到当前题目所在的一页
                val questionPage = if (snapshot == null) {
                    // No cached session, so pages are scanned from page 1 until one holds this
                    // question.
                    fetchQuestionPage(1, question)
                        .subscribeOn(Schedulers.io())
                } else {
                    // A cached session reuses its page without a network call.
                    Observable.just(snapshot.page)
                }

                val userDetail = accountService.fetchUserDetail(context)
                    .subscribeOn(Schedulers.io())

                val questionProgress = ExamRepository.getInstance(context)
                    .fetchQuestionWithProgress(question.id)
                    .subscribeOn(Schedulers.io())

                val ugcPermission = SelvoDexApiService
                    .obtain(context)
                    .fetchUgcPermission("listen_pulsar")
                    .subscribeOn(Schedulers.io())

                val topicProgress = ExamRepository.getInstance(context)
                    .fetchTopicProgress(question.topic!!.id)
                    .subscribeOn(Schedulers.io())

                // zip emits once, after every source has emitted, so the slowest request decides
                // when the session is ready; argument order must match BootRuntimeFactory's
                // parameters.
                Observable.zip(chatSetting, questionPage, userDetail, questionProgress, ugcPermission, topicProgress, BootRuntimeFactory(this, snapshot, userSetting))
            }

        subscriptions!!.add(
            first.subscribeKt(
                context,
                { runtime: ReviewSession ->
                    this@ReviewMessageBoardImpl.runtime = runtime
                    host.setupRuntime(runtime, onFinished)
                    // Progress label is the finished count, a slash and the total, for example 3
                    // finished of 10 gives 3/10, with the builder styling applied.
                    binding.progress.text = SpanTextBuilder(runtime.topicProgress.finishedCount.toString())
                        .relativeSize(1.2f)
                        .style(Typeface.BOLD)
                        .text("/")
                        .text(runtime.topicProgress.total.toString())
                        .build()
                }, { error ->
                    Toast.makeText(context, error?.message, Toast.LENGTH_SHORT).show()
                })
        )
    }

    /**
     * The loading item's lambda re-runs loadWelcome with the same onNext, so a failed welcome load
     * can be retried from the item.
     */
    override fun renderWelcome(onNext: () -> Unit) {
        val list = mutableListOf<TypedItem>(
            LhsLoadingRenderer.LoadingState(runtime, 1, false) {
                loadWelcome(it, onNext)
            }
        )
        loadWelcome(list[0] as LhsLoadingRenderer.LoadingState, onNext)
    }

    /**
     * Fetches the part, then initialises the chat, storing both on the session; on success the
     * list is replaced by the question audio plus an optional how-to item.
     */
    private fun loadWelcome(
        loadingItem: LhsLoadingRenderer.LoadingState,
        onFinished: () -> Unit
    ) {
        // State 1 is set at the start of each request; the error paths in this class set 2.
        loadingItem.state = 1
        adapter.updateItem(loadingItem)

        subscriptions!!.add(
            ExamRepository.getInstance(runtime.host.context)
                .fetchPart(runtime.question.partId)
                .flatMap { part: ExamApi.Part ->
                    runtime.part = part
                    ExamRepository
                        .getInstance(runtime.host.context)
                        .initChat(question.id)
                }
                .subscribeKt(
                    runtime.host.context,
                    { chatCookie: ExamApi.ChatCookie ->
                        runtime.chatCookie = chatCookie

                        // Only the first audio URL is used; an empty list throws here.
                        val url = runtime.question.audioUrls[0]

                        val audioSpeak = LhsMessageRenderer.LhsMessageData(
                            runtime,
                            runtime.question.content!!,
                            MediaSource.MediaSourceBuilder().addUrl(url.audioUrl).build(),
                            url.audioDuration
                        )
                        // withTextShown(false) shows the text, so the text starts shown when the
                        // cached flag (the first English message's auto-render) is true and hidden
                        // when it is false or missing.
                        audioSpeak.withTextShown(
                            !CacheHelper.getBoolean(
                                runtime.host.context,
                                "talvobex.lelts.first_msg_en_auto_render",
                                false
                            )
                        )
                        val list = mutableListOf<RenderItem>(audioSpeak)

                        // TextUtils.isEmpty counts null as empty, so the how-to item appears only
                        // when detail has text.
                        if (!TextUtils.isEmpty(runtime.question.detail)) {
                            list.add(HoTodoRenderer.HowToData(runtime))
                        }
                        runtime.host.showTitle(runtime.part!!.title)

                        // Anchor for renderStandardAnswer, which inserts after this item.
                        lastMessage = list.first()

                        // setItems drops the boot and loading items together with any earlier
                        // question's messages.
                        adapter.setItems(list)

                        // Clearing per-question state lets standard answers load again and drops
                        // any answer left from the previous question.
                        loadingRenderer = null
                        answerRenderer = null
                        pendingRenderer = null

                        onFinished.invoke()

                    }, RenderWelcomeErrorHandler(loadingItem, this))
        )
    }

    /**
     * Needs answerRenderer from onRecordResult; it reports the recording, replaces the recording
     * placeholder with the answer bubble and submits the answer.
     */
    override fun showFeedback(en: String, cn: String) {

        // Duration rounded up to whole seconds: 2300 ms gives 2 + 1 = 3, and 2000 ms gives exactly
        // 2.
        val duration = answerRenderer!!.durationMs / 1000L + if (answerRenderer!!.durationMs % 1000L > 0L) 1 else 0

        val learnTimeRecorder = runtime.host.getLoader()
        // The raw millisecond duration is reported, not the rounded seconds.
        learnTimeRecorder.submitImmediately(
            runtime.host.context,
            "\u5f55\u97f3\u7ed3\u675f",
            answerRenderer!!.durationMs
        )

        EventTracker.getInstance().event("Listen_Pulsar_SendMessage").put("length", duration).put("topic_name", runtime.question.topic!!.titleCn).put("question_id", runtime.question.id)
            .track()
        // 用录音气泡替换“录音中”占位
        val index = adapter.indexOfItem(loadingData)
        // The index is read before removal so the answer bubble takes the placeholder's exact
        // position.
        adapter.removeItem(loadingData)

        answerRenderer!!.withText(en)

        adapter.insertItem(index, answerRenderer)
        // answerRenderer stays set here; submitAnswer reads the duration from the message it is
        // given when building the request.
        submitAnswerWithLoading(answerRenderer!!, en, cn)
    }

    /**
     * One shared placeholder for renderRecording, showFeedback and cancelRecording, created on
     * first use; it keeps the session that was current at that moment.
     */
    private val loadingData: RhsLoadingRenderer.RhsLoadingData by lazy {
        RhsLoadingRenderer.RhsLoadingData(runtime)
    }

    /**
     * Shows a progress dialog, captures the list and writes it to a JPEG; a null bitmap dismisses
     * the dialog and shows a toast instead.
     */
    override fun renderShare() {
        host.showProgressDialog("\u8bf7\u7a0d\u540e...")
        snapshot { bitmap ->
            if (bitmap == null) {
                host.dismissProgressDialog()
                runtime.host.showToast("\u5206\u4eab\u5931\u8d25")
                return@snapshot
            }
            // The file is written on the io scheduler and ShareSubscriber receives it on the main
            // thread.
            writeSnapshot(host.context, bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareSubscriber(this))
        }
    }

    /**
     * Removes the placeholder and any stored answer bubble; answerRenderer itself is left set.
     */
    override fun cancelRecording() {
        adapter.removeItem(loadingData)
        val answer = answerRenderer
        if (answer != null) {
            adapter.removeItem(answer)
        }
    }

    /**
     * Same capture as renderShare, but the written file passes through SaveFileMapper before
     * SaveSubscriber.
     */
    override fun renderSave() {
        host.showProgressDialog("\u4fdd\u5b58\u4e2d...")
        snapshot { bitmap ->
            if (bitmap == null) {
                host.dismissProgressDialog()
                runtime.host.showToast("\u4fdd\u5b58\u5931\u8d25")
                return@snapshot
            }
            // Because subscribeOn applies to the whole chain, both the file write and the
            // SaveFileMapper step run on the io scheduler.
            writeSnapshot(host.context, bitmap)
                .map(SaveFileMapper(this)::invoke)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveSubscriber(this))
        }
    }

    /**
     * Shows a loading item, then moves to the next question in the cached page, or fetches the
     * following page when the current question is last or not on the page.
     */
    override fun renderNext() {
        val current = runtime
        val list = mutableListOf<TypedItem>(
            LhsLoadingRenderer.LoadingState(current, 1, true) {
                loadNextPage(it)
            }
        )
        adapter.setItems(list)

        // 当前页里还有下一题时直接切题，否则加载下一页
        val size = current.page.objects.size
        var index = 0
        // Example: page ids [a, b, c] with current b gives index 1 and next 2, so c is used; with
        // current c, next equals size 3, so the loop breaks to loadNextPage.
        while (index < size) {
            if (current.page.objects[index].id != current.question.id) {
                index++
                continue
            }
            val next = index + 1
            if (next < current.page.objects.size) {
                // Switches within the page without a network call, then rebinds the same session
                // through the host.
                current.question.copy(current.page.objects[next])
                host.setupRuntime(current)
                return
            }
            break
        }
        loadNextPage(list[0] as LhsLoadingRenderer.LoadingState)
    }

    /**
     * Requests the page after the session's page; an empty page ends the review, otherwise its
     * first question becomes current.
     */
    private fun loadNextPage(loadingItem: LhsLoadingRenderer.LoadingState) {
        val current = runtime
        loadingItem.state = 1
        adapter.updateItem(loadingItem)

        // Matches the page size of 20 that fetchQuestionPage uses to detect the last page.
        val pageSize = 20
        subscriptions!!.add(
            ExamRepository.getInstance(host.context)
                .fetchQuestions(current.question.topic!!.id, current.page.page + 1, pageSize)
                .subscribeKt(
                    host.context,
                    { page: Page<ExamApi.Question> ->
                        if (page.objects.isEmpty()) {
                            host.nextMode(ReviewEndPage::class.java)
                        } else {
                            current.page = page
                            current.question.copy(page.objects[0])
                            host.setupRuntime(current)
                        }
                    },
                    NextPageErrorHandler(loadingItem, this)
                )
        )
    }

    /**
     * Appends the shared placeholder and scrolls to the new last row.
     */
    override fun renderRecording() {
        adapter.addItem(loadingData)
        scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Handles the Chinese-content path: the bubble shows the Chinese text, and a TTS reply for the
     * English text follows below.
     */
    override fun renderCnContent(en: String, cn: String) {
        val learnTimeRecorder = runtime.host.getLoader()
        learnTimeRecorder.submitImmediately(
            runtime.host.context,
            "\u5f55\u97f3\u7ed3\u675f",
            answerRenderer!!.durationMs
        )
        val answer = answerRenderer!!
        // Cleared here, unlike in showFeedback, so a new onRecordResult is needed before this path
        // can run again.
        answerRenderer = null
        answer.withText(cn).withVisible(true)
        adapter.addItem(answer)

        // The retry lambda repeats the TTS call for the same text and answer.
        val loadingItem = LhsLoadingRenderer.LoadingState(runtime, 1, true) {
            loadCnContent(en, it, answer)
        }
        adapter.addItem(loadingItem)
        loadCnContent(en, loadingItem, answer)
    }

    /**
     * On success the reply replaces the loading item in place; if the loading item has already
     * left the list, the result is dropped.
     */
    private fun loadCnContent(
        en: String,
        loadingItem: LhsLoadingRenderer.LoadingState,
        answer: RhsMessageRenderer.RhsMessageData
    ) {
        val ttsEngine: TtsEngine = runtime.ttsEngine
        ttsEngine.speak(
            runtime,
            "talvobex.speak.cn",
            en,
            onSuccess = { _, audio, duration, _ ->
                val index = adapter.indexOfItem(loadingItem)
                if (index < 0) {
                    return@speak
                }
                val speakCn = LhsSpeakCnRenderer.SpeakCnData(runtime, audio, en, duration.toInt())
                val length = answer.durationMs / 1000L + if (answer.durationMs % 1000L > 0L) 1 else 0
                EventTracker.getInstance().event("Listen_Pulsar_SendMessage").put("length", length).put("topic_name", runtime.question.topic!!.titleCn).put("question_id", runtime.question.id)
                    .track()
                adapter.insertItem(index, speakCn)
                adapter.removeItem(loadingItem)
                scrollToPosition(index)
            },
            onFailure = CnContentErrorHandler(loadingItem, this)
        )
    }

    /**
     * Part type 1 starts with no grammar result, matching handleScore, which runs the grammar
     * check only for that part type; other parts are marked INVALID at once.
     */
    override fun onRecordResult(file: String, duration: Long) {
        val result = if (runtime.question.partType == 1) null else ExamApi.GrammarCheckResult.INVALID
        answerRenderer = RhsMessageRenderer.RhsMessageData(runtime, file, duration, null, result)
    }

    /**
     * Ignored while a load is pending or after answers were shown; otherwise a loading item is
     * placed right after the welcome message.
     */
    override fun renderStandardAnswer() {
        if (loadingRenderer != null) {
            return
        }
        loadingRenderer = LhsLoadingRenderer.LoadingState(runtime, 1, false) {
            renderStandardAnswers()
        }
        val index = adapter.indexOfItem(lastMessage!!) + 1
        adapter.insertItem(index, loadingRenderer!!)
        renderStandardAnswers()
    }

    /**
     * After this, SubscriptionList unsubscribes anything added to it straight away, so later
     * requests are cancelled until renderBoot creates a new list.
     */
    override fun release() {
        subscriptions?.unsubscribe()
    }

    /**
     * Appends the loading item at the end of the list; its lambda resubmits the same answer.
     */
    private fun submitAnswerWithLoading(
        msg: RhsMessageRenderer.RhsMessageData, en: String, cn: String
    ) {
        val logoItem = LhsLoadingRenderer.LoadingState(runtime, 1, true) {
            submitAnswer(msg, it, en, cn)
        }

        adapter.addItem(logoItem)

        submitAnswer(msg, logoItem, en, cn)
    }

    /**
     * Needs part and chatCookie from loadWelcome; sends the recording's millisecond duration with
     * both texts.
     */
    private fun submitAnswer(
        msg: RhsMessageRenderer.RhsMessageData,
        loadingItem: LhsLoadingRenderer.LoadingState,
        en: String,
        cn: String
    ) {
        loadingItem.state = 1
        adapter.updateItem(loadingItem)

        subscriptions!!.add(
            ExamRepository.getInstance(runtime.host.context)
                .submitAnswer(
                    runtime.part!!.examId,
                    runtime.question.id,
                    runtime.chatCookie!!.chatUuid,
                    msg.durationMs,
                    en, cn)
                .subscribeKt(
                    runtime.host.context,
                    { answerCookie: ExamApi.AnswerCookie ->
                        val index: Int = adapter.indexOfItem(loadingItem)
                        // The index is read before removing the loading item, so the score item
                        // takes its place.
                        insertScore(msg, index, answerCookie)
                        adapter.removeItem(loadingItem)
                    },
                    FetchAnswerCookieErrorHandler(loadingItem, this)
                )
        )
    }

    // 按题目一页页向后查找，直到找到包含该题的那一页
    private fun fetchQuestionPage(
        page: Int,
        question: ExamApi.Question
    ): Observable<Page<ExamApi.Question>> {
        // Blocking page scan for the boot zip, which subscribes it on the io scheduler. Example: a
        // question on page 3 means pages 1 and 2 come back full without it and page 3 is emitted.
        return Observable.create { subscriber ->
            var current = page
            try {
                // body()!! throws when the response has no body; the catch below turns that into
                // onError.
                while (true) {
                    val result = ExamRepository.getInstance(host.context)
                        .fetchQuestionsSync(question.topic!!.id, current, 20)
                        .execute()
                        .body()!!
                    for (item in result.objects) {
                        if (item.id == question.id) {
                            subscriber.onNext(result)
                            subscriber.onCompleted()
                            return@create
                        }
                    }
                    // A short page is the last one, so missing the question there ends the scan
                    // with an error.
                    if (result.objects.size < 20) {
                        subscriber.onError(RuntimeException("fetch pages failed"))
                        return@create
                    }
                    current++
                }
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Target band for the revision title: 5.0 gives 6.5, 6.5 gives 7.0, and 8.7 gives 9.2 capped
     * to 9.0.
     */
    private fun boostBand(overallBand: Float): Float {
        if (overallBand < 6.5) {
            return 6.5f
        }
        return 9.0f.coerceAtMost(overallBand + 0.5f)
    }

    /**
     * The loading item here is not added to the adapter; it is only passed to the handlers and the
     * retry lambda.
     */
    private fun checkGrammar(
        msg: RhsMessageRenderer.RhsMessageData,
        answerCookie: ExamApi.AnswerCookie,
    ) {
        val loadingItem =
            LhsLoadingRenderer.LoadingState(runtime, 1, true) {
                requestGrammarCheck(msg, it, answerCookie)
            }

        requestGrammarCheck(msg, loadingItem, answerCookie)
    }

    private fun requestGrammarCheck(
        msg: RhsMessageRenderer.RhsMessageData,
        loadingItem: LhsLoadingRenderer.LoadingState,
        answerCookie: ExamApi.AnswerCookie,
    ) {
        // Cleared before each attempt, retries included, so results from an earlier attempt do not
        // stay on the message.
        msg.grammarResult = null
        msg.advice = null

        subscriptions!!.add(
            ExamRepository.getInstance(runtime.host.context)
                .grammarCheck(runtime, answerCookie, runtime.chatCookie!!.chatUuid)
                .subscribeKt(
                    runtime.host.context,
                    GrammarCheckSuccessHandler(msg, this, loadingItem),
                    GrammarCheckErrorHandler(msg, loadingItem, this)
                )
        )
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "text", then shows a short
     * toast.
     */
    internal fun copyToClipboard(text: String) {
        val clipboard = runtime.host.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(runtime.host.context, "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f", Toast.LENGTH_SHORT).show()
    }

    internal fun playAudio(text: String, source: MediaSource) {
        runtime.host.bindSpeech(text, source)
    }

    /**
     * Grammar check only for part type 1; the revision runs for every part type.
     */
    internal fun handleScore(
        msg: RhsMessageRenderer.RhsMessageData, answerCookie: ExamApi.AnswerCookie, score: ExamApi.Score
    ) {
        if (runtime.question.partType == 1) {
            checkGrammar(msg, answerCookie)
        }
        reviseAnswer(answerCookie, score)
    }

    /**
     * Appends a loading item at the end; retries re-run requestRevise with the same cookie and
     * score.
     */
    private fun reviseAnswer(
        answerCookie: ExamApi.AnswerCookie,
        score: ExamApi.Score,
    ) {
        val logoItem =
            LhsLoadingRenderer.LoadingState(runtime, 1, true) {
                requestRevise(it, answerCookie, score)
            }

        adapter.addItem(logoItem)

        requestRevise(logoItem, answerCookie, score)
    }

    /**
     * Revision results may arrive over several emissions: the first inserts a title and a message
     * before the loading item, later ones update the message text, and status 2 starts speech.
     */
    @SuppressLint("DefaultLocale")
    private fun requestRevise(
        loadingItem: LhsLoadingRenderer.LoadingState,
        answerCookie: ExamApi.AnswerCookie,
        score: ExamApi.Score
    ) {
        loadingItem.state = 1
        adapter.updateItem(loadingItem)

        // With overallBand 5.83 the title shows 5.8 from %.1f, followed by 6.5 from boostBand.
        val reviseTitle =
            LhsTextMessageRenderer.TextMessageData(
                runtime,
                "根据你的回答，为你润色Before${String.format("%.1f", score.overallBand)}" + "➡️${boostBand(score.overallBand.toFloat())}"
            )
        // A mutable holder, so the message created on the first emission is still reachable on
        // later ones.
        val messageItem = Ref.ObjectRef<LhsMessageRenderer.LhsMessageData>()

        subscriptions!!.add(
            ExamRepository.getInstance(runtime.host.context)
                .revise(runtime, answerCookie, runtime.chatCookie!!.chatUuid)
                .subscribeKt(
                    runtime.host.context,
                    { reviseResult: ExamApi.ReviseResult ->
                        // 首次返回时插入标题和润色内容，之后只更新内容
                        if (adapter.indexOfItem(reviseTitle) < 0) {
                            // If the loading item is no longer listed, nothing is inserted, and
                            // the next emission enters this branch again.
                            val list = ArrayList<RenderItem>()
                            list.add(reviseTitle)
                            messageItem.element = LhsMessageRenderer.LhsMessageData(
                                runtime,
                                reviseResult.content!!,
                                null,
                                0,
                                tag = answerCookie
                            ).withTextShown(false)
                            messageItem.element!!.locked = true
                            list.add(messageItem.element!!)

                            val indexOfItem = adapter.indexOfItem(loadingItem)
                            if (indexOfItem >= 0) {
                                adapter.insertItems(indexOfItem, list)
                            }
                            // The first emission creates the items; speech starts only once a
                            // completed status arrives.
                            if (reviseResult.status != 2) {
                                return@subscribeKt
                            }
                        }
                        // On the first emission with status 2 this sets the same content a second
                        // time.
                        messageItem.element!!.content = reviseResult.content
                        adapter.updateItem(messageItem.element!!)

                        // status 2：润色已完成，开始合成语音
                        if (reviseResult.status != 2) {
                            return@subscribeKt
                        }
                        val ttsEngine: TtsEngine = runtime.ttsEngine
                        // The finished revision is spoken; ReviseAnswerCallback receives the
                        // loading item and the message holder.
                        ttsEngine.speak(
                            runtime,
                            "talvobex.speak.en.answer",
                            reviseResult.content,
                            onSuccess = ReviseAnswerCallback(this, loadingItem, messageItem),
                            onFailure = ReviseErrorHandler(loadingItem, this)
                        )
                    }, { t ->
                        if (t is ReviseFailedException) {
                            // A ReviseFailedException replaces the loading item with an error row;
                            // other errors leave it in failed state 2 for retry.
                            adapter.removeItem(loadingItem)
                            renderReviseFailed(reviseTitle, answerCookie)
                        } else {
                            loadingItem.state = 2
                            adapter.updateItem(loadingItem)
                        }
                    }
                )
        )
    }

    /**
     * Does nothing unless the title was inserted; otherwise it ends the review, removes this
     * answer's revised messages and puts an error row after the title.
     */
    private fun renderReviseFailed(
        reviseTitle: LhsTextMessageRenderer.TextMessageData,
        answerCookie: ExamApi.AnswerCookie
    ) {
        var inxex = adapter.indexOfItem(reviseTitle)
        if (inxex < 0) {
            return
        }

        host.nextMode(ReviewEndPage::class.java)

        scrollToPosition(inxex)

        // Walks backwards so each removal cannot shift the indices still to be visited.
        for (index in adapter.itemCount - 1 downTo 0) {
            val renderItem = adapter.getItem(index)
            if (renderItem is LhsMessageRenderer.LhsMessageData && renderItem.tag == answerCookie) {
                adapter.removeItem(renderItem)
            }
        }

        // The row's action hides every child of the content container and asks the host to reborn,
        // which boots the board again without a callback.
        val reviseErrorData = LhsReviseErrorRenderer.ReviseErrorData(runtime) {
            for (index in 0 until binding.contentContainer.childCount) {
                binding.contentContainer.getChildAt(index).visibility = View.GONE
            }
            host.reborn {
                renderBoot(null)
            }
        }

        // Only items after the title were removed, so inxex still points at the title and the
        // error row lands directly after it.
        adapter.insertItem(++inxex, reviseErrorData)
    }

    private fun insertScore(
        msg: RhsMessageRenderer.RhsMessageData,
        index: Int,
        c: ExamApi.AnswerCookie
    ) {
        // The score item's retry fetches the score again, and its detail action opens a dialog
        // with the loaded score.
        val scoreItem = ScoreRenderer.ScoreData(
            object : ScoreRenderer.ScoreListener {

                override fun onRetry(item: ScoreRenderer.ScoreData?) {
                    renderScoreResult(msg, item!!, c)
                }

                override fun onDetailClick(item: ScoreRenderer.ScoreData?) {
                    val dialog = ScoreDialog(
                        runtime.host.context,
                        item!!.score!!
                    )
                    // Dismisses the dialog when the host reaches DESTROY, so it does not outlive
                    // the screen.
                    runtime.host.runOnState(Renderable.State.DESTROY) {
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            })
        adapter.insertItem(index, scoreItem)
        renderScoreResult(msg, scoreItem, c)
    }

    /**
     * Resets the item to its initial look before each fetch, so retries show the loading state
     * again.
     */
    private fun renderScoreResult(
        msg: RhsMessageRenderer.RhsMessageData,
        scoreItem: ScoreRenderer.ScoreData,
        c: ExamApi.AnswerCookie
    ) {
        scoreItem.reset()
        adapter.updateItem(scoreItem)
        subscriptions!!.add(
            ExamRepository.getInstance(runtime.host.context)
                .fetchScore(runtime, c, runtime.chatCookie!!.chatUuid)
                .subscribeKt(
                    runtime.host.context,
                    ScoreSubmitHandler(scoreItem, this, msg, c),
                    ScoreErrorHandler(scoreItem, this)
                )
        )
    }

    /**
     * On success the loading item is swapped for a heading plus one audio message per answer,
     * placed after the welcome message; on error it is set to state 2.
     */
    private fun renderStandardAnswers() {
        loadingRenderer!!.state = 1
        adapter.updateItem(loadingRenderer!!)

        subscriptions!!.add(
            ExamRepository.getInstance(runtime.host.context)
                .fetchStandardAnswers(runtime.question.id)
                .subscribeKt(
                    runtime.host.context,
                    { page: Page<ExamApi.StandardAnswer> ->
                        if (!adapter.removeItem(loadingRenderer)) {
                            // When removeItem reports false for the loading item, for example
                            // after loadWelcome replaced the list, the answers are dropped.
                            return@subscribeKt
                        }
                        val list = ArrayList<RenderItem>()

                        list.add(
                            LhsTextMessageRenderer.TextMessageData(runtime, "\u4e3a\u4f60\u63d0\u4f9b6.5\u5206\u56de\u7b54\u53c2\u8003")
                        )

                        for (index in page.objects.indices) {
                            val standardAnswer = page.objects[index]
                            // Only the first audio URL per answer is used; an answer without one
                            // throws.
                            val answerAudioUrl = standardAnswer.audioUrls[0]

                            val audioItem = LhsMessageRenderer.LhsMessageData(
                                runtime,
                                standardAnswer.content,
                                MediaSource.MediaSourceBuilder().addUrl(answerAudioUrl.audioUrl).build(),
                                answerAudioUrl.audioDuration,
                                StandardAnswerCopyHandler(this),
                                StandardAnswerAudioHandler(this, answerAudioUrl)
                            ).withTextShown(false)

                            list.add(audioItem)
                        }

                        // The loading item is gone by now, so the answers start directly after the
                        // welcome message.
                        val indexOfItem = adapter.indexOfItem(lastMessage!!)
                        adapter.insertItems(indexOfItem + 1, list)
                    },
                    { _ ->
                        loadingRenderer!!.state = 2
                        adapter.updateItem(loadingRenderer!!)
                    }
                )
        )
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the user's exam_snapshot storage directory; any
     * failure, including a directory that cannot be created, reaches onError.
     */
    private fun writeSnapshot(context: Context, bitmap: Bitmap): Observable<File> {
        return Observable.create { subscriber ->
            subscriber.onStart()
            try {
                val dir = File(StorageUtils.getStoragePath(AccountHelper.getUserId(context), 8, "exam_snapshot"))
                if (!dir.exists() && !dir.mkdirs()) {
                    throw RuntimeException("create dir failed")
                }
                // Names look like exam_snapshot_ followed by the current millisecond time and
                // .jpeg.
                val file = File(dir, "exam_snapshot_" + System.currentTimeMillis() + ".jpeg")
                val stream = FileOutputStream(file)
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                } finally {
                    // Closed in finally, so the stream is released even when compress or flush
                    // throws.
                    stream.close()
                }
                subscriber.onNext(file)
                subscriber.onCompleted()
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }

    // 把截图文件写入系统相册
    internal fun saveToGallery(context: Context, path: String): Boolean {
        // Returns false when the source file is missing, the MediaStore insert fails, or no output
        // stream opens; I/O exceptions propagate to the caller.
        val file = File(path)
        if (!file.exists()) {
            return false
        }
        val currentTimeMillis = System.currentTimeMillis()
        val name = "appco_" + UUID.randomUUID() + "_" + currentTimeMillis
        val seconds = currentTimeMillis / 1000
        val values = ContentValues()
        values.put("title", name)
        values.put("description", "appco截图")
        values.put("mime_type", "image/jpeg")
        values.put("_display_name", name)
        values.put("date_added", seconds)
        values.put("date_modified", seconds)
        // From Android Q on, the entry is created as pending under DCIM/appco so it is not visible
        // until the copy finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("is_pending", 1)
            values.put("relative_path", Environment.DIRECTORY_DCIM + "/appco")
        }
        val contentResolver = context.contentResolver
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        var output: OutputStream? = null
        var input: InputStream? = null
        try {
            input = BufferedInputStream(FileInputStream(file))
            output = contentResolver.openOutputStream(uri)
            if (output == null) {
                return false
            }
            // Copies in 4096-byte chunks until read returns -1 at end of file.
            val buffer = ByteArray(4096)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.flush()
        } finally {
            IoUtils.closeQuietly(output)
            IoUtils.closeQuietly(input)
        }
        // Clearing the pending flag publishes the finished image to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear()
            values.put("is_pending", 0)
            contentResolver.update(uri, values, null, null)
        }
        return true
    }

    /**
     * Out-of-range indexes, such as -1 from a missing item, are ignored; offset 0 puts the item at
     * the top.
     */
    internal fun scrollToPosition(index: Int) {
        if (index >= 0 && index < adapter.itemCount) {
            layoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    // 在列表末尾加上 logo 后截取整个消息列表
    private fun snapshot(callback: (Bitmap?) -> Unit) {
        // The logo is appended and the lock overlay shown, then capture waits 1000 ms so the new
        // row can be laid out; SnapshotCallback receives the logo together with the caller's
        // callback.
        val logo = LogoRenderer.LogoData()
        adapter.addItem(logo)
        binding.lock.visibility = View.VISIBLE
        binding.recContainer.postDelayed({
            SnapshotUtils.snapshot(binding.msgContainer, SnapshotCallback(this, logo, callback))
        }, 1000L)
    }
}
