/*
 * A RecyclerView adapter for a viewing history list that mixes date headers, lesson rows and an
 * end marker. Each item's type field selects the layout and the holder, and binding fills only
 * lesson and date rows. Lesson rows load a cover image, show a finished mark, and on a click turn
 * their row's model back into a Lesson for the listener.
 */
package com.solvilix.listen.home.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.EmptyStateRecyclerAdapter
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemAlbumHistoryBinding
import com.solvilix.listen.databinding.ItemAlbumHistoryDateBinding
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.misc.image.ImageLoader
import io.realm.internal.Keep

class UserHistoryRvAdapter(context: Context)
    : EmptyStateRecyclerAdapter<UserHistoryRvAdapter.LessonClickListener, UserHistoryRvAdapter.ViewModel>(context) {
    /**
     * Lazy, so the loader and inflater are only created when the first holder is made or bound.
     */
    private val imageLoader: ImageLoader by lazy { ImageLoader(context) }
    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun getItemViewType(position: Int): Int {
        // The superclass result is discarded, so the row type comes only from the item's type
        // field.
        super.getItemViewType(position)
        return getItem(position).type
    }

    override fun onCreateItemViewHolder(group: ViewGroup?, viewType: Int): ItemViewHolder {
        return when (viewType) {
            TYPE_LESSON -> {
                val view = layoutInflater.inflate(R.layout.item_album_history, group, false)
                LessonViewHolder(view)
            }
            TYPE_DATE -> {
                val view = layoutInflater.inflate(R.layout.item_album_history_date, group, false)
                DateViewHolder(view)
            }
            TYPE_END -> {
                val view = layoutInflater.inflate(R.layout.item_album_favorite_end, group, false)
                EndViewHolder(view)
            }
            // unsupported view types fail with a NullPointerException
            else -> null!!
        }
    }

    /**
     * End rows get no binding, and a lesson row whose model is null keeps whatever a recycled
     * holder showed before.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (holder is LessonViewHolder) {
            val model = items[position].lessonViewModel
            if (model != null) {
                holder.bindLesson(model, position)
            }
        } else if (holder is DateViewHolder) {
            holder.bindDate(items[position].typeName, position)
        }
    }

    inner class LessonViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val binding = ItemAlbumHistoryBinding.bind(itemView)

        fun bindLesson(data: LessonViewModel, position: Int) {
            imageLoader
                .loadUrl(data.shownCoverUrl)
                .intoView(binding.ivCover)
            binding.tvTitle.text = data.lessonTitle
            binding.tvCourseTitle.text = data.courseTitle
            binding.tvViewTime.text = data.viewedAt
            // Only the end-side slot may get a drawable, and passing 0 clears a mark left from an
            // earlier bind.
            binding.tvViewTime.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (data.hasFinished) R.drawable.icon_album_favorite_finish_mark else 0,
                    0
            )

            // The click reads items at the position captured when the row was bound, not the bound
            // data, and Lesson.to's result is forced non-null.
            itemView.setOnClickListener { v: View ->
                val lesson = Lesson.to(items[position].lessonViewModel)
                listener.onLessonClick(lesson!!)
            }
        }
    }

    inner class DateViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val binding = ItemAlbumHistoryDateBinding.bind(itemView)

        fun bindDate(date: String, position: Int) {
            binding.tvDate.text = date
        }
    }

    inner class EndViewHolder(view: View?) : ItemViewHolder(view)

    @Keep
    data class LessonViewModel(
        val courseTitle: String = "",
        val hasFinished: Boolean = false,
        val lessonTitle: String = "",
        val lessonId: String?,
        val shownCoverUrl: String = "",
        val viewedAt: String = ""
    )

    /**
     * The defaults describe a lesson row, and typeName is only read for date rows as the header
     * text.
     */
    data class ViewModel(val lessonViewModel: LessonViewModel? = null, val type: Int = TYPE_LESSON, val typeName: String = "")

    interface LessonClickListener : ItemClickListener {
        fun onLessonClick(lesson: Lesson)
    }

    companion object {
        /**
         * These are the values getItemViewType returns and onCreateItemViewHolder switches on, and
         * any other value throws.
         */
        const val TYPE_LESSON = 1
        const val TYPE_DATE = 2
        const val TYPE_END = 3
    }

}
