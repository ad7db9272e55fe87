/*
 * Standalone screen listing member courses filtered by one category tag at a time. The caller
 * passes the tag list and the initially selected index through newIntent. onCreate lays the tags
 * out in a wrapping flexbox and the courses in a vertical list. Picking a tag updates the
 * highlight, stores the index and refreshes the list; the loader reads the stored index when it
 * builds its request. Tapping a course opens ExtensiveCourseActivity for its course id.
 */
package com.solvilix.listen.home.main.membership.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.MemberAlbum
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.home.main.membership.view.adapter.CategoryTabData
import com.solvilix.listen.home.main.membership.view.adapter.TagAdapter
import com.solvilix.listen.home.main.membership.view.adapter.VerticalAlbumAdapter
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.misc.cview.PagedLoader
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import listen.list.BaseListAdapter
import rx.Observable

class MembershipOnlyActivity : ListenActivity() {

    private lateinit var mRecyclerView: LoadingRecyclerView
    private lateinit var mMemberAdapter: VerticalAlbumAdapter
    /**
     * Index into mTabDataList used by createRequest; changed only through selectTab, which keeps
     * it in range.
     */
    private var selectedTab = 0
    private lateinit var mTabDataList: ArrayList<CategoryTabData>

    private fun selectTab(index: Int) {
        // Out-of-range indexes are ignored, e.g. an extra_pos of 5 with three tabs leaves
        // selectedTab unchanged and triggers no refresh.
        if (index >= 0 && index < mTabDataList.size) {
            selectedTab = index
            mRecyclerView.refresh()
        }
    }

    private val pageLoader = object : PagedLoader<Page<MemberAlbum>>() {
        override fun createRequest(page: Int): Observable<Page<MemberAlbum>> {
            val service = ListenService2.getInstance(this@MembershipOnlyActivity)
            // The page argument is not used; the request depends only on the selected tab's id.
            return service.getMemberCourses(mTabDataList[selectedTab].id)
        }

        override fun isLastPage(data: Page<MemberAlbum>?): Boolean {
            return true
        }

        override fun onLoadSuccess(page: Page<MemberAlbum>?) {
        }

        override fun onRefreshSuccess(page: Page<MemberAlbum>?) {
            // A refresh replaces the adapter's items with the page's objects; a null page passes
            // null.
            mMemberAdapter.setItems(page?.objects)
        }
    }

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_only)

        val pos = intent.getIntExtra("extra_pos", 0)
        // The tag list extra is required; a missing extra throws at the !! here.
        mTabDataList = intent.getParcelableArrayListExtra("extra_tag_list")!!

        val rvTab = findViewById<RecyclerView>(R.id.rv_tag)
        val manager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
        }
        rvTab.layoutManager = manager
        val tagAdapter = TagAdapter(this)
        rvTab.adapter = tagAdapter
        rvTab.addItemDecoration(SpacingItemDecoration())

        tagAdapter.setItems(mTabDataList)
        rvTab.setHasFixedSize(true)

        // 会员全上课列表
        mRecyclerView = findViewById(R.id.recycler_view)
        mMemberAdapter = VerticalAlbumAdapter(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mMemberAdapter
        mRecyclerView.setListener(pageLoader)

        tagAdapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                tagAdapter.setSelectedPosition(position)
                selectTab(position)
            }
        })
        mMemberAdapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val courseItem = mMemberAdapter.getItem(position)
                courseItem?.let {
                    // Positions without an item are ignored.
                    startActivity(ExtensiveCourseActivity.createIntent(this@MembershipOnlyActivity, it.courseId))
                }
            }
        })

        // The initial selection goes through the same path as a tap, which also triggers the first
        // refresh.
        tagAdapter.setSelectedPosition(pos)
        selectTab(pos)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, pos: Int, tabList: ArrayList<CategoryTabData>): Intent {
            val intent = Intent(context, MembershipOnlyActivity::class.java)
            intent.putExtra("extra_pos", pos)
            intent.putParcelableArrayListExtra("extra_tag_list", tabList)
            return intent
        }
    }

    /**
     * Adds a top gap of margin7 and a right gap of margin6 to each tag, spacing the wrapped rows
     * vertically and the tags horizontally.
     */
    inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.apply {
                top = resources.getDimension(R.dimen.margin7).toInt()
                right = resources.getDimension(R.dimen.margin6).toInt()
            }
        }
    }

}
