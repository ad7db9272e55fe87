/*
 * Shows a user's favorite lessons and lesson history as two ViewPager tabs, each backed by a
 * LoadingRecyclerView whose PagedLoader fetches pages of 50 from ExtensiveService and maps them
 * into adapter rows with group headers inserted. onCreate inflates the binding, then initViews
 * wires the adapters and loaders and starts the first refresh of both lists, and then setupTabs
 * links the tab strip to the pager. Header state (lastFormatDate and the three history flags)
 * lives on the activity and carries across pages, so it has to be reset before a list is rebuilt
 * from scratch. A long press on a favorite asks for confirmation, deletes the favorite on the IO
 * scheduler and reloads the list. Returning from a review opened from favorites reloads them when
 * the result reports a changed favorite status.
 */
package com.solvilix.listen.home.user.favorite

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.cview.SolvilixViewPager
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserFavorite
import com.solvilix.listen.databinding.ActivityFavoriteOrHistoryBinding
import com.solvilix.listen.home.user.adapter.UserFavoriteAdapter
import com.solvilix.listen.home.user.adapter.UserHistoryRvAdapter
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.misc.cview.PagedLoader
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import com.solvilix.ui.cview.tab.MagicIndicator
import com.solvilix.ui.cview.tab.base.PagerIndicator
import com.solvilix.ui.cview.tab.navigator.CommonNavigator
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator
import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView
import com.trello.rxlifecycle.ActivityEvent
import app.ui.indicator.MagicIndicatorBinder
import util.DensityUtils
import listen.list.PlaybackControl
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.solvilix.listen.analytics.EventTracker
import app.util2.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

class UserFavoriteListActivity : ListenActivity() {

    private lateinit var mBinding: ActivityFavoriteOrHistoryBinding
    private lateinit var mTabIndicator: MagicIndicator
    private lateinit var mViewPager: SolvilixViewPager
    private lateinit var mFavoriteRecyclerView: LoadingRecyclerView
    private lateinit var mHistoryRecyclerView: LoadingRecyclerView
    private lateinit var mFavoriteEmpty: TextView
    private lateinit var mHistoryEmpty: TextView
    private lateinit var mAlertDialog: AlertDialog

    /**
     * Date label of the last favorite row built. It is kept across pages so that a date continuing
     * from one page into the next does not get a second DateItem header. Null means no header has
     * been emitted yet.
     */
    private var lastFormatDate: String? = null


    /**
     * These flags are shared by every history page, set once a group's first header is emitted,
     * and cleared only in the history loader's attach.
     */
    private var todayHeaderAdded = false     // 今日标题是否已添加
    private var yesterdayHeaderAdded = false // 昨日标题是否已添加
    private var earlierHeaderAdded = false   // 更早标题是否已添加

    /**
     * Lazy, so it is first created inside setupTabs, after mBinding exists, which instantiateItem
     * reads.
     */
    private val mPagerAdapter by lazy{
        TabPagerAdapter()
    }


    /**
     * Lesson taps open the review screen with request code 256, which onActivityResult matches.
     * Long presses pass the lesson id on to the delete confirmation.
     */
    private val mFavoriteRvAdapter by lazy{
        UserFavoriteAdapter(this).apply{
            setListener(object :UserFavoriteAdapter.FavoriteListener{
                override fun onItemClick(position: Int) {

                }

                override fun onLessonClick(lesson: Lesson) {
                    startActivityForResult(
                        ExtensiveReviewActivity.createIntent(
                            this@UserFavoriteListActivity,
                            lesson
                        ),
                        256
                    )
                }

                override fun onItemLongClick(lessonId: String) {
                    buildDeleteDialog(lessonId)
                }

                override fun onSelectionChanged(selectedIds: HashSet<String>) {
                }

            })
        }
    }

    /**
     * History taps use plain startActivity, so returning from them never reaches the favorites
     * reload in onActivityResult.
     */
    private val mHistoryRvAdapter by lazy{
        UserHistoryRvAdapter(this).apply{
            setListener(object : UserHistoryRvAdapter.LessonClickListener{
                override fun onItemClick(position: Int) {

                }

                override fun onLessonClick(lesson: Lesson) {
                    this@UserFavoriteListActivity.
                    startActivity(
                        ExtensiveReviewActivity.createIntent(
                            this@UserFavoriteListActivity,
                            lesson
                        )
                    )
                }

            })
        }
    }

