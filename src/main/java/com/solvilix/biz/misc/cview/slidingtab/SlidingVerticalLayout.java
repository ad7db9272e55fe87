/*
 * Scrolls its own content vertically between 0 and maxScrollY, so a header in child 0 slides away
 * before the ViewPager's pages take over vertical touches. Every touch passes through
 * dispatchTouchEvent, which feeds a gesture detector whose GestureHandler moves or flings the
 * layout. onInterceptTouchEvent takes vertical moves only while the header is not fully hidden.
 * Scroll listeners attached to each page on the first touch record in pageScrollAtTop whether the
 * page shown is at its top, and the layout slides back down only when that page reports it is.
 * Until setViewPager is called, touches pass straight to the default handling.
 */
package com.solvilix.biz.misc.cview.slidingtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical LinearLayout that scrolls itself between 0 and maxScrollY, so child 0 can slide out of
 * view before touches reach the ViewPager's pages. onMeasure reads children 0 and 1, and child 2
 * when there is one.
 */
public class SlidingVerticalLayout extends LinearLayout {
  /**
   * Largest scroll offset: child 0's height plus the top margins of children 0 and 1, recomputed
   * in every onMeasure.
   */
  private int maxScrollY = 0;

  /**
   * Lets the owner report whether a list page is scrolled to its top, because list pages are not
   * judged by their own scrollY.
   */
  public interface ConfigListener {
    boolean isAtTop();
  }

  private ViewPager viewPager;
  private GestureDetectorCompat gestureDetector;
  private GestureHandler gestureHandler;
  private float lastTouchY;
  private float lastTouchX;
  private float actionDownY;
  private float actionDownX;
  private ConfigListener configListener;
  private View scrollableView;
  private final int pageCount = 3;
  /**
   * One flag per page, replaced in setupPages by an array sized to the adapter's count; entries
   * start false, so a page counts as at top only after its scroll listener has fired.
   */
  private boolean[] pageScrollAtTop = new boolean[pageCount];
  private int currentPage;
  private boolean initialized = false;
  private List<View> pageScrollViews = new ArrayList<>();
  private boolean atTop;
  /**
   * Starts true and is set back to true when each gesture ends, so until onScroll decides the
   * direction the layout neither scrolls, flings nor intercepts.
   */
  private boolean horizontalSwipe=true;

  public SlidingVerticalLayout(Context context) {
    super(context);
    init(context);
  }

