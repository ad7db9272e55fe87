/*
 * Shows the user's favorited sentences and lessons on two ViewPager tabs, each a paged list
 * fetched 50 entries at a time from ExtensiveService. Each PagedLoader asks for a page, the fetch
 * methods map the server page into adapter rows by inserting date headers and, on a short final
 * page, an end row, and the loader's success callbacks push those rows into the adapter. Header
 * state lives in activity fields that carry over between pages and are reset when page 1 is
 * requested, so pages must be loaded in order starting from a refresh. Long-pressing a lesson
 * deletes it after confirmation, and tapping a sentence plays its audio through one MediaPlayer,
 * which is paused in onPause and released in onDestroy.
 */
package com.solvilix.listen.home.user.favorite

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.indicator.MagicIndicatorBinder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.cview.SolvilixViewPager
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserFavorite
import com.solvilix.listen.databinding.ActivityFavoriteV2Binding
import com.solvilix.listen.home.user.adapter.FavoriteSentenceAdapter
import com.solvilix.listen.home.user.adapter.UserFavoriteAdapter
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.misc.cview.PagedLoader
import app.media2.MediaSource
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import com.solvilix.ui.cview.tab.MagicIndicator
import com.solvilix.ui.cview.tab.base.PagerIndicator
import com.solvilix.ui.cview.tab.navigator.CommonNavigator
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator
import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.util2.ToastUtils
import util.DensityUtils
import java.text.SimpleDateFormat
import java.util.Locale

class UserFavoriteListV2Activity : ListenActivity() {

    /**
     * Assigned anew by each showDeleteConfirm call, so it holds the most recently built
     * confirmation dialog; it stays uninitialised until the first long press.
     */
    private lateinit var alertDialog: AlertDialog
    companion object {
        /**
         * The intent carries no extras; the screen loads everything itself once created.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserFavoriteListV2Activity::class.java)
        }
    }

    private lateinit var binding: ActivityFavoriteV2Binding
    private lateinit var lessonRecyclerView: LoadingRecyclerView
    private lateinit var sentenceRecyclerView: LoadingRecyclerView
    private lateinit var tabIndicator: MagicIndicator
    private lateinit var viewPager: SolvilixViewPager

    private lateinit var lessonEmptyView: TextView
    private lateinit var sentenceEmptyView: TextView

    /**
     * Supplies both the page count and the tab titles to the navigator, so the tab strip and the
     * pager share one source.
     */
    private val pagerAdapter by lazy {
        FavoritePagerAdapter()
    }

    private val lessonAdapter by lazy {
        UserFavoriteAdapter(this).apply { setListener(lessonAdapterListener()) }
    }
    private val sentenceAdapter by lazy {
        FavoriteSentenceAdapter(this).apply { setListener(sentenceAdapterListener()) }
    }
    /**
     * Date of the last lesson row emitted, kept between pages so a page that continues the
     * previous page's date adds no second header; cleared when page 1 is requested.
     */
    private var lastFormatDate: String? = null
    private val lessonListener by lazy { lessonListener() }
    private val sentenceListener by lazy { sentenceListener() }
    /**
     * Each flag records that its sentence header was already emitted since the last refresh, so
     * across all loaded pages each of the three headers appears at most once.
     */
    private var todayHeaderAdded = false
    private var yesterdayHeaderAdded = false
    private var earlierHeaderAdded = false
    /**
     * Compared by reference in onSentenceContentClick to tell a second tap on the playing sentence
     * from a tap on another one.
     */
    private var selectedSentence: ExtensiveApi.LikeSentence? = null
    private lateinit var mediaPlayer: MediaPlayer
    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews must run before initTabs, because the tab setup reads tabIndicator and
        // viewPager, which initViews assigns. It also starts the first load of both lists before
        // mediaPlayer is set; the player is only touched from click callbacks.
        initViews()
        initTabs()
        mediaPlayer = MediaPlayer(this)
        ExtensiveReviewService.sendPause(this)
    }

    private fun initTabs() {
        // 配置 Tab 指示器
        setupNavigator()
        // 设置 ViewPager
        setupViewPager()
        // 绑定 ViewPager 和 Tab 指示器
        MagicIndicatorBinder.bind(tabIndicator, viewPager)
    }

