/*
 * Shows one live broadcast on a screen that combines a streaming player, an announcement panel, a
 * chat room and a text input bar. onCreate reads a broadcast id and a JSON-encoded BroadcastExtra
 * from the intent, builds the components, and then loads an IM user signature and the broadcast
 * data together before rendering them. The broadcast status decides whether the input bar is
 * enabled and which placeholder it shows. The ended flag, set by the player, overrides focus
 * changes and blocks sending. Components must exist before the fetch, because its callbacks call
 * into textInput, chatRoom and streamingPlayer.
 */
package com.solvilix.biz.broadcast.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.solvilix.base.http.Model
import com.solvilix.biz.base.component.ComponentTextInput
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.colorOf
import com.solvilix.biz.base.ktx.drawableOf
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.broadcast.R
import com.solvilix.biz.broadcast.common.api.BroadcastApiHolder
import com.solvilix.biz.broadcast.common.api.model.BroadcastExtra
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import com.solvilix.biz.broadcast.common.helper.BroadcastHelper
import com.solvilix.biz.broadcast.detail.components.VModelBroadcastDetail
import com.solvilix.biz.broadcast.detail.components.announcement.AnnouncementView
import com.solvilix.biz.broadcast.detail.components.chatroom.ChatRoomView
import com.solvilix.biz.broadcast.detail.components.streaming.StreamingPlayer
import com.solvilix.biz.broadcast.detail.filters.AnnouncementFilters
import com.solvilix.biz.broadcast.detail.filters.ChatRoomFilters
import com.solvilix.biz.broadcast.detail.filters.StreamingFilters
import com.solvilix.biz.broadcast.home.mapper.BroadcastStatusMapper
import com.solvilix.biz.broadcast.home.components.list.BroadcastStatus
import com.solvilix.biz.broadcast.sdk.im.core.ImSdkInitializer
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.community.view.IndicatorWrapper
import indicator.FailureListener
import rx.Observable

class BroadcastCommonActivity : BizActivity() {

    private var broadcastId: String = ""
    /**
     * Assigned from the intent before setupComponents and fetchBroadcastDetail, and
     * buildUserSigSource reads it, so it must be set before any fetch.
     */
    private lateinit var broadcastExtra: BroadcastExtra
    /**
     * Set to true only by onStreamingEnded and never reset; onSend and onFocusableChanged check it
     * so the ended state wins over later input changes.
     */
    private var ended = false

    /**
     * Assigned only in fetchBroadcastDetail's success path when the data is non-null; onReady,
     * onPostLike and onFocusableChanged read it and rely on that having happened.
     */
    private lateinit var broadcastDetail: VModelBroadcastDetail

    private lateinit var streamingPlayer: StreamingPlayer
    private lateinit var announcementView: AnnouncementView
    private lateinit var chatRoom: ChatRoomView
    private lateinit var textInput: ComponentTextInput

    override fun getToolbar(): Toolbar {
        return findViewById<View>(R.id.toolbar_white) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input bar at the
        // bottom stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(R.layout.biz_broadcast_activity_broadcast_common)
        // With no intent, the screen keeps only its bare layout: no component is built and no
        // request is made.
        if(intent == null) {
            return
        }
        // Initialised before setupComponents constructs ChatRoomView.
        ImSdkInitializer.init(this)
        broadcastId = requireNotNull(intent).getStringExtra(KEY_BROADCAST_ID)
        // Decodes the JSON string that intentFor wrote with Model.toJson.
        broadcastExtra = Model.fromJson(
            requireNotNull(intent).getStringExtra(KEY_BROADCAST_DATA),
            BroadcastExtra::class.java
        )
        // Keeps the display awake for as long as this window is shown, so playback is not
        // interrupted by screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Components are built first because the fetch callbacks and renderDetail call into them;
        // the retry listener is then attached before the first load.
        setupComponents()
        setupFailureHandler()
        fetchBroadcastDetail()
    }

