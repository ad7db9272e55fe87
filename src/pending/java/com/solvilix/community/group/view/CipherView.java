/*
 * Shows a row of six square numeric input boxes for a code and tracks which box has focus. Every
 * box shares one key listener, one focus listener and one input filter owned by this view.
 * onFocusChange records the focused box, onKey handles delete by clearing that box or stepping
 * back, and moveFocusToNextEmpty moves on to the next empty box. The listener set through
 * setCallback is told whether all boxes are filled, and the soft keyboard is hidden when they are.
 * getPrivyCode joins the box texts in order.
 */
package com.solvilix.community.group.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.res.R;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.ImageHelper;

public class CipherView extends ViewGroup implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Number of boxes built in addEditTexts, and the divisor for each box width in
     * measureChildren.
     */
    private final static int CODE_LENGTH = 6;
    private Context context;
    private OnCipherChangeListener changeListener;

    /**
     * Box that most recently gained focus; it stays null until one does and is not cleared when
     * focus is lost.
     */
    private EditText focusedEditText = null;
    /**
     * A single filter instance, built with this view, shared by all six boxes.
     */
    private InputFilter digitFilter = new CipherInputFilter(this, 1);

    public CipherView(Context context) {
        super(context);
        init(context);
    }

    public CipherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CipherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        addEditTexts();
    }

    /**
     * Each box gets its index as tag, which onKey and moveFocusToNextEmpty read back to find
     * neighbouring boxes; addView without params goes through generateDefaultLayoutParams, so
     * every box gets MarginLayoutParams.
     */
    private void addEditTexts() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            EditText editText = new EditText(context);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            //Delete监听
            editText.setOnKeyListener(this);
            //获取焦点监听
            editText.setOnFocusChangeListener(this);
            //设置背景
            editText.setBackgroundResource(R.drawable.biz_bg_group_cipher_edittext);
            //输入过滤
            editText.setFilters(new InputFilter[]{digitFilter});
            //设置padding
            editText.setPadding(0, 0, 0, 0);
            //设置tag 记录位置
            editText.setTag(i);
            //设置文字大小
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize25));
            //设置文字颜色
            editText.setTextColor(ColorResolver.resolveColor(context, R.attr.baseGreenColor));
            addView(editText);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        // Height follows the first box, so the view is exactly as tall as one square box; only
        // with no children does it fall back to the spec height.
        int parentHeight = null != child ? child.getMeasuredHeight() : height;
        setMeasuredDimension(width, parentHeight);
    }


    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //两边距
        int margin = (int) getResources().getDimension(R.dimen.margin1);
        //输入框的宽度
        int cipherWidth = (width - margin * 2 * CODE_LENGTH) / CODE_LENGTH;
        // Each box is square and its margins come out of the width: with width 720 and margin 6,
        // (720 - 6*2*6)/6 = 108, and six boxes of 108 plus 12 of margin each fill the 720.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            lp.height = cipherWidth;
            lp.width = cipherWidth;
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            int widthMeasureSpecChild = MeasureSpec.makeMeasureSpec(cipherWidth, MeasureSpec.EXACTLY);
            // The width spec is passed for both axes, which is what makes each box square; the lp
            // width and height set above are not read by this measure call.
            child.measure(widthMeasureSpecChild, widthMeasureSpecChild);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Boxes are placed left to right from x 0 and y 0 of this view, each advanced by its own
        // left and right margin; the l, t, r, b bounds are not used.
        int offsetLeft = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = offsetLeft + lp.leftMargin;
            int right = left + width;
            int top = 0;
            int bottom = top + height;
            child.layout(left, top, right, bottom);
            offsetLeft = right + lp.rightMargin;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedEditText = (EditText) v;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the down action of delete is handled and consumed; any other key returns false and
        // goes on to the box's normal handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The emptiness check is on the focused box: if empty, focus steps back one box from
            // the box that got the key, wrapping from the first box to the last; if not, its text
            // is cleared and the listener hears the code is no longer full.
            if (focusedEditText.getText() == null || focusedEditText.getText().toString().isEmpty()) {
                int index = (int) v.getTag();
                if (index != 0) {
                    getChildAt(index - 1).requestFocus();
                } else {
                    getChildAt(getChildCount() - 1).requestFocus();
                }
            } else {
                focusedEditText.setText("");
                notifyChangeListener(false);
            }
            result = true;
        }
        return result;
    }

    /**
     * Looks for an empty box after the focused one, then wraps to the ones before it; the focused
     * box itself is never checked. Example: focus on box 3, boxes 4 and 5 filled, box 1 empty, so
     * the first loop finds nothing and the second focuses box 1. With nothing focused the search
     * starts after box 0.
     */
    final void moveFocusToNextEmpty() {
        boolean result = false;
        int index = 0;
        if (focusedEditText != null) {
            index = (int) focusedEditText.getTag();
        }
        for (int i = index + 1; i < getChildCount(); i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                editText.requestFocus();
                result = true;
                break;
            }
        }
        // This loop runs only when the first loop found no box, wrapping round to the boxes
        // before the index.
        for (int i = 0; !result && i < index; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                editText.requestFocus();
                result = true;
                break;
            }
        }
        // Finding no empty box other than the focused one is reported as full.
        notifyChangeListener(!result);
    }

    private void notifyChangeListener(boolean isFull) {
        // With no listener set nothing happens at all, not even hiding the keyboard.
        if (changeListener != null) {
            if (isFull) {
                ImageHelper.hideSoftInput(this);
            }
            changeListener.onChanged(isFull);
        }
    }

    public String getPrivyCode() {
        // Texts are joined in child order, so empty boxes simply drop out and the result can be
        // shorter than six characters.
        StringBuilder code = new StringBuilder();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            EditText editText = (EditText) getChildAt(i);
            code.append(editText.getText());
        }
        return code.toString();
    }

    /**
     * All three overrides return MarginLayoutParams, which the casts in measureChildren and
     * onLayout rely on; attributes from XML are not read.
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

    public void setCallback(OnCipherChangeListener callback) {
        // Replaces any earlier listener; null turns off both notification and keyboard hiding.
        this.changeListener = callback;
    }

    public interface OnCipherChangeListener {
        public void onChanged(boolean isFull);
    }
}
