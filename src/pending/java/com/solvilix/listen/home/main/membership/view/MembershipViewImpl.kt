/*
 * Builds the membership home tab as an MVP view: an app bar with a profile card, a header list of
 * study plans and a horizontal category tab bar, above a main list of category cards, later plan
 * cards and a footer. showData binds in a fixed order: the card sets isLocked, then memberOrders
 * splits the plan cards between the header list (those before the album module) and the main list
 * (those after it), and each course gets one tab and one category card at the same index. A tab
 * tap smooth-scrolls the main list, and ignoreScrollEvents stops the scroll listener from syncing
 * tabs until the list goes idle or is dragged. Scroll and offset listeners turn pull-to-refresh on
 * and off, change the tab bar's scroll flags and report items coming into view to the presenter,
 * which sends loaded plans back through onPlansLoaded and onPlansAppended.
 */
package com.solvilix.listen.home.main.membership.view

import app.analytics.ListenEventTracker
import android.app.Activity
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.HomeMemberModuleType
import com.solvilix.listen.common.model.MemberAlbum
import com.solvilix.listen.common.model.MemberAlbumPages
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.home.main.membership.view.activity.MembershipOnlyActivity
import com.solvilix.listen.home.main.membership.view.adapter.BundlePlanHolder
import com.solvilix.listen.home.main.membership.view.adapter.CategoryHolder
import com.solvilix.listen.home.main.membership.view.adapter.CategoryTabAdapter
import com.solvilix.listen.home.main.membership.view.adapter.CategoryTabData
import com.solvilix.listen.home.main.membership.view.adapter.CoursePlanHolder
import com.solvilix.listen.home.main.membership.view.adapter.FooterHolder
import com.solvilix.listen.home.main.membership.view.adapter.MembershipAdapter
import com.solvilix.listen.home.main.membership.view.adapter.MembershipPlanAdapter
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.misc.listener.AppBarStateChangeListener
import app.listen.util.ListenConfigLauncher
import app.listen.home.HomeModelRepository
import listen.list.BaseListAdapter
import listen.list.TypedItem

/**
 * Description: 会员首页视图 (Main - Tab 会员)
 */
