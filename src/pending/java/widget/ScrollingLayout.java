/*
 * Layout queries for the first and last visible or fully visible positions, and a lookup of the
 * item at a position, which may be null.
 */
package widget;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import render.LayoutItem;

@RestrictTo
public interface ScrollingLayout {
  int findFirstCompletelyVisibleItemPosition();

  int findFirstVisibleItemPosition();

  int findLastCompletelyVisibleItemPosition();

  int findLastVisibleItemPosition();

  @Nullable
  LayoutItem getItemAt(int position);
}