    private val mFavoriteListener by lazy {
        object : PagedLoader<List<UserFavoriteAdapter.FavoriteItem>>() {



            override fun createRequest(page: Int): Observable<List<UserFavoriteAdapter.FavoriteItem>> {
                // Page 1 starts a new list, so the carried date is cleared. Otherwise the first
                // row of a fresh list could match the last date of the old one and lose its
                // header.
                if (page == 1) {
                    lastFormatDate = null
                }
                return loadFavoritePage(page)
            }

            override fun isLastPage(data: List<UserFavoriteAdapter.FavoriteItem>?): Boolean {
                // An empty or short page ends paging. The count is of built rows, date headers
                // included, compared against the page size of 50 passed to the service.
                return data.isNullOrEmpty() || data.size < 50
            }

            override fun onLoadSuccess(data: List<UserFavoriteAdapter.FavoriteItem>) {
                mFavoriteRvAdapter.updateItems(data, false)
            }

            override fun onRefreshSuccess(data: List<UserFavoriteAdapter.FavoriteItem>) {
                mFavoriteRvAdapter.updateItems(data, true)
                // The empty label is decided from the adapter's items after the update, not from
                // data, so it matches what the list actually holds.
                if(mFavoriteRvAdapter.items.isNullOrEmpty()){
                    mFavoriteEmpty.visibility = View.VISIBLE
                }else{
                    mFavoriteEmpty.visibility = View.GONE
                }
            }
        }
    }

