/*
 * Hosts a review session for one exam question, driving it through a sequence of page modes that
 * share one message board and one session. The question arrives as JSON in the launch intent;
 * setupViews builds the board, wires the settings panel and starts in the permission mode. When a
 * session is supplied through setupRuntime, the mic, recording, speech-to-text, end and speak
 * pages are built over it, and nextMode moves between them. Back presses, permission results and
 * teardown are routed to whichever mode is current, and activity results for the partner page and
 * phone binding restart the flow or switch speech recognition on or off.
 */
package com.talvobex.speaking.biz.exam.review

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import share3.FileUriHelper
import android.app.Activity
import com.solvilix.lib.runtime.ui.Renderable
import java.io.File
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.account.user.sdk.UserAccountService
import cache.CacheHelper
import app.exam.speak.ExamReviewSttPresenter
import app.exam.speak.ExamSpeakPresenter
import app.exam.speak.ListenPermissionPresenter
import app.exam.speak.RecordingPage
import app.exam.speak.ReviewEndPage
import app.exam.speak.ReviewMicPage
import app.exam.speak.ReviewPage
import app.exam.speak.SpeakHost
import app.ids.DrawableIds
import app.ids.ViewIds
import app.learntime.LearnTimeRecorder
import app.media2.MediaSource
import com.solvilix.bay.lib.core.ServiceRegistry
import com.solvilix.listen.R
import com.solvilix.listen.analytics.EventTracker
import com.solvilix.listen.misc.ws.dialog.WordDialog
import presenter.ActivityPresenter
import com.solvilix.biz.ws.window.WindowAttribute
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.view.WordSelectionView
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.biz.exam.review.board.ReviewBoard
import com.talvobex.speaking.biz.exam.review.board.ReviewMessageBoardImpl
import com.talvobex.speaking.biz.partner.PartnerActivity
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.Model

class ExamReviewActivity : BaseViewBindActivity<ActivityExamReviewBinding>(), SpeakHost {

    companion object Launcher {
        /**
         * Serializes the question with Model.toJson so setupViews can rebuild it with
         * Model.fromJson; traceName is stored under "name" and later served as prompt.
         */
        fun createIntent(context: Context,
                         question: ExamApi.Question, traceName: String): Intent {
            val intent = Intent(context, ExamReviewActivity::class.java)
            intent.putExtra("question", Model.toJson(question))
            intent.putExtra("name", traceName)
            return intent
        }
    }

    /**
     * Throws if the launch intent had no "name" extra, because traceName is then null.
     */
    override val prompt: String get() = traceName!!

    override val activity: Activity get() = this

    /**
     * Set from the "name" extra in setupViews; null until then.
     */
    private var traceName: String? = null

    // 页面销毁时要执行的动作
    private val onDestroyActions = mutableListOf<() -> Unit>()

    /**
     * Must be non-null before setupRuntime or any mode switch, since those paths dereference it
     * with !!.
     */
    private var messageBoard: ReviewBoard? = null

    private var runtime: ReviewSession? = null

    private var currentMode: ReviewPage? = null
    /**
     * Rebuilt by every setupRuntime call; nextMode looks pages up here by exact class.
     */
    private var modes: List<ReviewPage>? = null

    private val sharedState = LearnTimeRecorder()

    private var wordPopup: WordDialog? = null
    private var selectedWordView: WordSelectionView? = null

    /**
     * Created lazily by bindSpeech and kept apart from the ExamSpeakPresenter inside modes, so
     * back presses and teardown reach it separately.
     */
    private var speakMode: ExamSpeakPresenter? = null

    override fun setupViews(bundle: Bundle?) {
        val dataJson = intent.getStringExtra("question")
        // A missing or empty question extra closes the screen before any state is set, so later
        // callbacks find messageBoard still null.
        if (TextUtils.isEmpty(dataJson)) {
            finish()
            return
        }
        traceName = intent.getStringExtra("name")
        val question = Model.fromJson(dataJson, ExamApi.Question::class.java)
        // The board is stored before setupSettingViews and the first mode switch, which both read it.
        val messageBoard = ReviewMessageBoardImpl(this, viewBinding(), question)

        this.messageBoard = messageBoard
        val topic = question.topic
        val title = topic.titleCnWithoutEmoji
        viewBinding().title.text = title

        setupSettingViews()

        switchToDefaultMode()
    }

