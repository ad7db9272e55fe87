/*
 * Scrolling host that exposes its document, height and scroll listeners and writes an item's
 * offsets into an array supplied by the caller. It also supports refreshing, resetting and
 * scrolling by a delta.
 */
package widget;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import app.segment.Document;
import render.LayoutItem;

@RestrictTo
public interface ScrollHost {

  void addOnScrollListener(RecyclerView.OnScrollListener listener);

  void computeOffsets(LayoutItem item, int[] outValue);

  @Nullable
  Document getDocument();

  int getHeight();

  void refresh();

  void reset();

  void scrollBy(int x, int y);
}
