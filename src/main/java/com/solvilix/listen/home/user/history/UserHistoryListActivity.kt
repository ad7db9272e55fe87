/*
 * Shows the user's paged lesson history in a loading list and opens a lesson's review screen when
 * one is tapped. The list's paged loader asks fetchHistory for each page of 50 lessons.
 * fetchHistory turns each page into adapter rows and puts a date section header before the first
 * lesson that falls into each date bucket. The three header flags are shared across all pages, so
 * each header appears at most once per load. attach clears the flags so a new load adds the
 * headers again.
 */
package com.solvilix.listen.home.user.history

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.databinding.ActivityHistoryBinding
import com.solvilix.listen.home.user.adapter.UserHistoryRvAdapter
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.misc.cview.PagedLoader
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import listen.list.PlaybackControl
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Locale

class UserHistoryListActivity : ListenActivity() {

    private lateinit var binding: ActivityHistoryBinding
    private lateinit var historyRecyclerView: LoadingRecyclerView
    private lateinit var emptyView: TextView

    /**
     * Stay true once their header row has been emitted, across pages, until attach resets them.
     */
    private var todayAdded = false
    private var yesterdayAdded = false
    private var earlierAdded = false

    /**
     * Lazy so the adapter is built on first use; only lesson clicks act, position clicks are
     * ignored.
     */
    private val adapter by lazy {
        UserHistoryRvAdapter(this).apply {
            setListener(object : UserHistoryRvAdapter.LessonClickListener {
                override fun onItemClick(position: Int) {}
                override fun onLessonClick(lesson: Lesson) {
                    startActivity(ExtensiveReviewActivity.createIntent(this@UserHistoryListActivity, lesson))
                }
            })
        }
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        historyRecyclerView = binding.rcHistory
        emptyView = binding.tvHistoryEmpty
        historyRecyclerView.view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the row at adapter position 0 gets the extra top margin; later rows keep no
                // added offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = resources.getDimension(R.dimen.margin6).toInt()
                }
            }
        })
        historyRecyclerView.setAdapter(adapter)
        historyRecyclerView.setListener(listener)
        // Triggers the first page load; the results arrive through the listener below.
        historyRecyclerView.refresh()
    }

    private val listener by lazy {
        object : PagedLoader<List<UserHistoryRvAdapter.ViewModel>>() {
            override fun createRequest(pageIndex: Int): Observable<List<UserHistoryRvAdapter.ViewModel>> {
                return fetchHistory(pageIndex)
            }

            /**
             * Later pages are appended, so headers from earlier pages stay in place above them.
             */
            override fun onLoadSuccess(data: List<UserHistoryRvAdapter.ViewModel>) {
                adapter.append(data)
            }

            /**
             * A refresh replaces all rows, and the empty view is shown only when the adapter ends
             * up with no items.
             */
            override fun onRefreshSuccess(data: List<UserHistoryRvAdapter.ViewModel>?) {
                adapter.setItems(data)
                if (adapter.items.isNullOrEmpty()) {
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.GONE
                }
            }

            /**
             * A null or empty mapped page ends paging; a page with lessons always maps to a
             * non-empty list.
             */
            override fun isLastPage(data: List<UserHistoryRvAdapter.ViewModel>?): Boolean {
                return data == null || data.isEmpty()
            }

            override fun attach(playbackControl: PlaybackControl?) {
                // Section headers are added again from the first page
                todayAdded = false
                yesterdayAdded = false
                earlierAdded = false
                // The flags are cleared before delegating, so any page requested after this starts
                // with no headers emitted.
                super.attach(playbackControl)
            }
        }
    }

    /**
     * Maps a page of lessons into rows: a header where a bucket is first seen, then the lesson
     * itself.
     */
    private fun fetchHistory(pageIndex: Int): Observable<List<UserHistoryRvAdapter.ViewModel>> {
        return ExtensiveService.getInstance(this)
            .getUserHistoryLessons(pageIndex, 50)
            .map { result: Page<UserHistoryRvAdapter.LessonViewModel>? ->
                val now = System.currentTimeMillis()
                val data = ArrayList<UserHistoryRvAdapter.ViewModel>()
                // A null page or an empty object list yields an empty list, which isLastPage
                // treats as the end.
                if (!result?.objects.isNullOrEmpty()) {
                    result!!.objects.forEach {
                        // Item type 2 is a date section header
                        if (computeDateLabel(it.viewedAt, now) == "今日") {
                            if (!todayAdded) {
                                data.add(UserHistoryRvAdapter.ViewModel(type = 2, typeName = "今日"))
                                todayAdded = true
                            }
                        } else if (computeDateLabel(it.viewedAt, now) == "昨天") {
                            if (!yesterdayAdded) {
                                data.add(UserHistoryRvAdapter.ViewModel(type = 2, typeName = "昨天"))
                                yesterdayAdded = true
                            }
                        } else if (!earlierAdded) {
                            data.add(UserHistoryRvAdapter.ViewModel(type = 2, typeName = "更早"))
                            earlierAdded = true
                        }
                        data.add(UserHistoryRvAdapter.ViewModel(it))
                    }
                    // A type-3 row is added after the lessons of each non-empty page.
                    if ((adapter.itemCount + result.objects.size) > 0) {
                        data.add(UserHistoryRvAdapter.ViewModel(
                            type = 3
                        ))
                    }
                }
                data
            }
    }

    /**
     * Buckets by elapsed time since local midnight of the viewed date, not by calendar day.
     * Example: viewed day's midnight 30 hours ago gives a diff of 30h, which is at least 24h and
     * under 48h, so the yesterday label.
     */
    private fun computeDateLabel(viewedAt: String, now: Long): String {
        // Only the date part is read; a string that doesn't match the pattern makes parse throw,
        // which fails this page's mapping.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(viewedAt)
        if (date != null) {
            val diff = now - date.time
            // A viewed date in the future gives a negative diff and lands in today.
            if (diff < 24 * 60 * 60 * 1000L) {
                return "今日"
            } else if (diff < 2 * 24 * 60 * 60 * 1000L) {
                return "昨天"
            }
        }
        return "更早"
    }

    companion object {

        /**
         * The screen needs no extras; it loads everything itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserHistoryListActivity::class.java)
        }
    }
}
