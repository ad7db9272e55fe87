/*
 * Shows a section as a row of category tabs above a three-column course grid, with an optional
 * promotion banner. showSection stores the section title, sets up the banner and builds the tabs,
 * then selects the tab matching the requested category or the first one. Selecting a tab passes
 * its category id to the presenter through onKeywordChanged. showCourses replaces or appends grid
 * items, and paging goes through the PagedLoader given to setPagedLoader. Tapping a course opens
 * its course screen and logs an analytics event that uses the current tab title and the stored
 * section title.
 */
package com.solvilix.listen.home.main.section.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ListenEventTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.databinding.LayoutLayoutHomeExtensiveNormalSectionBinding;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.model.Category;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.tablayout.SpacingDecoration;
import com.solvilix.ui.cview.tablayout.TabLayout;
import com.solvilix.ui.cview.tablayout.TabSelectionDispatcher;

import tab.SectionTabAdapter;

import image.ImageUrlUtils;

import learning.extensive.view.PracticeView2;

import presenter2.ViewListener;

import course.SectionCourseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionViewImpl extends SBMvpView<ViewListener> implements PracticeView2 {
    private final SectionTabAdapter tabAdapter;
    private final LayoutLayoutHomeExtensiveNormalSectionBinding binding;
    private final SectionCourseAdapter courseAdapter;
    private final ImageLoader imageLoader;

    /**
     * Set only by showSection and read by the click and banner analytics calls, so events logged
     * before showSection runs carry null here.
     */
    private String sectionTitle = null;

    public SectionViewImpl(Activity activity) {
        super(activity);
        binding = LayoutLayoutHomeExtensiveNormalSectionBinding.inflate(activity.getLayoutInflater());
        binding.tabLayout.setItemDecoration(new SpacingDecoration((int) activity.getResources().getDimension(R.dimen.margin4)));
        // Three course cells per row.
        binding.sectionRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.tabLayout.setItemViewCacheSize(6);
        binding.tabLayout.setNestedScrollingEnabled(false);
        binding.tabLayout.setHasFixedSize(true);
        tabAdapter = new SectionTabAdapter(activity);
        binding.tabLayout.setAdapter(tabAdapter);
        imageLoader = new ImageLoader(activity);
        courseAdapter = new SectionCourseAdapter(activity);
        courseAdapter.setOnItemClickListener(new SectionCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stops when the clicked position is outside the adapter's current range, which
                // can happen if the list changed between layout and click.
                if (position < 0 || position >= courseAdapter.getItemCount()) {
                    return;
                }
                final CategoryCourse course = courseAdapter.getItem(position).course;
                if (course == null) {
                    return;
                }
                // The course screen is opened before the analytics checks, so an empty tab title
                // or an out-of-range tab index only skips logging and never blocks navigation.
                getActivity().startActivity(ExtensiveCourseActivity.createIntent(getActivity(), course.id));
                // 埋点
                int selectedIndex = binding.tabLayout.getCurrentItem();
                // The current tab index is checked against the tab adapter because tabs may not
                // have been filled yet, for example before showSection has run.
                if (selectedIndex >= 0 && selectedIndex < tabAdapter.getItemCount()) {
                    final SectionTabAdapter.SectionTabItem item = tabAdapter.getItem(selectedIndex);
                    if (TextUtils.isEmpty(item.getTitle())) {
                        return;
                    }
                    ListenEventTracker.getInstance().logHomePageClickCourse(
                            course.id,
                            course.title,
                            course.memberOnly,
                            item.getTitle().toString(),
                            sectionTitle,
                            course.isOral
                    );
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        binding.sectionRecyclerView.setAdapter(courseAdapter);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabChanged(TabLayout tabLayout, int pos, boolean state) {
                // Turns the raw state change into the select callback below through the shared
                // dispatcher.
                TabSelectionDispatcher.dispatchTabSelected(this, tabLayout, pos, state);
            }

            @Override
            public void onTabSelected(TabLayout tabLayout, int pos) {
                // Each tab item carries the category id that showSection copied from its Category,
                // so a selection forwards that id to the presenter when one is attached.
                SectionTabAdapter.SectionTabItem tabItem = tabAdapter.getItem(pos);
                if (getPresenter() != null) {
                    getPresenter().onKeywordChanged(tabItem.categoryId);
                }
            }
        });

        binding.sectionRecyclerView.getView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                View view = binding.getRoot();
                // While the root is hidden or gone, scroll deltas are not forwarded.
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }
                ViewListener listener = getPresenter();
                if (listener == null) {
                    return;
                }
                // Only the vertical delta is passed on. It is positive when the content scrolls
                // up, that is when the user drags toward later items.
                listener.onSectionSelected(dy);
            }
        });
    }

    /**
     * The loader becomes the list's load listener, so loading more pages is driven by the grid's
     * own scrolling.
     */
    @Override
    public void setPagedLoader(PagedLoader<?> loader) {
        binding.sectionRecyclerView.setListener(loader);
    }

    @Override
    public void showCourses(List<SectionCourseAdapter.SectionCourseItem> courseList, boolean reset) {
        // When reset is true the grid shows exactly courseList, as for a new tab or a refresh.
        // Otherwise the items are appended as the next page.
        if (reset) {
            courseAdapter.setItems(courseList);
        } else {
            courseAdapter.addItems(courseList);
        }
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    /**
     * Ends the grid's loading state after a page request finishes.
     */
    @Override
    public void onLoadFinished() {
        binding.sectionRecyclerView.stopLoading();
    }

    @Override
    public void reload() {
        binding.sectionRecyclerView.refresh();
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSection(final Section section, @Nullable String categoryId) {
        // Stored first, because the banner logging below and the later course clicks both read it.
        this.sectionTitle = section.title;
        final String redirectUrl;
        // The banner appears only when there is a promotion with a non-empty image URL. In that
        // case the app bar is expanded so the banner is in view, and a banner impression is
        // logged.
        if (section.promotion != null && !TextUtils.isEmpty(section.promotion.imageUrl)) {
            binding.viewAppbar.setExpanded(true);
            binding.sectionBanner.setVisibility(View.VISIBLE);
            imageLoader.loadUrl(ImageUrlUtils.resolve(section.promotion.imageUrl))
                    .intoView(binding.sectionBanner);
            ListenEventTracker.getInstance().logSectionAd(sectionTitle, section.promotion.title);
        } else {
            binding.sectionBanner.setVisibility(View.GONE);
        }
        // The redirect URL is captured once per showSection call, with an empty string when there
        // is no promotion, and the click listener below keeps using it until the next call
        // replaces the listener.
        redirectUrl = section.promotion == null ? "" : section.promotion.redirectUrl;
        binding.sectionBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UrlRouter.openUrl(getActivity(), redirectUrl);

                ListenEventTracker.getInstance().logSectionAdClick(sectionTitle, section.promotion.title);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<SectionTabAdapter.SectionTabItem> tabItemList = new ArrayList<>();
        int selectedIndex = 0;
        // Builds one tab per category, in category order, and copies each category id so that tab
        // selection can report it.
        for (int i = 0; i < section.categories.size(); i++) {
            Category category = section.categories.get(i);
            SectionTabAdapter.SectionTabItem tabItem = new SectionTabAdapter.SectionTabItem(category.title);
            tabItem.categoryId = category.id;
            tabItemList.add(tabItem);

            // If several categories share the requested id, the last one wins. If categoryId is
            // null or matches none, the first tab stays selected.
            if (categoryId != null && TextUtils.equals(category.id, categoryId)) {
                selectedIndex = i;
            }
        }
        // The tab items are set before the current item is chosen, so the selected index refers to
        // the new list.
        tabAdapter.setItems(tabItemList);
        binding.tabLayout.setCurrentItem(selectedIndex);
    }
}
