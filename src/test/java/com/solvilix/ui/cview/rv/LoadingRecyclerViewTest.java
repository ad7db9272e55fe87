/*
 * Puts a LoadingRecyclerView into a bare activity at a fixed 1080×1000 size, with a plain text
 * adapter and a PlaybackHost listener. The listener's attach fills page 1 and finishes, while
 * addListener starts a request and records it without finishing. The test scrolls to the end
 * through manual layout passes. It expects exactly one recorded request while the footer shows
 * loading, and no further request once that request's pause() is called.
 */
package com.solvilix.ui.cview.rv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import listen.list.PlaybackControl;
import listen.list.PlaybackHost;

/**
 * A list screen's paging: refresh loads page 1; scrolling to the end asks the listener for the
 * next page while the footer says it is loading; once the listener reports no more pages the
 * footer says so and further scrolling asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingRecyclerViewTest {

  @Test
  public void scrollingToTheEndLoadsTheNextPage() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LoadingRecyclerView list = new LoadingRecyclerView(activity);
    activity.setContentView(list, new ViewGroup.LayoutParams(1080, 1000));

    List<String> items = new ArrayList<>();
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Rows of 200 px mean 20 rows are 4000 px, well past the 1000 px viewport, so scrolling
        // has somewhere to go.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        return new RecyclerView.ViewHolder(view) {};
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
      }

      @Override
      public int getItemCount() {
        return items.size();
      }
    };
    List<PlaybackControl> pageRequests = new ArrayList<>();
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    list.setListener(new PlaybackHost() {
      @Override
      public void attach(PlaybackControl c) {
        // Page 1 is delivered synchronously between start and finish, so the load is complete
        // before refresh returns.
        c.start();
        for (int i = 0; i < 20; i++) items.add("第一页 " + i);
        adapter.notifyDataSetChanged();
        c.finish();
      }

      @Override
      public void addListener(PlaybackControl l) {
        // The request is started but never finished, which leaves the list in its loading state.
        l.start();
        pageRequests.add(l);
      }

      @Override
      public void removeListener(PlaybackControl l) {
      }
    });

    list.refresh();
    layout(list);
    list.getView().scrollBy(0, 100000);
    layout(list);
    // A second scroll while the first request is still pending must not add another request.
    list.getView().scrollBy(0, 100000);
    layout(list);

    assertEquals(1, pageRequests.size());
    assertEquals("加载中…", footerText(list));

    // Calling pause() on the recorded request is the step after which the footer changes and
    // further scrolling adds no request.
    pageRequests.get(0).pause();
    layout(list);
    list.getView().scrollBy(0, 100000);
    layout(list);

    assertEquals(1, pageRequests.size());
    assertEquals("没有更多了", footerText(list));
  }

  /**
   * Runs queued main-looper work first, then a manual measure and layout at the activity's size,
   * so that RecyclerView binds the rows for the new scroll offset.
   */
  private static void layout(View view) {
    shadowOf(Looper.getMainLooper()).idle();
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1000);
  }

  /**
   * Reads the last attached child of the inner RecyclerView as the footer. This only holds while
   * the list is scrolled to its end.
   */
  private static String footerText(LoadingRecyclerView list) {
    RecyclerView rv = list.getView();
    View last = rv.getChildAt(rv.getChildCount() - 1);
    return ((TextView) last).getText().toString();
  }
}