    private fun setupSettingViews() {
        viewBinding().settings.setOnClickListener {
            toggleSettings()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        viewBinding().switchPartnerLabelBtn.setOnClickListener {
            openPartnerPage()
            viewBinding().containerSettings.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        viewBinding().autoRenderFirstEnMsgSwitch.setOnClickListener {
            toggleAutoRenderFirstEnMsg()
            viewBinding().containerSettings.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The switch icon mirrors the cached flag, which defaults to false, so a fresh install
        // shows the disabled icon.
        val currAutoRenderFirstEnMsg = CacheHelper.getBoolean(this,
                "talvobex.lelts.first_msg_en_auto_render", false)
        viewBinding().autoRenderFirstEnMsgSwitch.setImageResource(
                if (currAutoRenderFirstEnMsg)
                    DrawableIds.icon_auto_render_first_en_msg_switch_enable
                else
                    DrawableIds.icon_auto_render_first_en_msg_switch_disable
        )
    }

    /**
     * Each call creates a new ListenPermissionPresenter through nextMode instead of reusing a
     * stored page.
     */
    private fun switchToDefaultMode() {
        nextMode(ListenPermissionPresenter::class.java)
    }

    fun openPartnerPage() {
        // Request code 101 is handled in onActivityResult, where a successful result restarts from
        // the default mode.
        startActivityForResult(PartnerActivity.newIntent(context), 101)
    }

    private fun toggleAutoRenderFirstEnMsg() {
        val currAutoRenderFirstEnMsg = CacheHelper.getBoolean(this,
                "talvobex.lelts.first_msg_en_auto_render", false)
        // Flips the cached value, for example false to true, then updates the icon and persists
        // the new value so setupSettingViews shows it on the next launch.
        val autoRenderFirstEnMsg = !currAutoRenderFirstEnMsg
        viewBinding().autoRenderFirstEnMsgSwitch.setImageResource(
                if (autoRenderFirstEnMsg)
                    DrawableIds.icon_auto_render_first_en_msg_switch_enable
                else
                    DrawableIds.icon_auto_render_first_en_msg_switch_disable
        )
        CacheHelper.putBoolean(this,
                "talvobex.lelts.first_msg_en_auto_render", autoRenderFirstEnMsg)
    }

    private fun toggleSettings() {
        val container = viewBinding().containerSettings
        if (container.visibility == View.VISIBLE) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
        }
    }

    override fun setupRuntime(runtime: ReviewSession,
                              onFinished: (() -> Unit)?) {
        this.runtime = runtime
        // Pages from an earlier session are destroyed before being replaced, so a second call does
        // not leave the old ones alive.
        modes?.forEach { it.destroy() }
        modes = listOf<ReviewPage>(
                ReviewMicPage(viewBinding(), this, runtime, messageBoard!!),
                RecordingPage(viewBinding(), this, runtime, messageBoard!!),
                ExamReviewSttPresenter(
                        viewBinding(), this, runtime, messageBoard!!),
                ReviewEndPage(viewBinding(), this, runtime, messageBoard!!),
                ExamSpeakPresenter(viewBinding(), this, runtime)
        )
        // The mic page becomes current only after the welcome has rendered, and onFinished runs
        // after that switch.
        messageBoard?.renderWelcome {
            nextMode(ReviewMicPage::class.java)
            onFinished?.invoke()
        }
    }

    override fun bindSpeech(content: String, audio: MediaSource) {
        // Needs runtime to be set, so setupRuntime must have run before the first call.
        if (speakMode == null) {
            speakMode = ExamSpeakPresenter(viewBinding(), this, runtime!!)
        }
        speakMode?.setSpeechData(content, audio)
        speakMode?.getQuestion()
    }

    override fun findToolbar(): Toolbar? {
        return findViewById(ViewIds.toolbar)
    }

    override fun getRuntime(): ReviewSession? {
        return runtime
    }

    override fun onSpeakFinished() {
        // The dialog can only be closed with its buttons; the bind button starts the phone-binding
        // flow whose result comes back as request code 102.
        val dialog = AlertDialog.Builder(this, R.style.SolvilixBase_AlertDialog)
                .setMessage("根据相关法律法规，需要完成手机号实名验证后可使用AI对话、评论等功能，感谢你的理解和配合。")
                .setPositiveButton("绑定手机") { d: DialogInterface?, w: Int ->
                    val intent = ServiceRegistry.getInstance().getService(UserAccountService::class.java).createBindPhoneIntent(this)
                    startActivityForResult(intent, 102);
                    SensorsDataAutoTrackHelper.trackDialog(d,w)
                }
                .setNegativeButton("取消") { d: DialogInterface?, w: Int ->
                    SensorsDataAutoTrackHelper.trackDialog(d,w)
                }
                .create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun <T : ReviewPage> nextMode(clazz: Class<T>,
                                           onModeReady: ((T) -> Unit)?) {
        // The outgoing mode gets getChatCookie before it is replaced, the same call onDestroy
        // makes on the current and speak modes.
        currentMode?.getChatCookie()
        // Every class except the permission page is matched by exact runtime class against modes,
        // so a subclass never matches its parent.
        if (clazz != ListenPermissionPresenter::class.java) {
            currentMode = modes!!.firstOrNull {
                it.javaClass == clazz
            }
        } else {
            // The permission page is not part of modes and is built fresh here, which is why this
            // branch can run before setupRuntime.
            currentMode = ListenPermissionPresenter(this, viewBinding(), messageBoard!!)
        }
        // The callback sees the new mode before getQuestion runs on it.
        onModeReady?.invoke(currentMode as T)
        currentMode!!.getQuestion()
    }

    override fun shareImage(file: File) {
        // The URI comes from FileProvider with FLAG_GRANT_READ_URI_PERMISSION, so the receiving
        // app can read the file without access to its path.
        val uri = FileProvider.getUriForFile(this, FileUriHelper.getAuthority(this), file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("image/*")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "分享"))
    }

    override fun runOnState(state: Renderable.State, action: () -> Unit) {
        // The state argument is ignored; each action runs once, in onDestroy, in the order it was
        // added.
        onDestroyActions.add(action)
    }

    override fun showTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun hasMode(clazz: Class<out ReviewPage>): Boolean {
        // Exact class equality, matching how nextMode selects pages.
        return currentMode?.javaClass == clazz
    }

    override fun reborn(onDone: (() -> Unit)?) {
        messageBoard?.renderBoot(onDone)
    }

    override fun getLoader(): LearnTimeRecorder {
        return sharedState
    }

    override fun highlightWord(view: WordSelectionView, word: String) {
        // One WordDialog is created and then reused for every highlighted word.
        if (wordPopup == null) {
            wordPopup = WordDialog(this)
        }
        // Only one view stays selected: a different earlier view has its selection cleared first.
        if (selectedWordView != null && selectedWordView != view) {
            selectedWordView!!.clearSelection();
        }
        // The listener is replaced on each call, so dismissing the popup clears the selection of
        // the latest view only.
        wordPopup!!.setVisibilityListener(object : ActivityPresenter.VisibilityListener {
            override fun onAttached(presenter: ActivityPresenter<*>?, attribute: WindowAttribute?) {}

            override fun onDismissed(presenter: ActivityPresenter<*>?) {
                view.clearSelection()
            }
        })
        wordPopup!!.showWord(word)
        selectedWordView = view
    }

    // 101: partner page, 102: phone binding
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from the partner page restarts the flow in the permission mode; any
        // other result leaves the current mode in place.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                switchToDefaultMode()
            }
            return
        }
        if (requestCode == 102) {
            // Recognition is skipped unless phone binding returns RESULT_OK; a cancelled binding
            // also sends a Listen_UnableRecord event.
            if (resultCode == RESULT_OK) {
                runtime?.sttEngine?.setSkipRecognition(false)
            } else {
                runtime?.sttEngine?.setSkipRecognition(true)
                EventTracker.getInstance().event("Listen_UnableRecord").put("reason", "未绑定手机").send()
            }
            return
        }
    }

    override fun onBackPressed() {
        // Back is consumed when the visible speak page, then the current mode, returns false from
        // getCache; a null result does not consume it.
        if (isSpeakContainerVisible) {
            if (speakMode?.getCache() == false) {
                return
            }
        }
        if (currentMode?.getCache() == false) {
            return
        }
        // A showing word popup is dismissed first, before the screen itself handles back.
        if (wordPopup?.isShowing() == true) {
            wordPopup?.dismiss()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The pages are wound down before the session and board are released, and queued actions
        // run last, before super.onDestroy.
        currentMode?.getChatCookie()
        speakMode?.getChatCookie()
        runtime?.release()
        messageBoard?.release()
        wordPopup?.dismiss()
        onDestroyActions.forEach { it() }
        super.onDestroy()
    }

    override fun onPause() {
        runtime?.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the current mode receives permission results; inactive pages and speakMode do not
        // see them.
        currentMode?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Read by onBackPressed to decide whether speakMode gets the first chance to handle back.
     */
    val isSpeakContainerVisible: Boolean
        get() = viewBinding().containerSpeak.root.getVisibility() == View.VISIBLE
}
