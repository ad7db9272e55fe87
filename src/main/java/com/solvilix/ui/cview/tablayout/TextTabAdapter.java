/*
 * Ready-made TabAdapter that inflates a TextView from cview_tab_item and styles it from a
 * TextTabItem. Each item holds paired normal and selected values for colour resource, text size,
 * typeface and left icon. bindView picks one of each based on the item's selected flag, which the
 * base adapter sets just before binding, so styles switch whenever a selection change rebinds the
 * tabs.
 */
package com.solvilix.ui.cview.tablayout;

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

/**
 * 最简单的tab指示器 isSelected 突出显示数据元
 */
public class TextTabAdapter extends TabAdapter<TextTabAdapter.TextTabItem> {


    public TextTabAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.cview_tab_item, parent, false);
    }

    @Override
    protected void bindView(View view, TextTabItem tabItem) {
        // The inflated layout's root must be a TextView for this cast to work.
        TextView textView = (TextView) view;
        // Colours are stored as resource ids and resolved against the view's context on every
        // bind.
        textView.setTextColor(tabItem.resolveColor(view.getContext()));
        textView.setText(tabItem.getTitle());

        // TextView.setTextSize(float) takes scaled pixels, so the defaults are 18sp when normal
        // and 24sp when selected.
        textView.setTextSize(tabItem.resolveTextSize());
        textView.setTypeface(tabItem.resolveTypeface());
        // The icon goes on the left at its intrinsic size; both icons default to null, which shows
        // no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(tabItem.resolveIcon(), null, null, null);
    }

    /**
     * 自定义TAB
     */
    public static class TextTabItem extends TabItem {


        /**
         * These are resource ids, not colour ints; resolveColor looks them up at bind time.
         */
        @ColorRes
        private int selectedColor = R.color.cview_tab_selected;
        @ColorRes
        private int normalColor = R.color.cview_tab_normal;

        private float normalTextSize = 18f;
        private float selectedTextSize = 24f;

        private Typeface normalTypeface = Typeface.DEFAULT;
        /**
         * Both typefaces start as the default, so only the size and colour differ between states
         * until a typeface is set.
         */
        private Typeface selectedTypeface = Typeface.DEFAULT;

        private Drawable normalIcon = null;
        private Drawable selectedIcon = null;

        @ColorInt
        private int resolveColor(Context context) {
            return ContextCompat.getColor(
                    context,
                    isSelected() ? selectedColor : normalColor);
        }

        private Drawable resolveIcon() {
            return isSelected() ? selectedIcon : normalIcon;
        }

        private float resolveTextSize() {
            return isSelected() ? selectedTextSize : normalTextSize;
        }

        private Typeface resolveTypeface() {
            return isSelected() ? selectedTypeface : normalTypeface;
        }

        public TextTabItem(CharSequence title) {
            super(title);
        }

        /**
         * 设置字体颜色
         * @param normal 正常颜色
         * @param selected 高亮颜色
         */
        public void setColors(@ColorRes int normal, @ColorRes int selected) {
            // The ids are stored unresolved, and nothing here rebinds, so the change appears only
            // after the tab is bound again, for example via notifyDataChanged.
            this.normalColor = normal;
            this.selectedColor = selected;
        }

        /**
         * 设置字号
         * @param textSize 字号
         */
        public void setTextSize(float textSize) {
            // Using the same size for both states means selection no longer changes the text size.
            this.setTextSizes(textSize, textSize);
        }

        /**
         * 设置字号
         * @param textSizeNormal 非选中时的字号
         * @param textSizeSelected 选中时的字号
         */
        public void setTextSizes(float textSizeNormal, float textSizeSelected) {
            this.normalTextSize = textSizeNormal;
            this.selectedTextSize = textSizeSelected;
        }

        /**
         * 设置字体
         */
        public void setTypeface(Typeface typeface) {
            // Using one typeface for both states means selection no longer changes the font.
            this.setTypefaces(typeface, typeface);
        }

        /**
         * 设置字体
         * @param normal 正常显示时
         * @param selected 选中时
         */
        public void setTypefaces(Typeface normal, Typeface selected) {
            this.normalTypeface = normal;
            this.selectedTypeface = selected;
        }
    }
}
