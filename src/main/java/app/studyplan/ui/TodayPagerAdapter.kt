/*
 * Supplies the three fragments of the today screen's pager. Each fragment is looked up by the
 * title the TextTabAdapter holds at a position, so the tab order follows that adapter and each
 * TabEntry name must match one of its titles. Each entry keeps the current fragment instance, its
 * name and an id. instantiateItem swaps in restored fragments and reattaches the listener, and
 * dispatchAppBarState forwards app bar changes to all three fragments.
 */
package app.studyplan.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.listen.studyplan.IntensivePlanFragment
import app.listen.studyplan.StudyPlanFragment
import app.listen.studyplan.StudyPlanListener
import app.listen.studyplan.TodayStudyPlanFragment
import com.solvilix.listen.misc.listener.AppBarStateChangeListener
import com.solvilix.ui.cview.tablayout.TextTabAdapter

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page's fragment is resumed; the
 * others go no further than started.
 */
class TodayPagerAdapter(
    fm: FragmentManager,
    private val listener: StudyPlanListener,
    private val tabAdapter: TextTabAdapter
): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        private class TabEntry<F>(var value: F, val name: String, val id: Int)
    }

    /**
     * Each fragment is created once with the adapter and replaced by the instance the fragment
     * manager restores, if any, so the same instance is returned for its tab every time.
     */
    private val todayTab = TabEntry<TodayStudyPlanFragment>(TodayStudyPlanFragment.newInstance(), "今日计划", 1)
    private val featuredTab = TabEntry<IntensivePlanFragment>(IntensivePlanFragment.newInstance(), "精品课", 2)
    private val albumTab = TabEntry<StudyPlanFragment>(StudyPlanFragment.newInstance(), "专辑", 3)

    /**
     * Callbacks are set here on the fragments created with the adapter; restored fragments get
     * theirs in instantiateItem.
     */
    init {
        todayTab.value.setCallback(listener)
        featuredTab.value.setCallback(listener)
        albumTab.value.setListener(listener)
    }

    private fun indexOfTag(tag: String): Int {
        // Expects the tab adapter to hold at least three items; a name not among the first three
        // titles throws.
        for (i in 0 until 3) {
            if (tabAdapter.getItem(i).title == tag) return i
        }
        throw IllegalArgumentException("unknown name: $tag")
    }

    override fun getCount(): Int = 3

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may return a fragment the manager restored instead of the one from
        // getItem, so the entry is updated and the listener reattached.
        val fragment = super.instantiateItem(container, position)
        when (fragment) {
            is TodayStudyPlanFragment -> {
                todayTab.value = fragment
                fragment.setCallback(listener)
            }
            is IntensivePlanFragment -> {
                featuredTab.value = fragment
                fragment.setCallback(listener)
            }
            is StudyPlanFragment -> {
                albumTab.value = fragment
                fragment.setListener(listener)
            }
        }
        return fragment
    }

    override fun getItemPosition(obj: Any): Int {
        val entry = when (obj) {
            is TodayStudyPlanFragment -> todayTab
            is IntensivePlanFragment -> featuredTab
            is StudyPlanFragment -> albumTab
            else -> null
        } ?: throw IllegalArgumentException("unknown object: $obj")
        // Reports the fragment's current index by its tab title, so reordering the titles moves
        // pages rather than treating them as removed.
        return indexOfTag(entry.name)
    }

    override fun getItem(position: Int): Fragment {
        // For example, if the titles run album, today, featured, position 0 returns albumTab.value
        // and getTabId(0) returns 3.
        val tag = tabAdapter.getItem(position).title
        return when (tag) {
            todayTab.name -> todayTab.value
            featuredTab.name -> featuredTab.value
            albumTab.name -> albumTab.value
            else -> throw IllegalArgumentException("unknown tag: $tag")
        }
    }

    fun getTabId(position: Int): Int {
        val tag = tabAdapter.getItem(position).title
        return when (tag) {
            todayTab.name -> todayTab.id
            featuredTab.name -> featuredTab.id
            albumTab.name -> albumTab.id
            else -> throw IllegalArgumentException("unknown name: $tag")
        }
    }

    fun dispatchAppBarState(state: AppBarStateChangeListener.State) {
        todayTab.value.onAppBarStateChanged(state)
        featuredTab.value.onAppBarStateChanged(state)
        albumTab.value.onAppBarStateChanged(state)
    }
}
