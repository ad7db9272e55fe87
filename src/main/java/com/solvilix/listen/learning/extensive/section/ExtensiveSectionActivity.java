/*
 * Shows one section's categories as tabs above a three-column grid of courses for the selected
 * category. The Section and the starting tab come through the intent; without a Section the
 * activity finishes. Choosing a tab stores the category and refreshes the grid. The PagedLoader
 * then requests pages of ten courses for that category id, replacing the items on refresh and
 * appending later pages. Tapping a card opens its course.
 */
package com.solvilix.listen.learning.extensive.section;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.model.Category;
import com.solvilix.listen.learning.extensive.model.Section;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;
import com.solvilix.ui.cview.tablayout.SpacingDecoration;
import com.solvilix.ui.cview.tablayout.TextTabAdapter;

import java.util.ArrayList;
import java.util.List;

import listen.album.AlbumCardAdapter;

import rx.Observable;

public class ExtensiveSectionActivity extends ListenActivity {

  /**
   * The extras use the keys read back in onCreate: "section" matches EXTRA_SECTION, and "position"
   * picks the starting tab.
   */
  public static Intent createIntent(Context context, Section section, int position) {
    Intent intent = new Intent(context, ExtensiveSectionActivity.class);
    intent.putExtra("section", section);
    intent.putExtra("position", position);
    return intent;
  }

  @Override
  protected Toolbar findToolbar() {
    return findViewById(R.id.toolbar_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_extensive_section);

    Intent intent = getIntent();
    // A missing intent or Section ends the activity before any view is wired.
    if (intent == null) {
      finish();
      return;
    }

    Section section = intent.getParcelableExtra(EXTRA_SECTION);
    if (section == null) {
      finish();
      return;
    }

    this.section = section;

    tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    recyclerView = (LoadingRecyclerView) findViewById(R.id.recycler_view);

    tabAdapter = new TextTabAdapter(this);
    tabLayout.setAdapter(tabAdapter);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout tab, int position) {
        // Positions outside the category list are ignored. Tab order equals section.categories,
        // because setupTabs builds one tab per category in that order.
        if (position >= 0 && position < section.categories.size()) {
          Category category = section.categories.get(position);
          selectCategory(category);
        }
      }
    });
    tabLayout.setItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.padding2)));

    albumAdapter = new AlbumCardAdapter(this);
    albumAdapter.setListener(new AlbumCardAdapter.OnAlbumLongClickListener() {
      @Override
      public void onItemClick(int position) {
        // Out-of-range positions are ignored; otherwise the tapped card's course is opened.
        if (position < 0 || position >= albumAdapter.getItemCount()) {
          return;
        }
        CategoryCourse course = albumAdapter.getItem(position).course;
        startActivity(ExtensiveCourseActivity.createIntent(
            ExtensiveSectionActivity.this,
            course.id
        ));
      }

      @Override
      public void onAlbumLongClick(int position) {
      }
    });
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setAdapter(albumAdapter);
    recyclerView.setListener(pagedLoader);

    // Defaults to the first tab when no position was passed.
    int position = intent.getIntExtra("position", 0);
    setupTabs(position);
  }

  @Override
  protected void onDestroy() {
    pagedLoader.cancelLoad();
    super.onDestroy();
  }

  private final PagedLoader<?> pagedLoader = new PagedLoader<List<AlbumCardAdapter.AlbumItem>>() {
    @Override
    protected Observable<List<AlbumCardAdapter.AlbumItem>> createRequest(int i) {
      // With no category chosen, or one without an id, no request is built and null is returned.
      if (category == null || TextUtils.isEmpty(category.id)) {
        return null;
      }
      // Ten courses per page for the selected category id.
      return ExtensiveService.getInstance(ExtensiveSectionActivity.this)
          .getCourses(i, 10, category.id)
          .map(page -> toAlbumItems(page));
    }

    @Override
    protected void onLoadSuccess(List<AlbumCardAdapter.AlbumItem> items) {
      albumAdapter.appendItems(items);
    }

    @Override
    protected boolean isLastPage(List<AlbumCardAdapter.AlbumItem> items) {
      // A null or empty page is the last one; a short non-empty page is not.
      return items == null || items.isEmpty();
    }

    @Override
    protected void onRefreshSuccess(List<AlbumCardAdapter.AlbumItem> result) {
      albumAdapter.setItems(result);
    }

    // Null entries are skipped: a page of [a, null, b] gives two cards, and a missing or empty
    // list gives none.
    private List<AlbumCardAdapter.AlbumItem> toAlbumItems(Page<CategoryCourse> page) {
      List<AlbumCardAdapter.AlbumItem> items = new ArrayList<>();
      if (page.objects == null || page.objects.isEmpty()) {
        return items;
      }
      for (int i = 0; i < page.objects.size(); ++i) {
        CategoryCourse course = page.objects.get(i);
        if (course == null) {
          continue;
        }
        items.add(new AlbumCardAdapter.AlbumItem(course));
      }
      return items;
    }
  };

  /**
   * Titles the action bar with the section and builds one tab per category, all with the same
   * colors, typefaces and a text size of 13. It then selects the starting tab. selectCategory is
   * reached only from the tab listener, so loading starts once that selection is reported.
   */
  private void setupTabs(int position) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(section.title);
    }

    List<TextTabAdapter.TextTabItem> items = new ArrayList<>();
    for (Category category : section.categories) {
      TextTabAdapter.TextTabItem item = new TextTabAdapter.TextTabItem(category.title);
      item.setColors(R.color.color_99010101, R.color.color_28bea0);
      item.setTypefaces(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
      item.setTextSize(13.0F);
      items.add(item);
    }
    tabAdapter.setItems(items);

    tabLayout.setCurrentItem(position);
  }

  /**
   * The field is set before refresh because the loader's createRequest reads it.
   */
  private void selectCategory(Category category) {
    this.category = category;
    recyclerView.refresh();
  }

  private Section section;

  private TabLayout tabLayout;
  private LoadingRecyclerView recyclerView;

  private TextTabAdapter tabAdapter;
  private AlbumCardAdapter albumAdapter;

  /**
   * The selected category, null until a tab selection is reported.
   */
  private Category category;

  private static final String EXTRA_SECTION = "section";
}