class MembershipViewImpl(activity: Activity) :
        SBMvpView<MembershipPresenter>(activity), MembershipView {
    /**
     * Inflated without a parent in init and returned as is by getView; setVisible toggles its
     * visibility.
     */
    private val rootView: View
    private val swipeRefresh: SwipeRefreshLayout
    private val header: MembershipCardHolder
    private val appBarLayout: AppBarLayout
    /**
     * Latest state from the app bar listener, starting as EXPANDED; the main list turns
     * pull-to-refresh back on only while this is EXPANDED, and onLoadingChanged turns it off
     * otherwise.
     */
    private var appBarState: AppBarStateChangeListener.State = AppBarStateChangeListener.State.EXPANDED
    private val tabRecycler: RecyclerView
    private val tabAdapter: CategoryTabAdapter
    private val planRecycler: RecyclerView
    private val planAdapter: MembershipPlanAdapter
    private val titleContainer: View
    private val memberRecycler: RecyclerView
    private val memberAdapter: MembershipAdapter
    /**
     * Kept so startSmoothScrollTo can drive the main list directly.
     */
    private val memberLayoutManager: LinearLayoutManager
    /**
     * Set by a tab tap before the smooth scroll starts and cleared when the main list's scroll
     * state becomes idle or dragging; while it is true, onScrolled neither reselects tabs, changes
     * tab bar flags nor reports items to the presenter.
     */
    private var ignoreScrollEvents: Boolean = false
    /**
     * Written with the app bar height at the first pre-draw after each showData.
     */
    private var headerHeight: Int = 0
    /**
     * Rebuilt by bindCategories with one entry per course, in the same order as the leading
     * category cards of memberItems, so a tab index is also a main list position; also handed to
     * MembershipOnlyActivity on a more click.
     */
    private val categoryTabs: ArrayList<CategoryTabData> = arrayListOf()
    private val courseDetails: ArrayList<MemberAlbumPages.CourseDetail> = arrayListOf()
    /**
     * Main list content: category cards first, then the plan cards ordered after the album module,
     * then exactly one footer at the end.
     */
    private val memberItems: ArrayList<TypedItem> = arrayListOf()
    /**
     * Return value of the header card's bind; it starts true, so setVisible before any data
     * reports a loading state of false to the presenter.
     */
    private var isLocked: Boolean = true

    /**
     * One instance shared by every tab tap; its target is reset before each start.
     */
    private val smoothScroller: LinearSmoothScroller

    init {
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home_extensive_membership, null)

        swipeRefresh = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setColorSchemeResources(R.color.color_2ba_green_186_green)
            // The pull only asks the presenter to refresh; the spinner itself is driven by
            // onLoadingChanged.
            setOnRefreshListener { getPresenter()?.onRefresh() }
        }

        header = MembershipCardHolder(rootView, object : MembershipCardHolder.MembershipCardListener {
            override fun openUrl(url: String?) {
                openWebUrl(url)
            }
        })

        titleContainer = rootView.findViewById<View>(R.id.title_container)
        planRecycler = rootView.findViewById<RecyclerView>(R.id.rv_plan)
        planRecycler.layoutManager = LinearLayoutManager(getActivity())
        // The header list acts only on title, grammy and plan clicks; its item, more and album
        // callbacks do nothing.
        planAdapter = MembershipPlanAdapter(getActivity()).apply {
            setListener(object : MembershipAdapter.MembershipListener {
                override fun onItemClick(position: Int) {
                }

                override fun onMoreClick(position: Int) {
                }

                override fun onAlbumClick(url: String?, memberAlbum: MemberAlbum) {
                }

                override fun onTitleClick(url: String?) {
                    openWebUrl(url)
                }

                override fun onGrammyClick(url: String?, position: Int) {
                    // A null url is dropped; otherwise the url and position go to the presenter's
                    // onLoadFailed, the same routing the main list uses.
                    url?.let { getPresenter()?.onLoadFailed(it, position) }
                }

                override fun onPlanClick(url: String?, position: Int) {
                    url?.let { getPresenter()?.showMessage(it, position) }
                }
            })
        }
        planRecycler.adapter = planAdapter

        appBarLayout = rootView.findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                appBarState = state
            }

            override fun onVerticalOffset(offset: kotlin.Int) {
                // Pull-to-refresh is allowed at offset 0, with the app bar fully expanded; at any
                // other offset it is turned off unless swipeRefresh.h() returns true.
                if (offset == 0) {
                    swipeRefresh.isEnabled = true
                } else if (!swipeRefresh.h()) {
                    swipeRefresh.isEnabled = false
                }
                // Once the title container has scrolled fully out of view, the loop adds up each
                // header plan child's height and vertical margins to find the first child whose
                // bottom is still below the top. Example: title height 100 and offset -250 give
                // -150; children of 120 and 200 px with no margins give -30 after the first and
                // 170 after the second, so position 1 is chosen.
                if (titleContainer.height + offset <= 0) {
                    var position = 0
                    var offsetY = 0
                    while (position < planRecycler.childCount) {
                        val child = planRecycler.getChildAt(position)
                        val param: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
                        offsetY += child.height + param.topMargin + param.bottomMargin
                        if (titleContainer.height + offset + offsetY > 0) {
                            break
                        }
                        position++
                    }
                    // If every child has scrolled past, position equals childCount and nothing is
                    // reported. The child index is used as the adapter position, and the presenter
                    // receives it minus the item count, e.g. -1 for child 1 of two items.
                    if (position < planRecycler.childCount) {
                        getPresenter()?.onDataLoaded(planAdapter.getItem(position),
                                position - planAdapter.itemCount,
                                planAdapter.getItemViewType(position))
                    }
                }
            }
        })

        tabRecycler = rootView.findViewById<RecyclerView>(R.id.rv_tab)
        tabRecycler.layoutManager = LinearLayoutManager(getActivity(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        tabRecycler.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                // Puts a margin5 gap to the right of each tab.
                outRect.right = getActivity().resources.getDimension(R.dimen.margin5).toInt()
            }
        })
        tabAdapter = CategoryTabAdapter(getActivity()).apply {
            setListener(object : BaseListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Set before scrolling so the callbacks of the programmatic scroll do not
                    // reselect each tab it passes over.
                    ignoreScrollEvents = true
                    tabAdapter.selectTab(position)
                    // The tab index is used directly as the main list position, which holds
                    // because bindCategories puts the category cards first, in tab order.
                    startSmoothScrollTo(position)
                }
            })

            setOnTabSelectedListener(object : CategoryTabAdapter.TabSelectionListener {
                override fun onTabSelected(show: Boolean, position: Int) {
                    // Scrolls the tab bar to the tab before this one when show is true and to the
                    // tab after it otherwise, so the neighbouring tab stays in view.
                    if (show) {
                        tabRecycler.scrollToPosition(position - 1)
                    } else {
                        tabRecycler.scrollToPosition(position + 1)
                    }
                }
            })
        }
        tabRecycler.adapter = tabAdapter

        memberRecycler = rootView.findViewById<RecyclerView>(R.id.member_recycler_view)
        memberLayoutManager = LinearLayoutManager(getActivity())
        memberRecycler.layoutManager = memberLayoutManager
        memberRecycler.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
            }
        })
        memberAdapter = MembershipAdapter(getActivity())
        memberRecycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: kotlin.Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle ends a programmatic scroll and dragging means the user has taken over, so
                // either one resumes tab syncing from scrolling.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
                        || newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    ignoreScrollEvents = false
                }
            }

            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: kotlin.Int, dy: kotlin.Int) {
                // Every scroll delta reaches the presenter, even while tab syncing is suppressed.
                getPresenter()?.setProgress(dy)
                // Pull-to-refresh works only with the list at its top and the app bar expanded.
                if (Math.abs(memberRecycler.computeVerticalScrollOffset()) == 0) {
                    swipeRefresh.isEnabled = appBarState == AppBarStateChangeListener.State.EXPANDED
                } else {
                    swipeRefresh.isEnabled = false
                }
                // Returning here also skips the item reporting below for the whole smooth scroll.
                if (ignoreScrollEvents) return
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // The first visible position selects the tab, which matches tab order while a
                    // category card is at the top.
                    tabAdapter.selectTab(position)
                    // The last item has no successor, so the flags are left as they are while it
                    // is first visible.
                    if (position < memberAdapter.items.size - 1) {
                        val current = memberAdapter.items[position]
                        val next = memberAdapter.items[position + 1]
                        val flag = tabRecycler.layoutParams
                        if (flag is AppBarLayout.LayoutParams) {
                            // The tab bar scrolls away outside the category section and re-enters at its end
                            val isCategory = current is CategoryHolder.CategoryItem
                            // Example with items [category A, category B, plan, footer]: A on top
                            // with B next gives flags 0, so the bar stays pinned; B on top with
                            // the plan next gives SCROLL or ENTER_ALWAYS, so the bar comes back on
                            // any downward scroll; the plan on top gives SCROLL, so the bar leaves
                            // with the content.
                            if (!isCategory && current !is FooterHolder.FooterItem) {
                                flag.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            } else {
                                if (isCategory && next !is CategoryHolder.CategoryItem && next !is FooterHolder.FooterItem) {
                                    flag.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                                } else {
                                    flag.scrollFlags = 0
                                }
                            }
                        }
                    }
                }

                // Only scrolls with positive dy report items: the first visible one each time and,
                // once the last item is fully visible, every item after the first visible one too,
                // since those can no longer reach the top.
                if (dy > 0) {
                    if (recyclerView.layoutManager != null && recyclerView.layoutManager is androidx.recyclerview.widget.LinearLayoutManager) {
                        val layoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                        memberAdapter.getItem(firstVisibleItemPosition)
                        val itemViewType = memberAdapter.getItemViewType(firstVisibleItemPosition)
                        getPresenter()?.onDataLoaded(
                                memberAdapter.getItem(firstVisibleItemPosition),
                                firstVisibleItemPosition,
                                itemViewType
                        )
                        if (lastVisibleItemPosition == memberAdapter.itemCount - 1) {
                            for (i in (firstVisibleItemPosition + 1)..lastVisibleItemPosition) {
                                getPresenter()?.onDataLoaded(
                                        memberAdapter.getItem(i),
                                        i,
                                        memberAdapter.getItemViewType(i)
                                )
                            }
                        }
                    }
                }
            }
        })
        memberAdapter.setListener(object : MembershipAdapter.MembershipListener {
            override fun onItemClick(position: Int) {
            }

            override fun onMoreClick(position: Int) {
                // The clicked position and the full tab list are passed on, so the opened screen
                // gets the same categories.
                val intent = MembershipOnlyActivity.createIntent(activity, position, categoryTabs)
                activity.startActivity(intent)
            }

            override fun onAlbumClick(url: String?, memberAlbum: MemberAlbum) {
                // Opens the course screen by course id, then logs the click with the members-only
                // tab label and the album's url.
                val i = ExtensiveCourseActivity.createIntent(activity, memberAlbum.courseId)
                activity.startActivity(i)
                ListenEventTracker.getInstance().logCourseClickHome(
                        memberAlbum.courseId,
                        memberAlbum.courseTitle,
                        memberAlbum.memberOnly,
                        url,
                        activity.getString(R.string.home_tab_members_only),
                        memberAlbum.isOral
                )
            }

            override fun onTitleClick(url: String?) {
                openWebUrl(url)
            }

            override fun onGrammyClick(url: String?, position: Int) {
                url?.let { getPresenter()?.onLoadFailed(it, position) }
            }

            override fun onPlanClick(url: String?, position: Int) {
                url?.let { getPresenter()?.showMessage(it, position) }
            }
        })
        memberRecycler.adapter = memberAdapter

        // Example: at 480 dpi each pixel takes 10/480 ≈ 0.021 ms, so a 1000 px scroll lasts about
        // 21 ms; SNAP_TO_START lines the target card up with the top of the list.
        smoothScroller = object : LinearSmoothScroller(activity) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return 10f / displayMetrics!!.densityDpi
            }

            override fun getVerticalSnapPreference(): kotlin.Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
    }

    /**
     * Only stores the value; showData calls it with the measured app bar height.
     */
    fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    /**
     * The header card's bind returns the value kept as isLocked, and the presenter gets the
     * opposite of it as the loading state.
     */
    override fun bindData(data: HomeModelRepository.HomeState) {
        isLocked = header.bind(data.userProfile, data.userSummary, data.listenStatistics, data.advBanner, data.bigMemberUpgradeHint)
        getPresenter()?.setLoadingState(!isLocked)
    }

    /**
     * Appends one course plan card only when planSettings is visible; the card's first flag is
     * true only when the recommend option is on and the home state is ready. It runs once per
     * matching order entry, so a repeated entry appends a repeated card.
     */
    private fun addAlbumStudyPlan(homeState: HomeModelRepository.HomeState, items: MutableList<TypedItem>) {
        val config = ListenConfigLauncher.getConfig(getActivity())
        if (homeState.planSettings?.visible == true) {
            val model = CoursePlanHolder.CoursePlanModel(
                    config.recommendOption && homeState.isReady,
                    homeState.planSettings,
                    homeState.mainGoals,
                    homeState.studyPlans,
                    0)
            items.add(model)
        }
    }

    /**
     * Same pattern for the bundle plan card, gated by planSettingsExtra being visible.
     */
    private fun addGrammyStudyPlan(homeState: HomeModelRepository.HomeState, items: MutableList<TypedItem>) {
        if (homeState.planSettingsExtra?.visible == true) {
            val card = BundlePlanHolder.BundlePlanModel(
                    homeState.planSettingsExtra,
                    homeState.planLevels,
                    homeState.recommendedStudyPlans,
                    0)
            items.add(card)
        }
    }

    /**
     * Without memberOrders both plan cards go to the header, course plan first. With it, entries
     * are read in order up to the first album entry and other types are skipped; e.g. [grammy
     * plan, album, album plan] puts only the bundle card here and leaves the course plan to
     * bindCategories.
     */
    private fun bindPlanList(homeState: HomeModelRepository.HomeState) {
        val items = arrayListOf<TypedItem>()
        val grammyOrder = homeState.memberOrders
        if (grammyOrder != null) {
            // Only the plans ordered before the album section go to the header list
            for (order in grammyOrder) {
                if (order.getType() == HomeMemberModuleType.HOMEMEMBER_ALBUM_STUDY_PLAN.type) {
                    addAlbumStudyPlan(homeState, items)
                } else if (order.getType() == HomeMemberModuleType.HOMEMEMBER_GRAMMY_STUDY_PLAN.type) {
                    addGrammyStudyPlan(homeState, items)
                } else if (order.getType() == HomeMemberModuleType.HOMEMEMBER_ALBUM.type) {
                    break
                }
            }
        } else {
            addAlbumStudyPlan(homeState, items)
            addGrammyStudyPlan(homeState, items)
        }
        planAdapter.items = items
    }

    private fun bindCategories(homeState: HomeModelRepository.HomeState) {
        // A missing course list returns before anything is cleared, so the previous tabs and cards
        // stay shown.
        val courseDetails = homeState.courseDetails ?: return

        categoryTabs.clear()
        this.courseDetails.clear()
        memberItems.clear()

        // Turns true at the first album entry, and only plan entries after it are added, behind
        // all category cards, the other side of the cut in bindPlanList. Without memberOrders no
        // plan card goes to the main list.
        var needPlan = false
        for (course in courseDetails) {
            val tabData = CategoryTabData()
            tabData.also {
                it.title = course.title
                it.id = course.id
            }
            categoryTabs.add(tabData)
            this.courseDetails.add(course)

            val courseCard = CategoryHolder.CategoryItem()
            courseCard.courseDetail = course
            memberItems.add(courseCard)
        }

        val grammyOrder = homeState.memberOrders
        if (grammyOrder != null) {
            for (order in grammyOrder) {
                if (order.getType() == HomeMemberModuleType.HOMEMEMBER_ALBUM.type) {
                    needPlan = true
                    continue
                }

                if (!needPlan) {
                    continue
                }
                if (order.getType() == HomeMemberModuleType.HOMEMEMBER_ALBUM_STUDY_PLAN.type) {
                    addAlbumStudyPlan(homeState, memberItems)
                } else if (order.getType() == HomeMemberModuleType.HOMEMEMBER_GRAMMY_STUDY_PLAN.type) {
                    addGrammyStudyPlan(homeState, memberItems)
                }
            }
        }

        // The footer always goes last, and it is the only item when the course list is empty.
        memberItems.add(FooterHolder.FooterItem())
        tabAdapter.items = categoryTabs
        memberAdapter.items = memberItems
    }

    override fun onPlansLoaded(data: List<StudyPlan>?, position: Int) {
        // In the header list, the album plan can sit at any position, depending on the server
        // order, so the first album plan found is the one updated.
        var items = planAdapter.items
        if (items != null && items.isNotEmpty()) {
            val item = items.firstOrNull { it is CoursePlanHolder.CoursePlanModel }
            if (item is CoursePlanHolder.CoursePlanModel) {
                item.updatePlans(data, position)
                planAdapter.notifyDataSetChanged()
            }
        }

        // In the main list the search runs from the end and stops at the first match, so only the
        // last course plan card is updated and only its row is rebound.
        items = memberAdapter.items
        if (items != null && items.isNotEmpty()) {
            for (i in items.indices.reversed()) {
                val item = items[i]
                if (item is CoursePlanHolder.CoursePlanModel) {
                    item.updatePlans(data, position)
                    memberAdapter.notifyItemChanged(i, "")
                    break
                }
            }
        }
    }

    /**
     * Same as onPlansLoaded, but for bundle plan cards: the first one in the header list and the
     * last one in the main list take the appended plans and position.
     */
    override fun onPlansAppended(plans: List<StudyPlan>?, position: Int) {
        var items = planAdapter.items
        if (items != null && items.isNotEmpty()) {
            // In the header list, the first bundle plan found at any position is updated.
            val item = items.firstOrNull { it is BundlePlanHolder.BundlePlanModel }
            if (item is BundlePlanHolder.BundlePlanModel) {
                item.updatePlans(plans, position)
                planAdapter.notifyDataSetChanged()
            }
        }

        items = memberAdapter.items
        if (items != null && items.isNotEmpty()) {
            for (i in items.indices.reversed()) {
                val item = items[i]
                if (item is BundlePlanHolder.BundlePlanModel) {
                    item.updatePlans(plans, position)
                    memberAdapter.notifyItemChanged(i, "")
                    break
                }
            }
        }
    }

    /**
     * Drives the refresh spinner; pulling stays off while the app bar is not fully expanded.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        swipeRefresh.isRefreshing = isLoading
        if (appBarState != AppBarStateChangeListener.State.EXPANDED) {
            swipeRefresh.isEnabled = false
        }
    }

    override fun getView(): View {
        return rootView
    }

    /**
     * Order matters: bindData sets isLocked first, then the header plans and the main list are
     * rebuilt from the same state.
     */
    override fun showData(data: HomeModelRepository.HomeState) {
        bindData(data)
        bindPlanList(data)
        bindCategories(data)

        // One-shot listener: it removes itself after recording the app bar height, and returning
        // false cancels that one draw pass. Each showData adds a new one.
        appBarLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                setHeaderHeight(appBarLayout.height)
                appBarLayout.viewTreeObserver.removeOnPreDrawListener(this)
                return false
            }
        })
    }

    /**
     * Showing reapplies the last locked state to the presenter and asks for fresh data each time;
     * hiding only sets GONE.
     */
    override fun setVisible(visible: Boolean) {
        if (visible) {
            rootView.visibility = View.VISIBLE
            getPresenter()?.setLoadingState(!isLocked)
            getPresenter()?.refreshData()
        } else {
            rootView.visibility = View.GONE
        }
    }

    /**
     * Aims the shared scroller at this main list position and starts it.
     */
    private fun startSmoothScrollTo(position: Int) {
        smoothScroller.targetPosition = position
        memberLayoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * The url goes to UrlRouter as given, null included.
     */
    private fun openWebUrl(url: String?) {
        val activity = getActivity()
        UrlRouter.openUrl(activity, url)
    }
}