    private val mHistoryListener by lazy {
        object : PagedLoader<List<UserHistoryRvAdapter.ViewModel>>() {


            override fun attach(b: PlaybackControl?) {
                /**
                 * 重置，如果不重置数据添加不了
                 */
                todayHeaderAdded = false
                yesterdayHeaderAdded = false
                earlierHeaderAdded = false
                // The flags are cleared before the base attach runs, so they are already reset by
                // the time the base implementation does anything.
                super.attach(b)
            }

            override fun createRequest(page: Int): Observable<List<UserHistoryRvAdapter.ViewModel>> {
                return loadHistoryPage(page)
            }

            override fun isLastPage(data: List<UserHistoryRvAdapter.ViewModel>?): Boolean {
                return data.isNullOrEmpty() || data.size < 50
            }

            override fun onLoadSuccess(data: List<UserHistoryRvAdapter.ViewModel>) {
                // Later pages are appended, while onRefreshSuccess replaces the whole list with
                // setItems.
                mHistoryRvAdapter.append(data)
            }

            override fun onRefreshSuccess(data: List<UserHistoryRvAdapter.ViewModel>?) {
                mHistoryRvAdapter.setItems(data)
                if(mHistoryRvAdapter.items.isNullOrEmpty()){
                    mHistoryEmpty.visibility = View.VISIBLE
                }else{
                    mHistoryEmpty.visibility = View.GONE
                }
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return mBinding.toolbar
    }

    /**
     * Sends one page-view event for each onCreate.
     */
    private fun trackFavoritePageView() {
        EventTracker.getInstance()
            .event("Listen_Mine_Favorite_PV").send()
    }

    /**
     * 构建收藏数据
     */
    private fun buildFavoriteItems(page: Page<UserFavorite>?): List<UserFavoriteAdapter.FavoriteItem> {
        val newItems = mutableListOf<UserFavoriteAdapter.FavoriteItem>()
        // A null page or null objects yields an empty list, which isLastPage treats as the end of
        // paging.
        val objects = page?.objects ?: return newItems

        // Null entries are dropped. A DateItem is inserted whenever formatDate differs from the
        // previous lesson's date. TextUtils.equals treats two nulls as equal. For example, dates
        // A, A, B give DateItem A, lesson, lesson, DateItem B, lesson.
        objects.filterNotNull().forEach { model ->
            val formatDate = model.formatDate
            if (!TextUtils.equals(formatDate, lastFormatDate)) {
                newItems.add(UserFavoriteAdapter.DateItem(formatDate))
                lastFormatDate = formatDate
            }
            newItems.add(UserFavoriteAdapter.LessonItem(model))
        }
        return newItems
    }

    /**
     *  加载页面
     */
    private fun loadFavoritePage(page: Int): Observable<List<UserFavoriteAdapter.FavoriteItem>> {
        // The mapping reads and updates lastFormatDate, so pages must be built in order for the
        // headers to come out right.
        return ExtensiveService.getInstance(this)
            .getUserCollectedLessons(page,50)
            .map { page ->
                buildFavoriteItems(page)
            }
    }

    /**
     * 加载历史数据
     */
    private fun loadHistoryPage(page: Int): Observable<List<UserHistoryRvAdapter.ViewModel>> {
        return ExtensiveService.getInstance(this)
            .getUserHistoryLessons(page,50)
            .map { page ->
                val currentTimeMillis = System.currentTimeMillis()
                val newItems = mutableListOf<UserHistoryRvAdapter.ViewModel>()
                // Each group header is emitted only the first time that group appears since the
                // flags were reset, and the lesson row always follows. For example, rows from
                // today, today and yesterday give 今日, row, row, 昨天, row.
                page?.objects?.forEach { historyLessonItemModel ->
                    when {
                        // formatRelativeDate may run twice for one lesson, once per branch tested.
                        // Both calls get the same currentTimeMillis, so they agree.
                        formatRelativeDate(historyLessonItemModel.viewedAt,currentTimeMillis) == "今日" -> {
                            if (!todayHeaderAdded) {
                                // Header rows are built with type = 2 and the group name, while
                                // lesson rows use the model constructor.
                                newItems.add(UserHistoryRvAdapter.ViewModel(type = 2, typeName = "今日"))
                                todayHeaderAdded = true
                            }
                        }
                        formatRelativeDate(historyLessonItemModel.viewedAt,currentTimeMillis) == "昨天" -> {
                            if (!yesterdayHeaderAdded) {
                                newItems.add(UserHistoryRvAdapter.ViewModel(type = 2, typeName = "昨天"))
                                yesterdayHeaderAdded = true
                            }
                        }
                        else -> {
                            if (!earlierHeaderAdded) {
                                newItems.add(UserHistoryRvAdapter.ViewModel(type = 2, typeName = "更早"))
                                earlierHeaderAdded = true
                            }
                        }
                    }

                    newItems.add(UserHistoryRvAdapter.ViewModel(historyLessonItemModel))
                }
                newItems
            }
    }

    /**
     * The navigator reads the pager adapter's count and titles, and both the navigator and the
     * adapter are in place before the indicator is bound to the pager.
     */
    private fun setupTabs() {
        setupNavigator()
        setupViewPager()
        MagicIndicatorBinder.bind(mTabIndicator, mViewPager)
    }

    /**
     * 点击按钮切换页面
     */
    private fun setupNavigator() {
        val navigator = CommonNavigator(this).apply {
            setAdjustMode(true)
            adapter = object : NavigatorAdapter() {
                // The tab count and titles come from the pager adapter, so tabs and pages stay in
                // step.
                override fun getCount(): Int = mPagerAdapter.count

                override fun getIndicator(context: Context?): PagerIndicator {
                    return LinePagerIndicator(this@apply.context).apply {
                        mode = 2
                        setColors(ContextCompat.getColor(this.context, R.color.color_28bea0_28bea0))
                        lineHeight = DensityUtils.dpToPx(this.context, 3.0f).toFloat()
                        lineWidth = DensityUtils.dpToPx(this.context, 12.0f).toFloat()
                        roundRadius = 10f
                    }
                }

                override fun getTitleView(context: Context?, index: Int): PagerTitleView {
                    val pagerTitleView = SimplePagerTitleView(this@apply.context)
                    pagerTitleView.text = mPagerAdapter.getPageTitle(index)
                    pagerTitleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        pagerTitleView.resources.getDimension(R.dimen.textsize14)
                    )
                    pagerTitleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    pagerTitleView.normalColor =
                        ContextCompat.getColor(pagerTitleView.context, R.color.color_666666_666666)
                    pagerTitleView.selectedColor =
                        ContextCompat.getColor(pagerTitleView.context, R.color.color_28bea0_28bea0)
                    // Tapping a title selects the matching page, and the click is then passed to
                    // the analytics helper.
                    pagerTitleView.setOnClickListener {
                        mViewPager.currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    return pagerTitleView
                }
            }
        }
        mTabIndicator.navigator = navigator
    }

    /**
     * ViewPager 页面滑动时需要重写的空方法
     */
    class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun initViews() {
        mTabIndicator = mBinding.tabIndicator
        mViewPager = mBinding.viewpager
        mFavoriteRecyclerView = mBinding.rcFavorite
        mHistoryRecyclerView = mBinding.rcHistory
        mFavoriteEmpty = mBinding.tvFavoriteEmpty
        mHistoryEmpty = mBinding.tvHistoryEmpty

        // Only the view at adapter position 0 gets a top offset of margin6, which spaces the first
        // row from the top without shifting the others.
        mFavoriteRecyclerView.view.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if(parent.getChildAdapterPosition(view) == 0){
                    outRect.top = resources.getDimension(R.dimen.margin6).toInt()
                }
            }
        })

