/*
 * Shows the courses of one category as a three-column grid that loads page by page. The category
 * id and name arrive as intent extras from createIntent: the name titles the action bar and the id
 * is sent with every page request. PagedLoader drives loading through the recycler view: a refresh
 * replaces the adapter items, later pages are appended, and an empty page counts as the last.
 * Tapping a card opens that course.
 */
package com.solvilix.listen.learning.extensive.section;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.model.CategoryCourse;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import listen.album.AlbumCardAdapter;

import rx.Observable;

public class ExtensiveCourseListActivity extends ListenActivity {

  public static Intent createIntent(Context context, String categoryId, String categoryName) {
    Intent intent = new Intent(context, ExtensiveCourseListActivity.class);
    intent.putExtra(KEY_CATEGORY_ID, categoryId);
    intent.putExtra(KEY_CATEGORY_NAME, categoryName);
    return intent;
  }

  @Override
  protected Toolbar findToolbar() {
    return findViewById(R.id.toolbar_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_extensive_course_list);

    Intent intent = getIntent();
    // Without an intent both fields stay null, which leaves the title empty and sends requests
    // with a null category id.
    if (intent != null) {
      categoryId = intent.getStringExtra(KEY_CATEGORY_ID);
      categoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(categoryName);
    }

    LoadingRecyclerView mRecyclerView = (LoadingRecyclerView) findViewById(R.id.recycler_view);

    // recyclerview
    albumAdapter = new AlbumCardAdapter(this);
    albumAdapter.setListener(new AlbumCardAdapter.OnAlbumLongClickListener() {
      @Override
      public void onItemClick(int position) {
        // Positions outside the adapter and null items are ignored before the course id is read.
        if (position < 0 || position >= albumAdapter.getItemCount()) {
          return;
        }
        AlbumCardAdapter.AlbumItem item = albumAdapter.getItem(position);
        if (item == null) {
          return;
        }
        startActivity(ExtensiveCourseActivity.createIntent(
            ExtensiveCourseListActivity.this,
            item.course.id
        ));
      }

      @Override
      public void onAlbumLongClick(int position) {
      }
    });
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerView.setAdapter(albumAdapter);
    // refresh is called only after the adapter and the loader are attached.
    mRecyclerView.setListener(pagedLoader);
    mRecyclerView.refresh();
  }

  @Override
  protected void onDestroy() {
    pagedLoader.cancelLoad();
    super.onDestroy();
  }

  /**
   * Created with the activity, but it reads albumAdapter and categoryId only when called, by which
   * time onCreate has set them.
   */
  private final PagedLoader<?> pagedLoader = new PagedLoader<List<AlbumCardAdapter.AlbumItem>>() {
    @Override
    protected Observable<List<AlbumCardAdapter.AlbumItem>> createRequest(int i) {
      return ExtensiveService.getInstance(ExtensiveCourseListActivity.this)
          .getCourses(i, 6, ExtensiveCourseListActivity.this.categoryId)
          .map(page -> toAlbumItems(page));
    }

    @Override
    protected void onLoadSuccess(List<AlbumCardAdapter.AlbumItem> items) {
      albumAdapter.appendItems(items);
    }

    @Override
    protected boolean isLastPage(List<AlbumCardAdapter.AlbumItem> items) {
      // A short but non-empty page is not treated as the last one.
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

  private AlbumCardAdapter albumAdapter;
  private String categoryId;
  private String categoryName;

  private static final String KEY_CATEGORY_ID = "extra_category_id";
  private static final String KEY_CATEGORY_NAME = "extra_category_name";
}
