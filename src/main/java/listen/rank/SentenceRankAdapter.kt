/*
 * Shows a ranking of users by sentence counts, where each RankInfo pairs a UserRank with a rank
 * number and a self flag. Binding picks the rank label from rankPos, colours the first three rows
 * by list position and loads the avatar or a default. For the self row, showSelfRank switches
 * between the totals and a buy-VIP prompt. A tap on that prompt goes to the listener's
 * onItemClick. Each branch sets every view it touches, so reused holders carry no state over.
 */
package listen.rank

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserRank
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter

/**
 * showSelfRank controls whether a zero rank shows the no-rank label and whether the self row shows
 * totals or the buy-VIP prompt.
 */
class SentenceRankAdapter(context: Context, private val showSelfRank: Boolean) :
    BaseListAdapter<SentenceRankAdapter.RankViewHolder, SentenceRankAdapter.RankItemClickListener, SentenceRankAdapter.RankInfo>(context) {

    /**
     * One loader per adapter, shared by all holders.
     */
    private val imageLoader = ImageLoader(context)

    companion object {}

    override fun createViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): RankViewHolder {
        val itemView = inflater.inflate(R.layout.item_sentence_rank, viewGroup, false)
        return RankViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        // When getItem returns null, nothing is bound and the holder keeps its earlier views.
        getItem(position)?.run {
            holder.bindRankInfo(position, this)
        }
    }

    /**
     * rankPos 0 means the user has no rank; self marks the viewing user's row.
     */
    data class RankInfo(
        val rankInfo: UserRank,
        val rankPos: Int,
        val self: Boolean
    )

    /**
     * The callback takes no arguments, so it receives no item data.
     */
    interface RankItemClickListener : BaseListAdapter.OnItemClickListener {
        fun onItemClick()
    }

    inner class RankViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<RankItemClickListener>(itemView) {

        private val containerRank: FrameLayout = findView(R.id.container_rank) as FrameLayout
        private val positionText: TextView = findView(com.arialyy.aria.R.id.position) as TextView
        private val specialPositionText: TextView = findView(R.id.special_pos) as TextView
        private val avatarImage: ImageView = findView(R.id.avatar) as ImageView
        private val nicknameText: TextView = findView(R.id.nickname) as TextView
        private val dataText: TextView = findView(R.id.data) as TextView
        private val countText: TextView = findView(R.id.count) as TextView
        private val containerTotal: LinearLayout = findView(R.id.container_total) as LinearLayout
        private val buyVipText: TextView = findView(R.id.buy_vip) as TextView
        private val lineView: View = findView(com.arialyy.aria.R.id.line)

        fun bindRankInfo(tagIndex: Int, rankInfo: RankInfo) {
            val userRank = rankInfo.rankInfo
            // There are three cases. Rank 0 shows the no-rank text only when showSelfRank is set.
            // Ranks below 100, for example 42, go to positionText. Ranks of 100 or more, for
            // example 150, go to specialPositionText.
            if (rankInfo.rankPos == 0) {
                if (showSelfRank) {
                    specialPositionText.setText(R.string.sentence_rank_item_no_rank_pos)
                    specialPositionText.visibility = View.VISIBLE
                } else {
                    specialPositionText.visibility = View.INVISIBLE
                }
                positionText.visibility = View.INVISIBLE
            } else if (rankInfo.rankPos < 100) {
                specialPositionText.visibility = View.INVISIBLE
                positionText.visibility = View.VISIBLE
                positionText.text = itemContext.getString(R.string.num_placeholder, rankInfo.rankPos)
            } else {
                positionText.visibility = View.INVISIBLE
                specialPositionText.visibility = View.VISIBLE
                specialPositionText.text = itemContext.getString(R.string.num_placeholder, rankInfo.rankPos)
            }

            // tagIndex is the adapter position, not rankPos, so rows 0 to 2 get the red, orange
            // and yellow badges whatever rank they hold. Row 3 onward gets grey text and a
            // transparent background.
            when (tagIndex) {
                0 -> {
                    positionText.setTextColor(Color.WHITE)
                    containerRank.setBackgroundResource(R.drawable.icon_sentence_rank_tag_red)
                }
                1 -> {
                    positionText.setTextColor(Color.WHITE)
                    containerRank.setBackgroundResource(R.drawable.icon_sentence_rank_tag_orange)
                }
                2 -> {
                    positionText.setTextColor(Color.WHITE)
                    containerRank.setBackgroundResource(R.drawable.icon_sentence_rank_tag_yellow)
                }
                else -> {
                    positionText.setTextColor(ContextCompat.getColor(itemContext, R.color.color_6e717a))
                    containerRank.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // TextUtils.isEmpty is true for both null and empty, so both load the default avatar.
            if (!TextUtils.isEmpty(userRank.avatarUrl)) {
                imageLoader.loadUrl(userRank.avatarUrl).intoView(avatarImage)
            } else {
                imageLoader.loadResource(R.drawable.icon_user_default_avatar).intoView(avatarImage)
            }

            nicknameText.text = userRank.nickname
            // The statistic string takes the listen count first and the speak count second.
            dataText.text = itemContext.getString(R.string.sentence_rank_item_statistic, userRank.listenSentenceCount,
                    userRank.speakSentenceCount)
            countText.text = itemContext.getString(R.string.num_placeholder, userRank.totalSentenceCount)

            // The self row gets a highlighted background and a hidden divider.
            if (rankInfo.self) {
                if (showSelfRank) {
                    containerTotal.visibility = View.VISIBLE
                    buyVipText.visibility = View.GONE
                    dataText.visibility = View.VISIBLE
                } else {
                    containerTotal.visibility = View.GONE
                    buyVipText.visibility = View.VISIBLE
                    dataText.visibility = View.GONE
                }
                itemView.setBackgroundColor(ContextCompat.getColor(itemContext, R.color.color_faf4eb))
                lineView.visibility = View.INVISIBLE
            } else {
                containerTotal.visibility = View.VISIBLE
                buyVipText.visibility = View.GONE
                dataText.visibility = View.VISIBLE
                itemView.setBackgroundColor(Color.WHITE)
                lineView.visibility = View.VISIBLE
            }

            // The listener is read at click time; when it is null, the tap does nothing.
            buyVipText.setOnClickListener { listener?.onItemClick() }
        }
    }

}
