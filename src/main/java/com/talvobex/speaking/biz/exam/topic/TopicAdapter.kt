/*
 * Shows one exam topic as a typed list of header rows and question rows. Each item passes its type
 * code to TypedItem, and buildViewHolder uses that code to pick a layout and the matching holder.
 * The holder's bind then fills the views from the item. A header row shows the English and Chinese
 * titles, an emoji and a circular finished-of-total progress. Its progress is a var, so it can be
 * replaced on an existing item.
 */
package com.talvobex.speaking.biz.exam.topic

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.utils.EmojiFont

import app.ids.DrawableIds
import com.solvilix.listen.R
import app.ids.ViewIds

import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class TopicAdapter(context: Context) : TypedListAdapter<BaseListAdapter.OnItemClickListener>(context) {
    companion object {
        /**
         * These codes must match the branches in buildViewHolder, or that method throws for the
         * item.
         */
        const val TYPE_TOPIC_HEADER = 0x01
        const val TYPE_TOPIC_QUESTION = 0x02
    }
    class TopicHeaderItem(
        val topic: ExamApi.Topic, var progress: ExamApi.TopicProgress
    ) : TypedItem(TYPE_TOPIC_HEADER)

    class TopicQuestionItem(val question: ExamApi.Question) : TypedItem(TYPE_TOPIC_QUESTION)

    class TopicHeaderViewHolder(itemView: View) : TypedViewHolder<TopicHeaderItem, OnItemClickListener>(itemView) {
        private val titleCnView: TextView = itemView.findViewById<TextView>(ViewIds.cn)
        private val titleEnView: TextView = itemView.findViewById<TextView>(ViewIds.en)
        private val emojiView: TextView = itemView.findViewById<TextView>(ViewIds.emoji)
        private val progressBar: CircleProgressBar = itemView.findViewById<CircleProgressBar>(ViewIds.progress)

        /**
         * EmojiFont is applied to the three text views once, when the holder is built, not on
         * every bind.
         */
        init {
            val emojiFont = EmojiFont
            emojiFont.apply(titleCnView)
            emojiFont.apply(titleEnView)
            emojiFont.apply(emojiView)
        }

        override fun bind(data: TopicHeaderItem) {
            titleEnView.text = data.topic.titleEn
            // An empty English title is hidden with GONE, so it takes no space.
            titleEnView.visibility = if (data.topic.titleEn.isEmpty()) View.GONE else View.VISIBLE

            progressBar.setProgress(data.progress.finishedCount, data.progress.total)

            // There are three cases. An empty Chinese title hides the title. A plain title shows
            // as-is. An emoji title is split between the emoji view and the title view. Every
            // branch sets both views because recycled holders would otherwise keep the previous
            // topic's text.
            if (TextUtils.isEmpty(data.topic.titleCn)) {
                emojiView.text = ""
                titleCnView.text = ""
                titleCnView.visibility = View.GONE

            } else if (!data.topic.isCnTitleWithEmoji()) {
                emojiView.text = ""
                titleCnView.text = data.topic.titleCn
                titleCnView.visibility = View.VISIBLE

            } else {
                emojiView.text = data.topic.titleCnEmoji
                titleCnView.text = data.topic.titleCnWithoutEmoji
                titleCnView.visibility = View.VISIBLE
            }
        }
    }

    class TopicQuestionViewHolder(itemView: View) : TypedViewHolder<TopicQuestionItem, OnItemClickListener>(itemView) {
        private val questionView: TextView = itemView.findViewById<TextView>(ViewIds.question)
        private val indicatorView: ImageView = itemView.findViewById<ImageView>(ViewIds.indicator)
        private val tagView: TextView = itemView.findViewById<TextView>(ViewIds.tag)

        /**
         * The drawable is resolved once per holder and reused in each bind. It may be null.
         */
        private val checkedDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, DrawableIds.icon_topic_question_checked)

        override fun bind(data: TopicQuestionItem) {
            questionView.text = data.question.content

            // Requires question.progress to be non-null, or this line throws. An unfinished
            // question clears the image, so a recycled row loses its old check mark.
            indicatorView.setImageDrawable(if (data.question.progress!!.isFinished) checkedDrawable else null)
            // Part 1 questions get no tag. Any other partType shows "P" plus the number, so
            // partType 2 shows "P2".
            if (data.question.partType == 1) {
                tagView.visibility = View.GONE

            } else {
                tagView.visibility = View.VISIBLE
                tagView.text = "P${data.question.partType}"
            }
        }
    }

    /**
     * Each layout is inflated against the parent for layout params but not attached to it. Any
     * other viewType throws IllegalArgumentException.
     */
    override fun buildViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): TypedViewHolder<out TypedItem, out OnItemClickListener> {
        return when (viewType) {
            TYPE_TOPIC_HEADER -> {
                TopicHeaderViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_exam_topic_header, parent, false
                    )
                )
            }
            TYPE_TOPIC_QUESTION -> TopicQuestionViewHolder(
                layoutInflater.inflate(
                    R.layout.item_exam_topic_question, parent, false
                )
            )
            else -> throw IllegalArgumentException("unknown type $viewType")
        }
    }
}