  public SlidingVerticalLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Finds an AbsListView inside the given view and stores it as the scrollable view.
   */
  private void findListView(View view) {
    if (view instanceof AbsListView) {
      scrollableView = view;
      return;
    }
    // The search does not stop after a match, so with several lists the last one in depth-first
    // order is kept; with none, scrollableView is left as it was.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int index = 0; index < viewGroup.getChildCount(); index++) {
        findListView(viewGroup.getChildAt(index));
      }
    }
  }

  /**
   * Finds the first ScrollView inside the given view and stores it as the scrollable view.
   */
  private void findScrollView(View view) {
    if (view instanceof ScrollView) {
      scrollableView = view;
      return;
    }
    // The null check stops the descent once a ScrollView is found, so the first one in depth-first
    // order wins; callers must set scrollableView to null beforehand.
    if (view instanceof ViewGroup && scrollableView == null) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int index = 0; index < viewGroup.getChildCount(); index++) {
        findScrollView(viewGroup.getChildAt(index));
      }
    }
  }

  /**
   * The scroller drives flings through computeScroll, and the detector receives every event from
   * dispatchTouchEvent.
   */
  private void init(Context context) {
    scroller = ScrollerCompat.create(context);
    gestureHandler = new GestureHandler();
    gestureDetector = new GestureDetectorCompat(context, gestureHandler);
  }

  /**
   * Instantiates every adapter page to reach its root view, so each item must be a Fragment whose
   * view is a ViewGroup; pages whose root has no children get no listener.
   */
  private void setupPages() {
    pageScrollViews.clear();
    if (viewPager == null || viewPager.getAdapter() == null) return;

    PagerAdapter fragmentAdapter = viewPager.getAdapter();
    pageScrollAtTop = new boolean[fragmentAdapter.getCount()];
    for (int page = 0; page < fragmentAdapter.getCount(); page++) {
      View view = ((Fragment) fragmentAdapter.instantiateItem(viewPager, page)).getView();

      ViewGroup viewGroup = (ViewGroup) view;
      if (viewGroup.getChildCount() > 0) {
        // prefer a ScrollView, then a list, else the first child
        scrollableView = null;
        findScrollView(viewGroup);
        if (scrollableView == null) {
          findListView(viewGroup);
          if (scrollableView == null) {
            scrollableView = viewGroup.getChildAt(0);
          }
        }
        pageScrollViews.add(scrollableView);

        // The listener ignores which view fired and updates the flag of the page now shown: list
        // pages ask configListener, other pages count as at top when their scrollY is 0.
        pageScrollViews.get(page)
            .getViewTreeObserver()
            .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
              @Override
              public void onScrollChanged() {
                int currentPage = viewPager.getCurrentItem();

                if (pageScrollViews.get(currentPage) instanceof AbsListView) {
                  if (configListener != null) {
                    pageScrollAtTop[currentPage] = configListener.isAtTop();
                  }
                } else {
                  System.out.println(currentPage + "  " + pageScrollViews.get(currentPage).getScrollY());
                  pageScrollAtTop[currentPage] = pageScrollViews.get(currentPage)
                      .getScrollY() == 0;
                }
              }
            });
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (viewPager == null) {
      return super.dispatchTouchEvent(event);
    }

    // Pages are wired on the first touch and never again, so pages the adapter adds later get no
    // listeners.
    if (!initialized) {
      setupPages();
      initialized = true;
    }

    currentPage = viewPager.getCurrentItem();

    // A new touch stops any running fling, so the finger takes over from the animation.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (!scroller.isFinished()) {
        scroller.abortAnimation();
      }
      actionDownY = event.getY();
      actionDownX = event.getX();
    }else if (event.getAction() ==MotionEvent.ACTION_MOVE){
      if(viewPager!=null) {
        atTop=pageScrollAtTop[currentPage];
      }else{
        atTop=false;
      }
    }

    // The reset runs after the detector has seen UP, so onFling for this gesture still reads this
    // gesture's horizontalSwipe; the next gesture then decides its direction afresh.
    gestureDetector.onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
      actionDownY = 0;
      horizontalSwipe = true;
      directionDecided = false;
    }

    return super.dispatchTouchEvent(event);
  }

  private boolean directionDecided = false;

  /**
   * Turns detector callbacks into scrolls of this layout; whether the children also see the events
   * depends only on onInterceptTouchEvent.
   */
  private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      lastTouchY = e.getY();
      lastTouchX = e.getX();
      return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Flings only for a vertical gesture while the header is not fully hidden. velocityY is
      // negated because an upward finger has negative velocity and should raise scrollY, and the
      // fling is bounded to 0..maxScrollY.
      if (getScrollY() != maxScrollY && !horizontalSwipe) {
        scroller.fling(getScrollX(), getScrollY(), 0, -(int) velocityY,
            0, 0, 0, maxScrollY);
        invalidate();
      }

      return true;
    }

    private int scrollDelta;

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
      float deltaY = Math.abs(move.getY() - actionDownY);
      float deltaX= Math.abs(move.getX() - actionDownX);
      // the swipe direction is decided once per gesture
      if(!directionDecided) {
        // The 10 px bias favours horizontal: dx 4 and dy 12 give 14 >= 12, so horizontal; dx 2 and
        // dy 15 give 12 < 15, so vertical.
        horizontalSwipe = deltaX + 10 >= deltaY;
        directionDecided=true;
      }

      // scrollDelta is the finger movement since the previous event, positive when the finger
      // moves up: lastTouchY 300 and move 280 give 20.
      if (lastTouchY != 0) {
        scrollDelta= (int) (lastTouchY-move.getY());
      }
      lastTouchY = move.getY();

      if(horizontalSwipe){
        return true;
      }

      // keep the scroll position between 0 and maxScrollY
      if (getScrollY() == maxScrollY && scrollDelta > 0) {
        return true;
      } else if (atTop || getScrollY() != maxScrollY) {
        // At 0 only upward drags scroll, so the header never moves below its resting place.
        if(getScrollY() ==0){
          if(scrollDelta > 0){
            scrollBy(0, scrollDelta);
          }

        }else if(getScrollY()<0) {
          scrollTo(0,0);
        }else if(getScrollY()>0&& getScrollY()<=maxScrollY){
          if(getScrollY()+scrollDelta<0) {
            scrollTo(0,0);
          }else if( getScrollY()+scrollDelta>maxScrollY){
            scrollTo(0,maxScrollY);
          }else{
            scrollBy(0, scrollDelta);
          }
        }else if(getScrollY()> maxScrollY){
          scrollTo(0,maxScrollY);
        }
      }

      return true;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // A move is considered only once it reaches 5 px on either axis; X is measured from
    // lastTouchX, set in onDown, and Y from actionDownY.
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      float deltaY = Math.abs(event.getY() - actionDownY);
      float deltaX=Math.abs(event.getX() - lastTouchX);
      if (deltaY < 5&& deltaX <5) {
        return false;
      }

      if(horizontalSwipe){
        return false;
      }

      // Vertical moves are taken while the header is partly visible. Once it is fully hidden the
      // pages get them, and the layout can still slide back because dispatchTouchEvent feeds the
      // detector in every case.
      if (getScrollY() != maxScrollY) {
        return true;
      } else {
        return false;
      }
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Consumes every event that reaches it, which keeps the rest of the gesture coming here; the
    // scrolling itself is driven from dispatchTouchEvent.
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Children 0 and 1 are read unconditionally below, so a layout with fewer than two is
    // rejected.
    if (getChildCount() < 2) {
      throw new IllegalStateException("SlidingVerticalLayout not support childcount less than 2");
    }

    measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, heightMeasureSpec, 0);
    measureChildWithMargins(getChildAt(1), widthMeasureSpec, 0, heightMeasureSpec, 0);
    LayoutParams params0 = (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
    LayoutParams params1 = (LinearLayout.LayoutParams) getChildAt(1).getLayoutParams();
    // Child 2 is measured as if child 1's height and top margin were already used, so it gets what
    // remains: in a 1000 px layout with child 1 at 100 px and margin 0 it gets 900 px, and with
    // the header scrolled off children 1 and 2 fill the view.
    int householdHeight = getChildAt(1).getMeasuredHeight() + params1.topMargin;
    if (getChildCount() > 2) {
      measureChildWithMargins(getChildAt(2), widthMeasureSpec, 0, heightMeasureSpec, householdHeight);
    }

    // Example: a 180 px header with top margins of 10 and 10 gives a maxScrollY of 200.
    maxScrollY = getChildAt(0).getMeasuredHeight() + params0.topMargin + params1.topMargin;
  }

  public void setConfigListener(ConfigListener configListener) {
    this.configListener = configListener;
  }

  private ScrollerCompat scroller;

  @Override
  public void computeScroll() {
    // While the fling runs, each frame moves the layout to the scroller's position and asks for
    // another frame.
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    }
  }

  /**
   * Must be set before touches arrive; until then dispatchTouchEvent hands every event to the
   * default handling.
   */
  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }
}
