/*
 * Builds the category list screen from an inflated LoadingRecyclerView and relays between it and a
 * SectionEventListener presenter. The constructor tunes the inner RecyclerView, hooks scroll
 * reporting and installs a CategoryAdapter. Every later call (item clicks, showing or appending
 * sections, refresh, load listener) then just forwards to the adapter or the loading view. Opening
 * a section starts ExtensiveSectionActivity from the hosting activity.
 */
package com.solvilix.listen.learning.extensive.section.category.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CategoryAdapter;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.learning.extensive.section.ExtensiveSectionActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.List;

import listen.list.PlaybackHost;

import extensive.SectionEventListener;

import sectionlist.SectionListView;

public class CategoryViewImpl extends SBMvpView<SectionEventListener> implements SectionListView {
    private View rootView;

    public CategoryViewImpl(Activity context) {
        super(context);
        // Inflated with a null parent, so no container layout params are applied here; the
        // layout's root must itself be a LoadingRecyclerView or the cast below throws
        // ClassCastException.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_extensive_learning_category, null);
        recyclerView = (LoadingRecyclerView) rootView;
        RecyclerView view = recyclerView.getView();
        // Turns off nested scrolling and declares a fixed size, which lets adapter content changes
        // skip re-measuring the RecyclerView itself; up to four off-screen item views are kept
        // cached.
        view.setNestedScrollingEnabled(false);
        view.setItemViewCacheSize(4);
        view.setHasFixedSize(true);
        // Forward the vertical scroll offset to the presenter while visible
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is the pixel change since the previous callback, not an absolute position;
                // events arriving while the view is hidden or before a presenter is attached are
                // dropped.
                if (rootView.getVisibility() != View.VISIBLE) {
                    return;
                }

                SectionEventListener listener = getPresenter();
                if (listener == null) {
                    return;
                }

                listener.onIndexChanged(dy);
            }
        });
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        // The prefetch count only applies when the layout manager is linear; any other manager, or
        // none, is left as it is.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).setInitialPrefetchItemCount(4);
        }

        adapter = new CategoryAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private CategoryAdapter adapter;
    private final LoadingRecyclerView recyclerView;

    @Override
    public void setItemClickListener(CategoryAdapter.ItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    @Override
    public void openSection(Section section, int position) {
        Activity context = getActivity();
        context.startActivity(ExtensiveSectionActivity.createIntent(context, section, position));
    }

    @Override
    public void refresh() {
        recyclerView.refresh();
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void showSections(List<Section> sections) {
        adapter.setSections(sections);
    }

    @Override
    public void appendSections(List<Section> sections) {
        adapter.addSections(sections);
    }

    @Override
    public void setLoadListener(PlaybackHost listener) {
        recyclerView.setListener(listener);
    }
}