    private fun setupNavigator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : NavigatorAdapter() {
            override fun getCount(): Int = pagerAdapter.count

            override fun getIndicator(context: Context?): PagerIndicator {
                val indicator = LinePagerIndicator(commonNavigator.context)
                indicator.mode = 2
                indicator.setColors(
                    ContextCompat.getColor(
                        indicator.context,
                        R.color.color_28bea0_28bea0
                    )
                )
                indicator.lineHeight = DensityUtils.dpToPx(indicator.context, 3.0f).toFloat()
                indicator.lineWidth = DensityUtils.dpToPx(indicator.context, 12.0f).toFloat()
                indicator.roundRadius = 10f
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): PagerTitleView {
                val titleView = SimplePagerTitleView(commonNavigator.context)
                titleView.text = pagerAdapter.getPageTitle(index)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.resources.getDimension(R.dimen.textsize14))
                titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                titleView.normalColor = ContextCompat.getColor(titleView.context, R.color.color_666666_666666)
                titleView.selectedColor = ContextCompat.getColor(titleView.context, R.color.color_28bea0_28bea0)
                // index is captured per title view, so each tab switches the pager to its own
                // page.
                titleView.setOnClickListener {
                    viewPager.currentItem = index
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                return titleView
            }
        }
        tabIndicator.navigator = commonNavigator
    }

    private fun initViews() {
        tabIndicator = binding.tabIndicator
        viewPager = binding.viewpager
        lessonRecyclerView = binding.rcFavoriteLesson
        sentenceRecyclerView = binding.rcFavoriteSentence
        lessonEmptyView = binding.tvFavoriteLessonEmpty
        sentenceEmptyView = binding.tvFavoriteSentenceEmpty
        // 设置 RecyclerView 的间距
        lessonRecyclerView.view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the row at adapter position 0 gets a top gap of margin6, and later rows get
                // none; the sentence list below applies the same rule.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = resources.getDimension(R.dimen.margin6).toInt()
                }
            }
        })

        sentenceRecyclerView.view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = resources.getDimension(R.dimen.margin6).toInt()
                }
            }
        })

        lessonRecyclerView.setAdapter(lessonAdapter)
        lessonRecyclerView.setListener(lessonListener)
        // refresh on each list requests page 1 right away, so both tabs are loaded before the user
        // switches to either.
        lessonRecyclerView.refresh()

        sentenceRecyclerView.setAdapter(sentenceAdapter)
        sentenceRecyclerView.setListener(sentenceListener)
        sentenceRecyclerView.refresh()
    }

    private fun setupViewPager() {
        viewPager.adapter = pagerAdapter
        // With two pages and a limit of 2, both pages stay attached, which matters because
        // instantiateItem hands back views that already live in the layout rather than creating
        // them.
        viewPager.offscreenPageLimit = 2

        // 添加ViewPager页面切换监听
        viewPager.addOnPageChangeListener(PagerChangeListener())
    }

    inner class FavoritePagerAdapter : PagerAdapter() {
        /**
         * The order fixes the page positions: index 0 is the sentence page and index 1 the lesson
         * page, matching the branches in instantiateItem.
         */
        private val titles = arrayOf("句子", "文章")
        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

        /**
         * Returns the wrapper views from the binding instead of inflating new ones, so each page
         * object is the very view that isViewFromObject compares against.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return when (position) {
                0 -> binding.favoriteSentenceWrapper
                1 -> binding.favoriteLessonWrapper
                else -> null!!
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

    private fun deleteLesson(lessonId: String) {
        // The progress dialog is dismissed on both success and failure. bindUntilEvent(DESTROY)
        // ties the request to this activity, so it is unsubscribed once the activity is destroyed.
        showProgressDialog()
        ExtensiveService.getInstance(this).deleteUserLessonCollected(lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, object :
                SBRespHandler<Void>() {
                override fun onSuccess(t: Void?) {
                    dismissProgressDialog()
                    ToastUtils.show(
                        this@UserFavoriteListV2Activity,
                        R.string.listen_user_favorite_single_delete_tip
                    )
                    // Reloading from page 1 rebuilds the whole list, date headers included,
                    // without the deleted lesson.
                    lessonRecyclerView.refresh()
                }

                override fun onFailure(error: Throwable?) {
                    dismissProgressDialog()
                    // A null error only dismisses the progress dialog and shows no message.
                    error?.let {
                        ToastUtils.showMessage(
                            this@UserFavoriteListV2Activity,
                            it.message
                        )
                    }
                }
            }))
    }

    private fun showDeleteConfirm(lessonId: String) {
        // Pressing delete starts deleteLesson and closes the dialog at once; the progress dialog
        // then covers the wait.
        alertDialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.listen_user_favorite_single_delete_confirm))
            .setPositiveButton(R.string.common_delete_style_2) { dialog, which ->
                deleteLesson(lessonId)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setNegativeButton(R.string.confirm_negative) { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }.create()
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored even for request code 256.
        if (data == null) return
        // Both the lesson tap and the sentence info tap start ExtensiveReviewActivity with code
        // 256, but only the lesson list is reloaded, and only when the returned flag is true.
        if (requestCode == 256 &&
            data.getBooleanExtra("extra_favorite_status", false)
        ) {
            lessonRecyclerView.refresh()
        }
    }

    private fun fetchFavoriteLessons(page: Int): Observable<MutableList<UserFavoriteAdapter.FavoriteItem>> {
        // The 50 here matches the 50 in buildLessonItems and isLastPage; together they decide
        // which page is the last.
        return ExtensiveService.getInstance(this).getUserCollectedLessons(page, 50)
            .map { pageObj ->
                buildLessonItems(pageObj)
            }
    }

    private fun buildLessonItems(page: Page<UserFavorite>?): MutableList<UserFavoriteAdapter.FavoriteItem> {
        val items = mutableListOf<UserFavoriteAdapter.FavoriteItem>()
        // A page with no objects yields no rows at all, not even an end row.
        if (page?.objects == null) return items
        page.objects.forEach { favorite ->
            if (favorite == null) return@forEach
            val formatDate = favorite.formatDate
            // Example: favorites dated A, A, B on page 1 become header A, lesson, lesson, header
            // B, lesson; if page 2 starts with B, lastFormatDate is still B, so no header is added
            // there.
            if (!TextUtils.equals(formatDate, lastFormatDate)) {
                lastFormatDate = formatDate
                items.add(UserFavoriteAdapter.DateItem(formatDate))
            }
            items.add(UserFavoriteAdapter.LessonItem(favorite))
        }
        // The end item is added only to the last page, and only when the list is not empty.
        if (page.objects.size < 50 && (page.objects.size > 0 || lastFormatDate != null)) {
            items.add(UserFavoriteAdapter.LessonEndItem())
        }
        return items
    }

    private fun fetchFavoriteSentences(page: Int): Observable<MutableList<FavoriteSentenceAdapter.SentenceItem>> {
        // Unlike lessons, sentences are grouped into three relative buckets rather than by exact
        // date, and the bucket flags are fields that carry over between pages.
        return ExtensiveService.getInstance(this).getLikeSentences(page, 50).map { pageObj ->
            val items = mutableListOf<FavoriteSentenceAdapter.SentenceItem>()

            // 获取当前时间作为今天时间参考
            val now = System.currentTimeMillis()

            // now is read before this check, once per page, so every sentence in the page is
            // bucketed against the same instant.
            if (pageObj?.objects == null) return@map items
            pageObj.objects.forEach { sentence ->
                val sentencesDate = formatRelativeDate(sentence.collectedAt, now)
                // Example: a page whose sentences fall into 今日, 今日, 更早 yields header 今日, two
                // sentences, header 更早, one sentence; a later page with more 更早 sentences adds no
                // header.
                if (sentencesDate == "今日") {
                    if (!todayHeaderAdded) {
                        items.add(FavoriteSentenceAdapter.SentenceDateItem("今日"))
                        todayHeaderAdded = true
                    }
                } else if (formatRelativeDate(sentence.collectedAt, now) == "昨天") {
                    if (!yesterdayHeaderAdded) {
                        items.add(FavoriteSentenceAdapter.SentenceDateItem("昨天"))
                        yesterdayHeaderAdded = true
                    }
                } else {
                    if (!earlierHeaderAdded) {
                        items.add(FavoriteSentenceAdapter.SentenceDateItem("更早"))
                        earlierHeaderAdded = true
                    }
                }
                items.add(FavoriteSentenceAdapter.LikeSentenceItem(sentence))
            }
            // The end item is added only to the last page, and only when the list is not empty.
            if (pageObj.objects.size < 50 && (todayHeaderAdded || yesterdayHeaderAdded || earlierHeaderAdded)) {
                // The flags stay true between pages, so a final page with fewer than 50 entries
                // gets the end row if any page since the refresh added a header.
                items.add(FavoriteSentenceAdapter.SentenceEndItem())
            }
            items
        }
    }

    /**
     * Buckets by the time from midnight of the collected day to now, not by calendar days.
     * collectedAt is read with the yyyy-MM-dd pattern, so only its date part counts.
     */
    private fun formatRelativeDate(collectedAt: String, now: Long): String {
        // 格式化日期
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // 计算时间差
        val collectedDate = dateFormat.parse(collectedAt)
        if (collectedDate != null) {
            // Example: a date parsed to midnight with now 30 hours later gives a diff of 30 hours,
            // at least one day but under two, so the result is 昨天; at 10 hours it would be 今日.
            val diff = now - collectedDate.time
            when {
                diff < DateUtils.DAY_IN_MILLIS -> return "今日"
                diff < 2 * DateUtils.DAY_IN_MILLIS -> return "昨天"
                else -> {
                    return "更早"
                }
            }
        }
        // A null parse result falls into 更早.
        return "更早"
    }


    /**
     * Only the lesson tap and the long press act; plain item clicks and selection changes do
     * nothing on this screen.
     */
    private fun lessonAdapterListener() = object : UserFavoriteAdapter.FavoriteListener {
        override fun onItemClick(position: Int) {}

        override fun onLessonClick(lesson: Lesson) {
            // Request code 256 is the one onActivityResult checks.
            startActivityForResult(ExtensiveReviewActivity.createIntent(this@UserFavoriteListV2Activity, lesson), 256)
        }

        override fun onSelectionChanged(ids: HashSet<String>) {}

        override fun onItemLongClick(id: String) {
            showDeleteConfirm(id)
        }
    }

    private fun sentenceAdapterListener() = object : FavoriteSentenceAdapter.SentenceListener {
        override fun onItemClick(position: Int) {}

        override fun onSentenceInfoClick(sentence: ExtensiveApi.LikeSentence) {
            // The review screen gets a Lesson built from only the sentence's lesson id and course
            // title.
            val lesson = Lesson(sentence.lessonId)
            lesson.courseTitle = sentence.courseTitle
            startActivityForResult(ExtensiveReviewActivity.createIntent(this@UserFavoriteListV2Activity, lesson), 256)
        }

        override fun onSentenceContentClick(sentence: ExtensiveApi.LikeSentence) {
            // A second tap on the sentence that is playing pauses it.
            if (selectedSentence === sentence && mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                return
            }
            // A tap on another sentence, or on the same one while it is paused, replaces the
            // player's item with that sentence's audio.
            selectedSentence = sentence
            mediaPlayer.setItem(MediaSource.MediaSourceBuilder().addUrl(sentence.audio).build())
        }
    }

    /**
     * createRequest builds each page request, isLastPage stops further loads, and the two success
     * callbacks route rows to the adapter.
     */
    private fun lessonListener() = object : PagedLoader<MutableList<UserFavoriteAdapter.FavoriteItem>>() {
        override fun createRequest(pageIndex: Int): Observable<MutableList<UserFavoriteAdapter.FavoriteItem>> {
            // Page 1 is a refresh: the first item gets its date header again.
            if (pageIndex == 1) lastFormatDate = null
            return fetchFavoriteLessons(pageIndex)
        }

        override fun isLastPage(data: MutableList<UserFavoriteAdapter.FavoriteItem>?): Boolean {
            // 50 lessons are asked for a page, so a page with fewer is the last one.
            return data.isNullOrEmpty() || data.count { it is UserFavoriteAdapter.LessonItem } < 50
        }

        override fun onLoadSuccess(data: MutableList<UserFavoriteAdapter.FavoriteItem>) {
            // Load-more pages leave the empty view untouched; it is decided only after a refresh.
            lessonAdapter.updateItems(data, false)
        }

        override fun onRefreshSuccess(data: MutableList<UserFavoriteAdapter.FavoriteItem>) {
            lessonAdapter.updateItems(data, true)
            // The empty check reads the adapter's items after the update rather than the page
            // data.
            lessonEmptyView.visibility = if (lessonAdapter.items.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun sentenceListener() = object : PagedLoader<MutableList<FavoriteSentenceAdapter.SentenceItem>>() {
        override fun createRequest(pageIndex: Int): Observable<MutableList<FavoriteSentenceAdapter.SentenceItem>> {
            // The header flags are fields: a refresh clears them so the headers come back.
            if (pageIndex == 1) {
                todayHeaderAdded = false
                yesterdayHeaderAdded = false
                earlierHeaderAdded = false
            }
            return fetchFavoriteSentences(pageIndex)
        }

        override fun isLastPage(data: MutableList<FavoriteSentenceAdapter.SentenceItem>?): Boolean {
            // Only sentence rows are counted, so header and end rows cannot push a short page up
            // to 50. Example: 49 sentences plus two headers make 51 rows but count 49, so the page
            // is the last.
            return data.isNullOrEmpty() || data.count { it is FavoriteSentenceAdapter.LikeSentenceItem } < 50
        }

        override fun onLoadSuccess(data: MutableList<FavoriteSentenceAdapter.SentenceItem>) {
            sentenceAdapter.appendItems(data)
        }

        override fun onRefreshSuccess(data: MutableList<FavoriteSentenceAdapter.SentenceItem>) {
            sentenceAdapter.setItems(data)
            // As for lessons, the empty view is set only on refresh, from the adapter's items
            // after setItems.
            sentenceEmptyView.visibility = if (sentenceAdapter.items.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Nothing to do when the page changes.
     */
    inner class PagerChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onDestroy() {
        // Both loads are cancelled and the player released before super.onDestroy(); mediaPlayer
        // is always set by now because onCreate assigns it.
        lessonListener.cancelLoad()
        sentenceListener.cancelLoad()
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground; a later tap on the same
        // sentence calls setItem again, since isPlaying is then false.
        mediaPlayer.pause()
    }
}
