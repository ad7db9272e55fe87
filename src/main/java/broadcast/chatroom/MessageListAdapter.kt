/*
 * Holds a chat message list for a RecyclerView and binds each message to an inflated item showing
 * avatar, nickname, send time and a content bubble. The adapter owns its list: replaceMessages
 * swaps it with a full refresh, while appendMessages and prependMessages grow it at either end
 * with range notifications. Each notify call comes after the list change, so the RecyclerView
 * reads the new size and positions.
 */
package broadcast.chatroom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.loadImage
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutItemMsgBinding
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage

class MessageListAdapter : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    /**
     * Backing list for the adapter; addAll copies the caller's elements in, so later changes to
     * the caller's list do not reach it.
     */
    private val messages = arrayListOf<VModelMessage>()

    fun replaceMessages(messageList: List<VModelMessage>) {
        messages.clear()
        messages.addAll(messageList)
        // A full refresh is used because any position may have changed.
        notifyDataSetChanged()
    }

    /**
     * New items go before existing ones, shifting them all; a range insert keeps scroll and
     * animations, unlike a full refresh. The old first item is bound again, as it is no longer
     * first.
     */
    fun prependMessages(messageList: List<VModelMessage>) {
        messages.addAll(0, messageList)
        notifyItemRangeInserted(0, messageList.size)
        // When the list was empty before, the sizes are equal and there is no old first item. With
        // 3 existing and 2 prepended, the old first item is now at index 2.
        if (messages.size > messageList.size) notifyItemChanged(messageList.size)
    }

    fun appendMessages(messageList: List<VModelMessage>) {
        // Read before addAll; with 5 existing and 3 appended, the inserted range starts at 5 with
        // count 3.
        val oldItemCount = messages.size
        messages.addAll(messageList)
        notifyItemRangeInserted(oldItemCount, messageList.size)
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bindMessage(messages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = BizBroadcastLayoutItemMsgBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MessageViewHolder(binding)
    }

    inner class MessageViewHolder(private val binding: BizBroadcastLayoutItemMsgBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindMessage(vModelMessage: VModelMessage) {
            // Only the first item has the 15dp top gap; a holder bound at another position loses it.
            val layoutParams = binding.msgItemLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = if (adapterPosition == 0) itemView.context.dpToPx(15f) else 0
            binding.msgItemLayout.layoutParams = layoutParams
            binding.msgItemIvAvatar.loadImage(source = vModelMessage.avatarUrl)
            binding.msgItemTvNickname.text = vModelMessage.nickNameLabel
            binding.msgItemTvSendTime.text = vModelMessage.timeLabel
            binding.msgItemTvContent.background = vModelMessage.bubbleBgDrawable
            binding.msgItemTvContent.text = vModelMessage.msgContent
        }
    }
}
