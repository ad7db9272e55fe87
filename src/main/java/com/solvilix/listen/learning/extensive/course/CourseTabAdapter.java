/*
 * Tab adapter whose items carry separate normal and selected styles for text color, text size,
 * typeface and an optional start icon. bindView asks the item's inherited isSelected state which
 * set to apply. Each item also keeps a label string apart from its displayed title.
 */
package com.solvilix.listen.learning.extensive.course;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.tablayout.TabAdapter;

/**
 * 课程tab适配器
 */
public class CourseTabAdapter extends TabAdapter<CourseTabAdapter.CourseTabItem> {

    public CourseTabAdapter(Context context) {
        super(context);
    }


    /**
     * By default normal text is 18 and selected text is 24, both typefaces are Typeface.DEFAULT,
     * and both icons are null. No setter exists for the icons, so they stay null and no drawable
     * is shown.
     */
    public static class CourseTabItem extends TabItem {
        @ColorRes
        private int selectedColorRes = R.color.cview_tab_selected;
        @ColorRes
        private int normalColorRes = R.color.cview_tab_normal;
        private float normalTextSize = 18f;
        private float selectedTextSize = 24f;
        private Typeface normalTypeface = Typeface.DEFAULT;
        private Typeface selectedTypeface = Typeface.DEFAULT;
        private Drawable selectedIcon = null;
        private Drawable normalIcon = null;
        private String label;

        public CourseTabItem(CharSequence text, String label) {
            super(text);
            this.label = label;
        }

        /**
         * Turns the color resource for the current state into a color int, so it needs a Context.
         */
        @ColorInt
        private int resolveTextColor(Context context) {
            return ContextCompat.getColor(context, isSelected () ? selectedColorRes : normalColorRes);
        }

        private Drawable currentIcon() {
            return isSelected() ? selectedIcon : normalIcon;
        }

        private float currentTextSize() {
            return isSelected() ? selectedTextSize : normalTextSize;
        }

        private Typeface currentTypeface() {
            return isSelected() ? selectedTypeface : normalTypeface;
        }

        public String getLabel() {
            return label;
        }

        public void setColorRes(@ColorRes int normalColorRes, @ColorRes int selectColorRes) {
            this.normalColorRes = normalColorRes;
            this.selectedColorRes = selectColorRes;
        }

        /**
         * Sets the same size for both states, so selecting the tab no longer changes the text
         * size.
         */
        public void setTextSize(float textSize) {
            setTextSizes(textSize, textSize);
        }

        public void setTextSizes(float normalTextSize, float selectedTextSize) {
            this.normalTextSize = normalTextSize;
            this.selectedTextSize = selectedTextSize;
        }

        public void setTypefaces(Typeface normalTypeface, Typeface selectedTypeface) {
            this.normalTypeface = normalTypeface;
            this.selectedTypeface = selectedTypeface;
        }
    }


    /**
     * bindView casts the root of this layout to TextView, so the layout's root must be a TextView.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.cview_tab_item, parent, false);
    }

    /**
     * TextView.setTextSize(float) reads the size in sp. The icon goes on the start side with its
     * intrinsic bounds, and a null icon clears any drawable left on a recycled view.
     */
    @Override
    protected void bindView(View view, CourseTabItem item) {
        TextView textView = (TextView) view;
        textView.setTextColor(item.resolveTextColor(view.getContext()));
        textView.setText(item.getTitle());
        textView.setTextSize(item.currentTextSize());
        textView.setTypeface(item.currentTypeface());
        textView.setCompoundDrawablesWithIntrinsicBounds(item.currentIcon(), null, null, null);
    }
}
