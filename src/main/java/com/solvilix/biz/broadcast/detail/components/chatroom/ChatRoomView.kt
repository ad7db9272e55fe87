/*
 * Joins an IM group, lists its messages in a RecyclerView and sends the user's own messages.
 * Incoming messages and successful sends both go through add, which formats the time, appends a
 * row and scrolls to the end. The first setupConfigs joins the group. sendMessage does nothing
 * before that call, and release quits the stored group.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import broadcast.chatroom.MessageListAdapter
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentChatRoomBinding
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage
import com.solvilix.biz.broadcast.sdk.im.core.ImGroups
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 直播聊天室: 进入直播的 IM 群, 显示群里的消息, 发送自己的消息
 */
class ChatRoomView(private val context: Context, root: ViewGroup, init: Callbacks.() -> Unit) {

    /**
     * Hooks that the host sets in the constructor's init block; any left unset are no-ops.
     */
    class Callbacks {
        internal var enableSend: () -> Unit = {}
        internal var disableSend: () -> Unit = {}
        internal var sendSuccess: (VModelMessage) -> Unit = {}
        internal var postLike: (Int) -> Unit = {}

        fun onEnableSend(action: () -> Unit) {
            enableSend = action
        }

        fun onDisableSend(action: () -> Unit) {
            disableSend = action
        }

        fun onSendSuccess(action: (VModelMessage) -> Unit) {
            sendSuccess = action
        }

        fun onPostLike(action: (Int) -> Unit) {
            postLike = action
        }
    }

    private val callbacks = Callbacks().apply(init)
    private val binding = BizBroadcastComponentChatRoomBinding.inflate(LayoutInflater.from(context), root, true)
    private val adapter = MessageListAdapter()
    private var config: ChatRoomConfig? = null
    /**
     * When false, sendMessage drops messages without any notice.
     */
    private var publishing = true

    private val listener = object : ImGroups.Listener {
        override fun onMessage(message: ImGroups.Message) {
            add(message)
        }
    }

    init {
        binding.chatListRv.layoutManager = LinearLayoutManager(context)
        binding.chatListRv.adapter = adapter
        binding.chatListViewRefresh.isEnabled = false
    }

    /**
     * 第一次设置时进群; 每次按聊天是否开放, 让输入框能发或不能发
     */
    fun setupConfigs(config: ChatRoomConfig) {
        // Only the first config joins the group; later ones just replace the stored config and
        // update the send state.
        if (this.config == null) {
            ImGroups.join(config.groupId, config.userSig, listener)
        }
        this.config = config
        if (config.chatEnabled) callbacks.enableSend() else callbacks.disableSend()
    }

    fun publishMessage(enabled: Boolean) {
        publishing = enabled
    }

    /**
     * 空消息不发; 发出的消息加在列表最后
     */
    fun sendMessage(content: String) {
        val config = config ?: return
        if (!publishing) {
            return
        }
        // Only an exactly empty string is refused; whitespace-only text is still sent.
        if (content.isEmpty()) {
            Toast.makeText(context, "消息不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        val message = ImGroups.Message(config.nickname, config.avatarUrl, content, System.currentTimeMillis())
        // The message is added locally only when send returns true; a failed send leaves the list
        // unchanged.
        if (ImGroups.send(config.groupId, listener, message)) {
            callbacks.sendSuccess(add(message))
        }
    }

    private fun add(message: ImGroups.Message): VModelMessage {
        // Formats in the device's time zone; e.g. a message sent at 14:05:37 shows as "14:05".
        val time = SimpleDateFormat("HH:mm", Locale.US).format(Date(message.time))
        val vModel = VModelMessage(message.avatarUrl, message.sender, time, null, message.text)
        adapter.appendMessages(listOf(vModel))
        // Any message, incoming or sent, hides the empty placeholder.
        binding.chatEmptyView.visibility = View.GONE
        scrollToLastPosition()
        return vModel
    }

    fun scrollToLastPosition() {
        // With 3 items it scrolls to position 2; an empty list is skipped.
        if (adapter.itemCount > 0) {
            binding.chatListRv.scrollToPosition(adapter.itemCount - 1)
        }
    }

    fun release() {
        // Quits the group of the latest config, and does nothing if setupConfigs was never called.
        config?.let { ImGroups.quit(it.groupId, listener) }
    }

    fun logout() {
        ImGroups.logout()
    }
}