    private fun fetchBroadcastDetail() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        // zip emits one Pair only after both sources have emitted; an error from either one goes
        // to the failure lambda instead.
        val source = Observable.zip(
            buildUserSigSource(),
            BroadcastApiHolder.api(this).readBroadcast(broadcastId)
        ) { first, second -> Pair(first, second) }
        source.bindToLifecycle(this).subscribeBy({ pair ->
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
            val (userSig, broadcastData) = pair
            // A null body still shows the content view, but nothing is rendered and
            // broadcastDetail stays unassigned.
            if (broadcastData != null) {
                broadcastDetail = VModelBroadcastDetail(
                    userSig, broadcastData, broadcastExtra
                )
                renderDetail(broadcastDetail)
            }
        }, {
            // The failure view's retry action, registered in setupFailureHandler, calls this
            // method again, which shows loading first.
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
            ErrorHandler.handleError(it)
        })
    }

    // Reuse the user signature passed in the extra if present, otherwise request one
    private fun buildUserSigSource(): Observable<IMUserSig> =
        if (broadcastExtra.userSig.isNotBlank()) {
            // isNotBlank treats an empty or whitespace-only userSig as absent, so only a real
            // value skips the imUserSig request.
            Observable.just(IMUserSig(broadcastExtra.userSig))
        } else {
            BroadcastApiHolder.api(this).imUserSig()
        }

    private fun setupFailureHandler() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener(
            object : FailureListener {
                override fun onHandleFailure() {
                    // Re-runs the whole zipped request, including the user signature lookup.
                    fetchBroadcastDetail()
                }
            })
    }

    private fun setupComponents() {
        streamingPlayer = StreamingPlayer(this, findViewById(R.id.streaming_view_root)) {
            onReady {
                // Reapplies the input state for the reported status and pushes the chat room
                // config again, built from the already loaded broadcastDetail.
                applyStatus(it)
                chatRoom.setupConfigs(ChatRoomFilters.chatRoomConfig(broadcastDetail, this@BroadcastCommonActivity))
            }
            onRecoverFromBackground {
                // true hides the player toolbar and opens the keyboard; false restores the toolbar
                // and closes the keyboard.
                if (it) {
                    findViewById<View>(R.id.streaming_view_toolbar).visibility = View.GONE
                    textInput.showKeyboard()
                } else {
                    findViewById<View>(R.id.streaming_view_toolbar).visibility = View.VISIBLE
                    textInput.hideKeyboard()
                }
            }
            onStreamingEnded {
                // Latches the ended state so later focus changes or send attempts cannot re-enable
                // the input.
                ended = true
                textInput.setInputEnable(false)
                textInput.setMockText("直播已结束")
            }
        }
        announcementView = AnnouncementView(this, findViewById(R.id.announcement_view_root))
        chatRoom = ChatRoomView(this, findViewById(R.id.chat_list_view_root)) {
            onEnableSend { textInput.enableSend() }
            onDisableSend { textInput.disableSend() }
            // Each message the chat room confirms as sent is handed to the player.
            onSendSuccess { streamingPlayer.handleSendSuccess(it) }
            // The like is posted against the id from the loaded broadcast data, not against
            // broadcastId from the intent.
            onPostLike { BroadcastHelper.postLike(this@BroadcastCommonActivity, broadcastDetail.broadcastData.id, it) }
        }
        textInput = ComponentTextInput.Builder(this)
            .setPlaceHolder("请输入聊天消息")
            .setPlaceHolderColorRes(colorOf(R.color.color_base_text5))
            .setTextColorRes(colorOf(R.color.color_base_text1))
            .setTextSize(0f)
            .setSendIconRes(drawableOf(R.drawable.biz_broadcast_icon_submit_enable))
            .setSendDisableRes(drawableOf(R.drawable.biz_broadcast_icon_submit_disable))
            .setAutoFocusable(true)
            .setTextInputListener(object : ComponentTextInput.TextInputListener {
                // Three checks run in order and the last matching one wins. For example, if
                // focusable is true but ended is set, the input first becomes enabled and then
                // ends up disabled with the ended text.
                override fun onFocusableChanged(isFocusable: Boolean) {
                    if (!isFocusable) {
                        textInput.clearInput()
                        textInput.setInputEnable(false)
                        Toast.makeText(
                            this@BroadcastCommonActivity,
                            "评论已关闭", Toast.LENGTH_SHORT
                        ).show()
                        textInput.setMockText("评论已关闭")
                        chatRoom.publishMessage(false)
                    } else {
                        textInput.clearInput()
                        textInput.setInputEnable(true)
                        textInput.setMockText("请输入聊天消息")
                        chatRoom.publishMessage(true)
                    }
                    if (ended) {
                        textInput.clearInput()
                        textInput.setInputEnable(false)
                        textInput.setMockText("直播已结束")
                    }
                    // An INCOMING status overrides both earlier branches, so a broadcast that has
                    // not started stays non-interactive whatever focus reports.
                    BroadcastStatusMapper.map(broadcastDetail.broadcastExtra.broadcastStatus).let {
                        if (BroadcastStatus.INCOMING == it) {
                            textInput.clearInput()
                            textInput.setInputEnable(false)
                            textInput.setMockText("直播还没开始哟～暂不支持互动")
                        }
                    }
                }

                override fun onSend(widget: ComponentTextInput, content: String) {
                    // A send after the stream ended is swallowed and the input is locked again
                    // rather than forwarded.
                    if (ended) {
                        textInput.clearInput()
                        textInput.setInputEnable(false)
                        textInput.setMockText("直播已结束")
                        return
                    }
                    // Surrounding whitespace is dropped, so "  hi " is sent as "hi".
                    chatRoom.sendMessage(content.trim())
                }

                override fun onFocusChanged(isFocusable: Boolean) {
                    if (isFocusable) {
                        // Gaining focus jumps the chat list to its newest message.
                        chatRoom.scrollToLastPosition()
                    }
                }

                override fun onTextChanged(textInputWidget: ComponentTextInput, content: String) {
                    // let empty
                }
            })
            .build(findViewById(R.id.detail_view_root))
        // The keyboard opens at start; applyStatus may hide it again once the status is known.
        textInput.showKeyboard()
    }

    private fun renderDetail(detail: VModelBroadcastDetail) {
        // An OFFLINE broadcast renders nothing at all: the title, configs and input state stay
        // unchanged.
        BroadcastStatusMapper.map(detail.broadcastExtra.broadcastStatus).let {
            if (it != BroadcastStatus.OFFLINE) {
                title = detail.broadcastData.name
                streamingPlayer.setupConfigs(StreamingFilters.loaderConfig(detail, this))
                announcementView.setupConfigs(AnnouncementFilters.announcementConfig(detail, this))
                chatRoom.setupConfigs(ChatRoomFilters.chatRoomConfig(detail, this))
                applyStatus(it)
            }
        }
    }

    private fun applyStatus(status: BroadcastStatus) {
        // INCOMING disables input, STREAMING enables it, REVIEWING only opens the keyboard and
        // keeps the current enabled state, and any other status changes nothing.
        when (status) {
            BroadcastStatus.INCOMING -> {
                textInput.hideKeyboard()
                textInput.setInputEnable(false)
                textInput.setMockText("直播还没开始哟～暂不支持互动")
            }
            BroadcastStatus.STREAMING -> {
                textInput.hideKeyboard()
                textInput.setInputEnable(true)
                textInput.setMockText("请输入聊天消息~")
            }
            BroadcastStatus.REVIEWING -> {
                textInput.showKeyboard()
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        // The player gets the first chance to handle back; a true result means it consumed the
        // press and the activity stays open.
        if (streamingPlayer.onBackPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The chat room is released before logout, and the player is released last.
        chatRoom.release()
        chatRoom.logout()
        streamingPlayer.release()
    }

    companion object {

        /**
         * Kept private, so intentFor is the only shown way to fill these extras in the format
         * onCreate expects.
         */
        private const val KEY_BROADCAST_ID = "key_broadcast_id"
        private const val KEY_BROADCAST_DATA = "key_broadcast_extra"

        fun intentFor(
            context: Context,
            broadcastId: String,
            extraData: BroadcastExtra = BroadcastExtra()
        ): Intent {
            return Intent(context, BroadcastCommonActivity::class.java).apply {
                putExtra(KEY_BROADCAST_ID, broadcastId)
                putExtra(KEY_BROADCAST_DATA, Model.toJson(extraData))
            }
        }
    }
}
