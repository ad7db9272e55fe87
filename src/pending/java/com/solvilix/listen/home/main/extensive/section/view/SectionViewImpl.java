/*
 * Shows one home section: an optional campaign banner inside an AppBarLayout, a row of category
 * tabs and a paged course list below. showSection fills the banner and the tabs from a Section.
 * Picking a tab sends that tab's category id to the presenter, which answers through showCourses,
 * either replacing the list or appending a page. Paging is driven by the LoadListener given to the
 * LoadingRecyclerView, and stopLoading ends its loading state. Tapping a course opens the course
 * screen directly, while list scrolls reach the presenter only when the view is visible.
 */
package com.solvilix.listen.home.main.extensive.section.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.WebViewIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.extensive.section.adapter.SectionAdapter;
import com.solvilix.listen.home.main.extensive.section.presenter.SectionPresenter;
import com.solvilix.listen.learning.extensive.adapter.CourseAdapter;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.model.Category;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.cview.LoadListener;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.listen.misc.util.ImageUrlHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.rv.RvAdapter;
import com.solvilix.ui.cview.tl.TabLayout;
import com.solvilix.ui.cview.tl.TabSpacing;

import java.util.ArrayList;
import java.util.List;

public class SectionViewImpl extends SBMvpView<SectionPresenter> implements SectionView {

    private final View rootView;
    private final AppBarLayout appBarLayout;
    private final ImageView bannerView;
    private final LoadingRecyclerView courseList;

    private final User user;
    private final ImageLoader imageLoader;
    private final SectionAdapter sectionAdapter;
    private TabLayout tabLayout;
    private final CourseAdapter courseAdapter;

    public SectionViewImpl(Activity activity) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_layout_home_extensive_normal_section, null);

        appBarLayout = rootView.findViewById(R.id.view_appbar);
        bannerView = rootView.findViewById(R.id.section_banner);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        // Tab gaps come from the margin4 dimension, converted from pixels to an int.
        tabLayout.setSpacing(new TabSpacing((int) activity.getResources().getDimension(R.dimen.margin4)));

        courseList = rootView.findViewById(R.id.recycler_view);
        // The LoadingRecyclerView wraps a plain RecyclerView, and caching and fixed size are set
        // on that inner view.
        RecyclerView recyclerView = courseList.getView();
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setHasFixedSize(true);

        tabLayout.setItemViewCacheSize(6);
        tabLayout.setNestedScrollingEnabled(false);
        tabLayout.setHasFixedSize(true);

        sectionAdapter = new SectionAdapter(activity);
        tabLayout.setAdapter(sectionAdapter);

        imageLoader = new ImageLoader(activity);

        courseAdapter = new CourseAdapter(activity);
        courseAdapter.setOnItemClickListener(new RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position outside 0 to count-1 is ignored, so getItem is never called with an
                // index that isn't in the list.
                if (position < 0 || position >= courseAdapter.getItemCount()) {
                    return;
                }

                Course course = courseAdapter.getItem(position);
                getActivity().startActivity(
                        ExtensiveCourseActivity.createIntent(getActivity(), course)
                );
            }
        });
        courseList.setAdapter(courseAdapter);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout tabLayout, int position) {
                // Tabs are built in showSection in the same order as section.categories, so tab
                // position i yields the id of category i.
                SectionAdapter.SectionAdapterItem item = sectionAdapter.getTab(position);
                // The tab selection is dropped if no presenter is attached.
                if (getPresenter() != null) {
                    getPresenter().selectCategory(item.categoryId);
                }
            }
        });

        courseList.getView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scroll deltas are reported only while the section is shown, because
                // setContentVisible hides it with GONE.
                if (rootView.getVisibility() != View.VISIBLE) {
                    return;
                }
                SectionPresenter listener = getPresenter();
                if (listener == null) return;
                listener.onScroll(dy);
            }
        });

        // The user is captured once, and showSection uses its staff flag to decide whether the
        // banner shows.
        user = AccountHelper.getUser(getActivity());
    }

    @Override
    public void setContentVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void showSection(Section section) {
        // The banner needs a non-empty cover, and then either status 20 or a staff user. For
        // example, status 20 shows it to everyone, any other status only to staff, and an empty
        // cover hides it for all.
        if (!TextUtils.isEmpty(section.campaign.cover)
                && (section.campaign.status == 20 || user.isStaff)) {
            // Expanding the app bar makes sure a newly shown banner is not left scrolled away.
            appBarLayout.setExpanded(true);
            bannerView.setVisibility(View.VISIBLE);
            imageLoader.load(ImageUrlHelper.resolve(section.campaign.cover))
                    .into(bannerView);
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // The address is captured for this section, and the click handler is set even when the
        // banner is hidden.
        final String url = section.campaign.url;
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new WebViewIntentBuilder(getActivity()).url(url).listener(DefaultWebViewListener.class).build();
                getActivity().startActivity(intent);
            }
        });

        List<SectionAdapter.SectionAdapterItem> items = new ArrayList<>();
        // One tab per category, in list order, with the title as its label and the id kept for
        // selection.
        for (Category category : section.categories) {
            SectionAdapter.SectionAdapterItem item = new SectionAdapter.SectionAdapterItem(category.title);
            item.categoryId = category.id;
            items.add(item);
        }
        sectionAdapter.setTabs(
                items
        );
        // Resets the selection to the first tab each time a section is shown.
        tabLayout.setCurrentItem(0);
    }

    @Override
    public void showCourses(List<Course> courses, boolean replace) {
        // replace swaps the whole list, as for a new category or a first page, while false appends
        // the next page after the existing courses.
        if (replace) {
            courseAdapter.setItems(courses);
        } else {
            courseAdapter.addItems(courses);
        }
    }

    @Override
    public void setLoadListener(LoadListener<?> loadListener) {
        // The LoadingRecyclerView calls this listener to request further pages.
        courseList.setListener(loadListener);
    }

    @Override
    public void stopLoading() {
        // Ends the list's loading state, so the LoadingRecyclerView can request the next page.
        courseList.finishLoading();
    }


}
