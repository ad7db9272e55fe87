/*
 * A scrolling single-column picker. Items are TextViews stacked in a vertical LinearLayout, with
 * offset blank entries added at each end so the first and last real items can reach the middle
 * slot. The height of the first item fixes the view's height at 2*offset+1 rows. While scrolling,
 * the row nearest the middle band is recoloured. After the finger lifts, a runnable polls the
 * scroll position every 50 ms; once it stops, it snaps to a whole row and notifies the listener.
 * The background is always replaced by a drawable that draws two divider lines around the middle
 * band.
 */
package com.solvilix.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.util.ColorResolver;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

  private static final int DIRECTION_UP = 0;
  private static final int DIRECTION_DOWN = 1;
  /**
   * With the default offset of 1, three rows are visible.
   */
  public static final int DEFAULT_OFFSET = 1;

  /**
   * Zero means no row has been measured yet. createItemView sets it once from the first item view.
   */
  int itemHeight = 0;
  int offset = DEFAULT_OFFSET;
  /**
   * An index into the padded list, so the real index is selectedPosition - offset. The default 1
   * is the first real item when offset is 1.
   */
  int selectedPosition = 1;
  Runnable scrollChecker;
  /**
   * Milliseconds between scroll-position polls.
   */
  int scrollDelay = 50;
  int lastScrollY;
  private OnWheelViewListener wheelListener;
  private List<String> items;
  private Context context;
  private LinearLayout itemContainer;
  /**
   * -1 until the first scroll sets it to DIRECTION_UP or DIRECTION_DOWN.
   */
  private int scrollDirection = -1;
  private int selectedColor;
  private int normalColor;
  private int visibleCount;

  /**
   * The top and bottom of the selection band in content pixels, computed on first use and then
   * kept.
   */
  int[] itemBounds;
  Paint dividerPaint;
  int viewWidth;

  public WheelView(Context context) {
    super(context);
    init(context);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private List<String> getItems() {
    return items;
  }

  /**
   * Copies the list and pads it with offset blanks at each end. Example: offset 1 and ["A", "B"]
   * give ["", "A", "B", ""]. Set offset before calling this.
   */
  public void setItems(List<String> list) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.clear();
    items.addAll(list);

    // 前面和后面各补充offset个空字符串,保证前面后面能够空余出来
    for (int i = 0; i < offset; i++) {
      // 前面追加空字符串
      items.add(0, "");
      // 后面追加空字符串
      items.add("");
    }

    populateItems();
  }

  public int getOffset() {
    return offset;
  }

  /**
   * Only takes effect at the next setItems, which pads and sizes rows by this value.
   */
  public void setOffset(int offset) {
    this.offset = offset;
  }

  private void init(Context context) {
    this.context = context;

    setVerticalScrollBarEnabled(false);
    itemContainer = new LinearLayout(context);
    itemContainer.setOrientation(LinearLayout.VERTICAL);
    itemContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(itemContainer);

    selectedColor = ColorResolver.resolveColor(context, R.color.baseGreenColor);
    normalColor = ColorResolver.resolveColor(context, R.color.baseContentPrimaryColor);

    scrollChecker = new Runnable() {
      public void run() {

        int newY = getScrollY();
        // A change since the last sample means scrolling is still under way, so the check
        // reschedules itself.
        if (lastScrollY - newY != 0) {
          // Still scrolling
          lastScrollY = getScrollY();
          postDelayed(scrollChecker, scrollDelay);
        } else if (itemHeight != 0) {
          int newPosition = (getScrollY() / itemHeight) + offset;
          int remainder = ((getScrollY() % itemHeight));
          int divided = getScrollY() / itemHeight;
          if (remainder == 0) {
            newPosition = divided + offset;
          } else {
            if (remainder > itemHeight / 2) {
              if (scrollDirection == DIRECTION_DOWN) {
                newPosition = divided + offset + 1;
              } else {
                newPosition = divided + offset;
              }
            } else {
              if (scrollDirection == DIRECTION_UP) {
                newPosition = divided + offset;
              } else {
                newPosition = divided + offset;
              }
            }
          }

          selectedPosition = newPosition;

          // Scrolls to row (position - offset), for example 300 px for position 4. onScrollChanged
          // then recolours the rows.
          smoothScrollTo(0, (newPosition - offset) * itemHeight);
          notifySelected();
        }
      }
    };
  }

  public void scheduleSnap() {
    // Records the current Y so that the first poll compares against the position at scheduling
    // time.
    lastScrollY = getScrollY();
    postDelayed(scrollChecker, scrollDelay);
  }

  private void populateItems() {
    // 可见的item数量
    visibleCount = offset * 2 + 1;
    itemContainer.removeAllViews();
    for (String item : items) {
      itemContainer.addView(createItemView(item));
    }
    // At scroll 0, the row at index offset (the first real item) is coloured as selected.
    highlightItem(0);
  }

  private TextView createItemView(String item) {
    TextView textView = new TextView(context);
    textView.getPaint().setFakeBoldText(true);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    textView.setLayoutParams(params);
    textView.setSingleLine(true);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    textView.setText(item);
    textView.setGravity(Gravity.CENTER);
    int padding = dpToPx(4);
    textView.setPadding(padding, padding, padding, padding);
    // The first item created fixes both the container and this view at itemHeight * visibleCount,
    // for example 80 px × 3 = 240 px. This view must already hold LinearLayout.LayoutParams at
    // that point.
    if (0 == itemHeight) {
      itemHeight = measureHeight(textView);
      //设置WheelView的高度
      int remainHeight = 0; //默认remainHeight为0
      ViewGroup.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
          itemHeight * visibleCount - remainHeight);
      itemContainer.setLayoutParams(containerParams);
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
      setLayoutParams(new LinearLayout.LayoutParams(
          lp.width,
          itemHeight * visibleCount - remainHeight));
    }
    return textView;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    highlightItem(t);
    // Growing scroll Y counts as down. Equal values count as up.
    if (t > oldt) {
      //向下滚动
      scrollDirection = DIRECTION_DOWN;
    } else {
      // 向上滚动
      scrollDirection = DIRECTION_UP;
    }
  }

  private void highlightItem(int top) {
    // Rounds to the nearest row whatever the direction. Example: itemHeight 100, offset 1: top 160
    // gives row 3, and top 140 or 150 gives row 2, since a remainder of exactly half does not
    // round up.
    int position = top / itemHeight + offset;
    int remainder = top % itemHeight;
    int divided = top / itemHeight;
    if (remainder == 0) {
      position = divided + offset;
    } else {
      if (remainder > itemHeight / 2) {
        position = divided + offset + 1;
      }
    }
    int childSize = itemContainer.getChildCount();
    for (int i = 0; i < childSize; i++) {
      TextView itemView = (TextView) itemContainer.getChildAt(i);
      // Stops at the first missing child.
      if (null == itemView) {
        return;
      }
      if (position == i) {
        itemView.setTextColor(selectedColor);
      } else {
        itemView.setTextColor(normalColor);
      }
    }
  }

  /**
   * 获取选中区域的边界
   */
  private int[] getItemBounds() {
    if (null == itemBounds) {
      itemBounds = new int[2];
      // With itemHeight 100 and offset 1, the band runs from 100 to 200, the middle row of three.
      itemBounds[0] = itemHeight * offset;
      itemBounds[1] = itemHeight * (offset + 1);
    }
    return itemBounds;
  }

  @Override
  public void setBackgroundDrawable(Drawable background) {
    // The argument is ignored; the divider drawable is installed every time. Before the first size
    // change, the width comes from the display, which needs the context to be an Activity.
    if (viewWidth == 0) {
      viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }
    if (null == dividerPaint) {
      dividerPaint = new Paint();
      int colorInt = ColorResolver.resolveColor(context, R.color.baseContentPrimaryColor);
      dividerPaint.setColor(colorInt);
      dividerPaint.setStrokeWidth(dpToPx(1));
    }
    background = new Drawable() {
      @Override
      public void draw(Canvas canvas) {
        // Java evaluates arguments left to right, so getItemBounds() fills itemBounds before the
        // field is read in the fourth argument. Each line spans 1/6 to 5/6 of the width, for
        // example 120 to 600 px at width 720, and is 2 px thick.
        canvas.drawRect(viewWidth * 1 / 6,
            getItemBounds()[0],
            viewWidth * 5 / 6,
            itemBounds[0] + 2,
            dividerPaint);
        canvas.drawRect(viewWidth * 1 / 6,
            getItemBounds()[1] - 2,
            viewWidth * 5 / 6,
            itemBounds[1],
            dividerPaint);
      }

      @Override
      public void setAlpha(int alpha) {

      }

      @Override
      public void setColorFilter(ColorFilter cf) {

      }

      @Override
      public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
      }
    };
    super.setBackgroundDrawable(background);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 重置宽度
    viewWidth = w;
    // 重置背景

    setBackgroundDrawable(null);
  }

  /**
   * 回调
   */
  public static class OnWheelViewListener {
    public void onSelected(int position, String item) {
    }
  }

  final void notifySelected() {
    // The position passed on is the padded index. Example: offset 1 and the first real item give
    // onSelected(1, "A").
    if (wheelListener != null && items != null && selectedPosition < items.size()) {
      wheelListener.onSelected(selectedPosition, items.get(selectedPosition));
    }
  }

  /**
   * 设置当前显示的item
   *
   * @param selection position， 不包含头部offset
   */
  public void setSeletion(final int selection) {
    // The selection excludes the padding. The scroll is posted to run after pending layout, and no
    // listener is notified. Example: selection 2 with itemHeight 100 scrolls to 200 and stores 3.
    selectedPosition = offset + selection;
    post(new Runnable() {
      @Override
      public void run() {
        smoothScrollTo(0, selection * itemHeight);
      }
    });
  }

  public String getSeletedItem() {
    // Indexes the padded list, so the result matches getSeletedIndex shifted by offset.
    return items.get(selectedPosition);
  }

  public int getSeletedIndex() {
    return selectedPosition - offset;
  }

  @Override
  public void fling(int velocityY) {
    super.fling(velocityY);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      // Snapping is only scheduled when the finger lifts. A following fling keeps the poll
      // rescheduling until the movement ends.
      scheduleSnap();
    }
    return super.onTouchEvent(ev);
  }


  public OnWheelViewListener getOnWheelViewListener() {
    return wheelListener;
  }

  public void setOnWheelViewListener(OnWheelViewListener wheelListener) {
    this.wheelListener = wheelListener;
  }

  /**
   * dp转px
   */
  private int dpToPx(float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel. Example: 4 dp at density 2.75 gives 11.5, which truncates to
    // 11.
    return (int) (dp * density + 0.5f);
  }

  private int measureHeight(View view) {
    // An unspecified width lets single-line text take its natural width, and a very large AT_MOST
    // height lets the view report its full height.
    int widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); // measureWidth
    int expandSpec = MeasureSpec.makeMeasureSpec(
        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); // measureHeight
    view.measure(widthMeasureSpec, expandSpec);
    return view.getMeasuredHeight();
  }
}
