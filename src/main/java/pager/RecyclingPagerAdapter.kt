/*
 * Implements a ViewPager adapter that reuses page views instead of creating a new one for each
 * page. instantiateItem takes a detached holder from a single shared pool, or asks the subclass to
 * create one, then attaches it at the position, has the subclass bind it and restores any
 * view-hierarchy state saved under that position. destroyItem saves the holder's state and
 * detaches it so the pool can hand it out again. saveState collects the state of still-attached
 * holders into one Bundle, and restoreState reads that map back so pages recreated later get their
 * old view state.
 */
package pager

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.viewpager.widget.PagerAdapter

/**
 * 回收机制的[PagerAdapter]
 */
internal abstract class RecyclingPagerAdapter<VH : RecyclingPagerAdapter.ViewHolder> : PagerAdapter() {

    companion object {
        private val TAG = RecyclingPagerAdapter::class.java.simpleName
    }

    /**
     * Pools are keyed by view type, but instantiateItem only ever uses key 0, so all pages share
     * one pool and holders are never removed from it.
     */
    private val pools = SparseArray<ItemPool>()

    override fun getCount(): Int = getItemCount()

    /**
     * 数据条数
     */
    abstract fun getItemCount(): Int

    /**
     * 根据[position]得到保存状态所用的Key
     */
    private fun keyFor(position: Int): Int = position

    /**
     * 创建[ViewHolder]
     */
    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * 绑定[holder]
     */
    abstract fun bindViewHolder(holder: VH, position: Int)

    /**
     * Detaching saves the page's state, removes the view and frees the holder for reuse. The holder
     * stays in its pool and is never discarded.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as? ViewHolder)?.let {
            // State is stored under the holder's last bound position, so a page instantiated again
            // at the same position gets its view state back in instantiateItem.
            savedStates.put(keyFor(it.position), it.saveState())
            it.detach(container)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so each page is rebound with the current data.
        return POSITION_NONE
    }

    @Suppress("UNCHECKED_CAST")
    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        // 所有页面共用同一个池
        val pool = pools.get(0) ?: ItemPool(this).also { pools.put(0, it) }
        // The first holder whose attached flag is false is reused; if every pooled holder is
        // attached, a new one is created and added, so the pool grows to the largest number of
        // pages attached at once.
        val holder = pool.obtainHolder(parent, 0)
        holder.attach(parent, position)
        bindViewHolder(holder as VH, position)
        // Restoring after binding lets saved hierarchy state override what binding set; with no
        // saved entry the lookup yields null and restoreState leaves the view unchanged.
        holder.restoreState(savedStates[keyFor(position)])
        return holder
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Pages are identified by their holder object, matched against the exact view instance.
        return `object` is ViewHolder && `object`.itemView === view
    }

    /* 保存Hierarchy状态 */

    private var savedStates = SparseArray<Parcelable>()
    /**
     * Recomputed on each access by scanning every pool; only holders currently in the container
     * are included.
     */
    private val attachedHolders: List<ViewHolder>
        get() {
            val list = ArrayList<ViewHolder>()
            pools.forEach { _, pool -> pool.holders.filterTo(list) { it.attached } }
            return list
        }

    override fun saveState(): Parcelable? {
        // Detached pages already stored their state in destroyItem, so only visible pages need
        // refreshing before the whole map is written.
        attachedHolders.forEach { savedStates.put(keyFor(it.position), it.saveState()) }
        val bundle = Bundle()
        bundle.putSparseParcelableArray(TAG, savedStates)
        return bundle
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state is Bundle) {
            // The loader is set before reading so the view states inside the Bundle can be
            // unmarshalled.
            state.classLoader = loader
            @Suppress("UNCHECKED_CAST")
            savedStates = (state.getSparseParcelableArray<Parcelable>(TAG) as? SparseArray<Parcelable>)
                    ?: SparseArray()
        }
        super.restoreState(state, loader)
    }

    /**
     * 回收池
     */
    private class ItemPool(private val adapter: RecyclingPagerAdapter<*>) {

        val holders = mutableListOf<ViewHolder>()

        fun obtainHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return holders.firstOrNull { !it.attached } ?: adapter.createViewHolder(parent, viewType)
                    .also { holders.add(it) }
        }
    }

    abstract class ViewHolder(val itemView: View) {

        companion object {
            private val TAG = ViewHolder::class.java.simpleName
        }

        /**
         * Set by attach, and also by subclasses in the same module because the setter is internal.
         */
        var position: Int = 0
            internal set

        var attached: Boolean = false
            private set

        /**
         * 绑定到[parent]上，例如加入parent中。
         */
        internal fun attach(parent: ViewGroup, position: Int) {
            attached = true
            this.position = position
            parent.addView(itemView)
        }

        /**
         * 从[parent]中移出
         */
        internal fun detach(parent: ViewGroup) {
            parent.removeView(itemView)
            attached = false
        }

        /**
         * 保存状态
         */
        fun saveState(): Parcelable {
            // The per-id view states are wrapped under this class's TAG so extractStates can tell
            // its own data from any other Parcelable.
            val states = SparseArray<Parcelable>()
            itemView.saveHierarchyState(states)
            val bundle = Bundle()
            bundle.putSparseParcelableArray(TAG, states)
            return bundle
        }

        /**
         * 恢复view状态
         *
         * @param state     [saveState]中保存的状态
         */
        fun restoreState(state: Parcelable?) {
            extractStates(state)?.let { itemView.restoreHierarchyState(it) }
        }

        /**
         * 从[saveState]的结果中抽取出原有的状态
         */
        private fun extractStates(state: Parcelable?): SparseArray<Parcelable>? {
            // Returns null for null, non-Bundle or untagged input, in which case restoreState does
            // nothing.
            return (state as? Bundle)?.takeIf { it.containsKey(TAG) }
                    ?.getSparseParcelableArray<Parcelable>(TAG)
        }
    }
}
