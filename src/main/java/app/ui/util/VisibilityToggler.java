/*
 * Switches a fixed group of views between VISIBLE and GONE. The views from the constructor are
 * kept in a HashSet. Each show or hide call sets the named views one way and every other view in
 * the group the opposite way.
 */
package app.ui.util;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class VisibilityToggler {

  private Set<View> views = new HashSet<>();

  /**
   * toggle visibility for the given views
   *
   * @param views views to toggle
   */
  public VisibilityToggler(View... views) {
    for (int i = 0; views != null && i < views.length; i++) {
      this.views.add(views[i]);
    }
  }

  /**
   * Views are matched by identity. For the group {a, b, c}, hideViews(a) makes a GONE and b and c
   * VISIBLE. A null array changes nothing, but an empty one gives every view the miss value.
   */
  private void applyVisibility(View[] interestViews, int visibleIfHit, int visibleIfMiss) {
    if (interestViews == null) {
      return;
    }
    for (View view : views) {
      boolean hit = false;
      for (int t = 0; t < interestViews.length; t++) {
        if (view == interestViews[t]) {
          hit = true;
          break;
        }
      }
      int visibility = hit ? visibleIfHit : visibleIfMiss;
      // Only views whose visibility differs are set.
      if (view.getVisibility() != visibility) {
        view.setVisibility(visibility);
      }
    }
  }

  private void setAllVisibility(int visibility) {
    for (View view : views) {
      view.setVisibility(visibility);
    }
  }

  public void hideAll() {
    setAllVisibility(View.GONE);
  }

  public void hideViews(View... hideViews) {
    applyVisibility(hideViews, View.GONE, View.VISIBLE);
  }

  public void showViews(View... showViews) {
    applyVisibility(showViews, View.VISIBLE, View.GONE);
  }
}
