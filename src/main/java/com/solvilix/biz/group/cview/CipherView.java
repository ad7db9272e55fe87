/*
 * Six single-digit cells laid out in one row as a code entry box. Each cell is an EditText tagged
 * with its index; typing a digit posts a scan that moves focus to the next empty cell, wrapping
 * round, and delete clears the focused cell or steps focus back. currentEditText, set by the focus
 * listener, is the cell that both key handling and the scan work from. The listener hears true
 * once every cell is filled, and false when a cell is emptied or one is still empty after typing;
 * getPrivyCode joins the cells.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.biz.R;
import com.solvilix.biz.common.utils.ViewUtils;

public class CipherView extends ViewGroup implements View.OnFocusChangeListener, View.OnKeyListener {

  private Context context;
  /**
   * Last cell to gain focus; it is only ever replaced, never cleared, so it keeps pointing at a
   * cell after focus leaves the view.
   */
  private EditText currentEditText = null;
  private CompletionListener completionListener;

  /**
   * One filter instance is shared by all six cells. The length limit of one keeps each cell to a
   * single character, and any non-empty input also posts focusNextEmptyCell, so the scan runs
   * after the current edit has been handled rather than inside the filter call. Clearing a cell
   * passes an empty source, so it moves no focus.
   */
  private InputFilter singleCharFilter = new InputFilter.LengthFilter(1) {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      if (source.length() >= 1) {
        post(new Runnable() {
          @Override
          public void run() {
            focusNextEmptyCell();
          }
        });
      }
      return super.filter(source, start, end, dest, dstart, dend);
    }
  };

  public CipherView(Context context) {
    super(context);
    init(context);
  }

  public CipherView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CipherView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    createCells();
  }

  private void createCells() {
    // The count of six also appears as a literal in measureChildren; the two must stay equal for
    // the row to fit.
    int cellNum = 6;
    for (int i = 0; i < cellNum; i++) {
      EditText editText = new EditText(context);
      editText.setGravity(Gravity.CENTER);
      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      editText.setOnKeyListener(this);
      editText.setOnFocusChangeListener(this);
      editText.setBackgroundResource(R.drawable.biz_group_bg_group_cipher_edittext);
      editText.setFilters(new InputFilter[]{singleCharFilter});
      editText.setPadding(0, 0, 0, 0);
      // The tag holds the cell's index, read back as an int by onKey and focusNextEmptyCell to
      // find neighbouring cells.
      editText.setTag(Integer.valueOf(i));
      editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimension(R.dimen.textsize25));
      editText.setTextColor(getResources().getColor(R.color.biz_group_color_298_green_186_green));
      // addView without params gets generateDefaultLayoutParams, so every cell carries
      // MarginLayoutParams for the casts in measuring and layout.
      addView(editText);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Height follows the first cell, which measureChildren makes square, so the row is exactly one
    // cell tall; width takes whatever size the spec offers.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    View firstChild = getChildAt(0);
    if (firstChild != null) {
      height = firstChild.getMeasuredHeight();
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
    int totalWidth = MeasureSpec.getSize(widthMeasureSpec);

    int marginHorizontal = (int) getResources().getDimension(R.dimen.margin1);
    // Six cells, each with a margin on both sides, share the width. Example: 720px wide with a 6px
    // margin gives (720 - 72) / 6 = 108, and six cells of 6 + 108 + 6 fill exactly 720.
    int childSize = (totalWidth - 2 * marginHorizontal * 6) / 6;

    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      params.height = childSize;
      params.width = childSize;
      params.leftMargin = marginHorizontal;
      params.rightMargin = marginHorizontal;
      // The size is forced on both axes, so each cell is square whatever its content.
      int measureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
      child.measure(measureSpec, measureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    int curLeft = 0;
    int childWidth = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
      childWidth = child.getMeasuredWidth();
      // Cells go left to right, each after the previous cell's right margin, all at the top edge;
      // the offered l and t are not used.
      int left = curLeft + margin.leftMargin;
      int right = left + childWidth;
      child.layout(left, 0, right, child.getMeasuredHeight());
      curLeft = right + margin.rightMargin;
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      currentEditText = (EditText) v;
    }
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the press of delete is handled and consumed; other keys, and the release of delete,
    // fall through to the cell.
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      // A filled cell is emptied in place and the listener is told the code is incomplete; an
      // empty cell instead hands focus back one cell, wrapping from the first to the last.
      if (currentEditText.getText() != null && !currentEditText.getText().toString().isEmpty()) {
        currentEditText.setText("");
        dispatchCompletion(false);
      } else {
        int index = ((int) v.getTag());
        if (index != 0) {
          getChildAt(index - 1).requestFocus();
        } else {
          getChildAt(getChildCount() - 1).requestFocus();
        }
      }
      return true;
    }
    return false;
  }

  // Moves focus to an empty cell after the current one, then scans the cells before it;
  // reports completion when no empty cell is left.
  private void focusNextEmptyCell() {
    int currentIndex = 0;
    if (currentEditText != null) {
      currentIndex = (int) currentEditText.getTag();
    }
    boolean success = false;
    int index = currentIndex + 1;
    while (index < getChildCount()) {
      EditText editText = (EditText) getChildAt(index);
      if (editText.getText() == null || editText.getText().toString().isEmpty()) {
        editText.requestFocus();
        success = true;
        break;
      }
      index++;
    }
    // Runs only when the first scan found no cell, wrapping round to the cells before it.
    index = 0;
    while (!success && index < currentIndex) {
      EditText editText = (EditText) getChildAt(index);
      if (editText.getText() == null || editText.getText().toString().isEmpty()) {
        editText.requestFocus();
        success = true;
        break;
      }
      index++;
    }
    // success means an empty cell took focus, so it is inverted: the listener hears true only when
    // no cell other than the current one is empty.
    dispatchCompletion(!success);
  }

  private void dispatchCompletion(boolean success) {
    if (completionListener != null) {
      if (success) {
        // The keyboard is hidden only for a full code, before the listener runs.
        ViewUtils.hideKeyboard(this);
      }
      completionListener.onCipherComplete(success);
    }
  }

  public String getPrivyCode() {
    StringBuilder code = new StringBuilder();
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      EditText editText = (EditText) getChildAt(i);
      // Empty cells add nothing, so the result is shorter than six characters until every cell is
      // filled.
      code.append(editText.getText());
    }
    return code.toString();
  }

  /**
   * Attributes are ignored; any child params become margin params so the casts in measureChildren
   * and onLayout hold.
   */
  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p.width, p.height);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  public void setCallback(CompletionListener callback) {
    this.completionListener = callback;
  }

  public interface CompletionListener {

    /**
     * autoDismiss is true only when the code is full and the keyboard has already been hidden.
     */
    void onCipherComplete(boolean autoDismiss);
  }


}