        // The history list gets the same first-row spacing.
        mHistoryRecyclerView.view.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if(parent.getChildAdapterPosition(view) == 0){
                    outRect.top = resources.getDimension(R.dimen.margin6).toInt()
                }
            }
        })

        /**
         * 收藏页面设置
         */
        mFavoriteRecyclerView.run {
            // The adapter and listener are set before refresh, so the first load has an adapter to
            // fill.
            setAdapter(mFavoriteRvAdapter)
            setListener(mFavoriteListener)
            refresh()

        }
        /**
         * 历史页面设置
         */
        mHistoryRecyclerView.run {
            setAdapter(mHistoryRvAdapter)
            setListener(mHistoryListener)
            refresh()
        }
    }

    /**
     * 历史研究页面时间显示规则
     */
    private fun formatRelativeDate(viewedAt: String,currentTimeMillis: Long): String {
        // Only the date part is parsed, so the resulting time is midnight of that day in the
        // default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = sdf.parse(viewedAt)
        return date?.let {
            // diff is measured from that midnight. If the date is today and it is now 15:00, diff
            // is 15 h, giving 今日. A date one day earlier gives 39 h, giving 昨天. Two days earlier
            // gives 63 h, giving 更早. A null parse result also falls back to 更早.
            val diff = currentTimeMillis - it.time
            // 86,400,000 fits in an Int and is widened to Long in the comparisons with diff.
            val oneDayMillis = 24 * 60 * 60 * 1000
            when {
                diff < oneDayMillis -> "今日"
                diff < 2 * oneDayMillis -> "昨天"
                else -> "更早"
            }
        } ?: "更早"
    }

    private fun deleteFavorite(lessonId: String) {
        // The loading indicator is shown before the request and hidden in both the success and
        // failure handlers.
        showLoading()
        ExtensiveService.getInstance(this)
            .deleteUserLessonCollected(lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(this, object : SBRespHandler<Void?>() {
                    override fun onSuccess(aVoid: Void?) {
                        hideLoading()
                        ToastUtils.show(
                            this@UserFavoriteListActivity,
                            R.string.listen_user_favorite_single_delete_tip
                        )
                        // The list is reloaded from the server rather than having the row removed
                        // locally, so headers are rebuilt together with the rows.
                        mFavoriteRecyclerView.refresh()

                    }

                    override fun onFailure(e: Throwable?) {
                        hideLoading()
                        // A toast appears only when an exception is actually passed in.
                        e?.let { ToastUtils.showMessage(this@UserFavoriteListActivity, it.message) }
                    }
                })
            )
    }

    /**
     * 收藏删除对话框
     */
    private fun buildDeleteDialog(lessonId: String) {
        // A new dialog is built for each long press and replaces the previous reference held in
        // mAlertDialog.
        mAlertDialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.listen_user_favorite_single_delete_confirm))
            .setPositiveButton(R.string.common_delete_style_2
            ) { dialog, which ->
                deleteFavorite(lessonId)
                // The dialog closes right after the delete request starts. The request reports its
                // own outcome through a toast.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog,which)
            }
            .setNegativeButton(R.string.confirm_negative
            ) { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog,which)
            }.create()

        mAlertDialog.show()
    }

    private fun setupViewPager() {
        mViewPager.adapter = mPagerAdapter
        // With exactly two pages, a limit of 2 keeps both of them instantiated after the first
        // layout.
        mViewPager.offscreenPageLimit = 2
        mViewPager.addOnPageChangeListener(EmptyPageChangeListener())
    }


    inner class TabPagerAdapter : PagerAdapter() {
        private val mTitles = arrayOf("收藏", "历史记录")

        override fun getCount() = mTitles.size

        /**
         * Pages are matched by identity, because instantiateItem returns the page view itself as
         * the key.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getPageTitle(position: Int) = mTitles[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return when (position) {
                // Both pages are wrappers that already exist in the inflated layout. They are
                // returned as they are, without being added to container.
                0 -> mBinding.favoriteWrapper.apply { this }
                1 -> mBinding.historyWrapper.apply { this }
                else -> null!!
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFavoriteOrHistoryBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViews()
        setupTabs()
        trackFavoritePageView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored.
        if (data == null) return
        // 256 is the request code used when a favorite lesson opens the review screen.
        if(requestCode == 256){
            // The list reloads only when the review returns the favorite status flag as true.
            if (data.getBooleanExtra("extra_favorite_status",false)) {
                mFavoriteRecyclerView.refresh()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops a pending favorites or history load from delivering to this activity
        // after it is destroyed.
        mFavoriteListener.cancelLoad()
        // Both loaders are cancelled before the base onDestroy runs.
        mHistoryListener.cancelLoad()
        super.onDestroy()

    }

    companion object {
        /**
         * The intent carries no extras, because the screen loads everything it shows by itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserFavoriteListActivity::class.java)
        }
    }
}
