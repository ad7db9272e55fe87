/*
 * Pages through the children of a single content ViewGroup, snapping the scroll to each page's
 * left edge and shrinking the pages beside the centred one. refreshPageOffsets rebuilds two
 * parallel lists, page start offsets and page views, on every measure and layout, and the scroll
 * and scale methods index both by currentPage. A touch records its start X on down, edge drags are
 * refused on move, and on release a drag longer than a seventh of the width moves one page when
 * that page is visible, while a shorter one snaps back. Each scroll change rescales a reference
 * page and its two neighbours between sideScale and full size, and every snap is reported to the
 * listener.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class CoverFlowHorizontalView extends HorizontalScrollView {

  private ViewGroup contentLayout = null;
  private PageChangedListener pageChangedListener;
  /**
   * X of the last ACTION_DOWN, set in dispatchTouchEvent so it is recorded before any child sees
   * the touch.
   */
  private int touchDownX = 0;
  private int currentPage = 0;
  private ArrayList<Integer> pageOffsets = new ArrayList<Integer>();
  private ArrayList<View> pageViews = new ArrayList<View>();
  /**
   * True from a release that triggered a page move until the next down; onScrollChanged then
   * scales around a neighbour of currentPage instead of currentPage itself.
   */
  private boolean touching = false;
  private boolean scrollingRight;
  /**
   * Smallest scale, used for pages away from the centre; every computed scale is clamped between
   * this and 1.
   */
  private float sideScale = 0.85f;

  public CoverFlowHorizontalView(Context context) {
    super(context);
    initView();
  }

  public CoverFlowHorizontalView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CoverFlowHorizontalView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    setHorizontalScrollBarEnabled(false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    refreshPageOffsets();
  }

  public void refreshPageOffsets() {
    pageOffsets.clear();
    pageViews.clear();
    // Only the first child is treated as the content; its children are the pages.
    contentLayout = (ViewGroup) getChildAt(0);
    if (contentLayout != null) {
      int length = contentLayout.getChildCount();
      int nextLeft = 0;
      for (int index = 0; index < length; index++) {
        View child = contentLayout.getChildAt(index);
        int leftMargin = 0;
        int rightMargin = 0;
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
          leftMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin;
          rightMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).rightMargin;
        }
        // Only children with a measured width become pages, so page indices can differ from child
        // indices; the running offset still grows for every child that is not GONE.
        if (contentLayout.getChildAt(index).getMeasuredWidth() > 0) {
          int width = contentLayout.getChildAt(index).getMeasuredWidth();
          // The offset is the sum of the widths and margins of the earlier children that take
          // space. Example: two earlier 300px pages without margins put this page at 600.
          int offset = nextLeft;
          pageOffsets.add(offset);
          pageViews.add(contentLayout.getChildAt(index));
        }
        if (child.getVisibility() != View.GONE) {
          nextLeft += leftMargin + child.getMeasuredWidth() + rightMargin;
        }
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    contentLayout = (ViewGroup) getChildAt(0);
    for (int index = 0; contentLayout != null && index < contentLayout.getChildCount(); index++) {
      // Every child except the current page is shrunk to sideScale before layout, using the page
      // list from the previous refresh; if currentPage is past that list, all children are shrunk.
      if (currentPage >= pageViews.size()
          || contentLayout.getChildAt(index) != pageViews.get(currentPage)) {
        contentLayout.getChildAt(index).setScaleX(sideScale);
        contentLayout.getChildAt(index).setScaleY(sideScale);
      }
    }
    // Offsets are rebuilt before the scroll view lays out its content.
    refreshPageOffsets();
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      touchDownX = (int) ev.getX();
      touching = false;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        int pageCount = pageOffsets.size();
        // Dragging right on the first page, or left on the last, returns without reaching the
        // scroll view, so the content is not dragged past its ends.
        if (currentPage == 0 && touchDownX - ev.getX() < 0) {
          return false;
        } else if (currentPage == pageCount - 1 && touchDownX - ev.getX() > 0) {
          return false;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        touching = true;
        // A release counts as a swipe when it lands more than a seventh of the view width from the
        // down point. Example: a 700px view needs over 100px; 120px to the right goes back a page,
        // 120px to the left goes forward.
        scrollingRight = ev.getX() - touchDownX > 0;
        if (Math.abs(ev.getX() - touchDownX) > getWidth() / 7) {
          if (ev.getX() - touchDownX > 0) {
            scrollingRight = true;
            scrollToPreviousPage();
          } else {
            scrollingRight = false;
            scrollToNextPage();
          }
        } else {
          touching = false;
          scrollToCurrentPage();
        }
        // Any movement of a pixel or more is consumed, so the scroll view's own fling does not
        // compete with the snap; a tap falls through to super.
        if (Math.abs(ev.getX() - touchDownX) >= 1) {
          return true;
        }
    }
    return super.onTouchEvent(ev);
  }

  public void scrollToCurrentPage() {
    if (pageOffsets.size() == 0 || currentPage >= pageOffsets.size()) {
      return;
    }
    smoothScrollTo(pageOffsets.get(currentPage), 0);
    if (pageChangedListener != null) {
      pageChangedListener.onPageChanged(currentPage);
    }
  }

  public void scrollToNextPage() {
    int nextPage = currentPage + 1;
    if (nextPage < pageViews.size() && pageViews.get(nextPage).getVisibility() == View.VISIBLE) {
      // The page moves only when the next page exists and is VISIBLE; the min against the offset
      // list keeps the index inside it.
      currentPage = Math.min(nextPage, pageOffsets.size() - 1);
      smoothScrollTo(pageOffsets.get(currentPage), 0);
      if (pageChangedListener != null) {
        pageChangedListener.onPageChanged(currentPage);
      }
    }
  }

  public void scrollToPreviousPage() {
    int prevPage = currentPage - 1;
    // Mirrors scrollToNextPage, stopping at page 0 or at a page that is not VISIBLE.
    if (prevPage >= 0 && pageViews.get(prevPage).getVisibility() == View.VISIBLE) {
      currentPage = Math.max(0, prevPage);
      smoothScrollTo(pageOffsets.get(currentPage), 0);
      if (pageChangedListener != null) {
        pageChangedListener.onPageChanged(currentPage);
      }
    }
  }

  public void setCurrentPage(int toPage) {
    // Out-of-range or non-VISIBLE targets are ignored and the listener is not called.
    if (toPage < 0 || toPage >= pageOffsets.size()) {
      return;
    }
    if (pageViews.get(toPage).getVisibility() != View.VISIBLE) {
      return;
    }
    currentPage = toPage;
    smoothScrollTo(pageOffsets.get(currentPage), 0);
    if (pageChangedListener != null) {
      pageChangedListener.onPageChanged(currentPage);
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    int rPage = currentPage;
    // During a swipe's snap, the reference page is the one on the side the swipe came from: the
    // page before currentPage for a forward swipe, the page after it for a backward one, clamped
    // to the list.
    if (touching && !scrollingRight) {
      rPage = Math.max(0, currentPage - 1);
    } else if (touching && scrollingRight) {
      rPage = Math.min(pageViews.size() - 1, currentPage + 1);
    }
    // l is the horizontal scroll position; the three calls shrink the reference page and grow its
    // neighbours as l moves away from that page's offset.
    scaleLeftPage(rPage, l);
    scaleCurrentPage(rPage, l);
    scaleRightPage(rPage, l);
    super.onScrollChanged(l, t, oldl, oldt);
  }

  private void scaleLeftPage(int page, int l) {
    int leftPage = page - 1;
    if (leftPage >= 0 && pageOffsets.size() > page && pageViews.size() > page) {
      int pageOffset = pageOffsets.get(page);
      View leftView = pageViews.get(leftPage);
      // Grows from sideScale as the scroll moves left of the reference page's offset. Example:
      // offset 600, left page 300px wide, l 510 gives 0.85 + 90 / 300 / 3 = 0.95.
      float newScale = sideScale + (float) (pageOffset - l) / (1f * leftView.getWidth()) / 3;
      if (newScale >= 1f) {
        newScale = 1f;
      } else if (newScale <= sideScale) {
        newScale = sideScale;
      }
      leftView.setScaleX(newScale);
      leftView.setScaleY(newScale);
    }
  }

  private void scaleCurrentPage(int page, int l) {
    if (page >= 0 && pageOffsets.size() > page && pageViews.size() > page) {
      int pageOffset = pageOffsets.get(page);
      View pageView = pageViews.get(page);
      // Full size when l equals the page's offset, shrinking by a third of the distance measured
      // in page widths. Example: offset 600, width 300, l 690 gives 1 - 0.3 / 3 = 0.9.
      float newScale = 1f - Math.abs((float) (l - pageOffset) / (1f * pageView.getWidth())) / 3;
      if (newScale >= 1f) {
        newScale = 1f;
      } else if (newScale <= sideScale) {
        newScale = sideScale;
      }
      pageView.setScaleX(newScale);
      pageView.setScaleY(newScale);
    }
  }

  private void scaleRightPage(int page, int l) {
    int rightPage = page + 1;
    if (rightPage < pageViews.size()) {
      int pageOffset = pageOffsets.get(page);
      View rightView = pageViews.get(rightPage);
      // Measured from the reference page's offset, not the right page's own, so it grows as l
      // moves right of that offset; l 690 with offset 600 and width 300 gives 0.95.
      float newScale = sideScale + (float) (l - pageOffset) / (1f * rightView.getWidth()) / 3;
      if (newScale >= 1f) {
        newScale = 1f;
      } else if (newScale <= sideScale) {
        newScale = sideScale;
      }
      rightView.setScaleX(newScale);
      rightView.setScaleY(newScale);
    }
  }

  public void setOnPageChangedListener(PageChangedListener listener) {
    this.pageChangedListener = listener;
  }

  public interface PageChangedListener {

    void onPageChanged(int currentPage);
  }
}
