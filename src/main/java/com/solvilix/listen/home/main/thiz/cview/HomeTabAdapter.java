/*
 * Binds home-screen tabs that show either an icon image or a text title, plus an indicator that is
 * visible only on the selected tab. TabItem holds separate selected and unselected colours,
 * typefaces, icons and icon URLs, and chooses between them on each bind from its selection state.
 * An item is a text tab until setIcons or setIconUrls switches it to an icon tab. Text tabs can
 * also show a mark image loaded from a URL, which stops appearing once mark() has been called.
 */
package com.solvilix.listen.home.main.thiz.cview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.tablayout.TabAdapter;

public class HomeTabAdapter extends TabAdapter<HomeTabAdapter.TabItem> {
    private final ImageLoader imageLoader;

    public HomeTabAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_home_adapter_tab, parent, false);
    }

    @Override
    protected void bindView(View view, TabItem item) {
        // Bind runs on each refresh of a tab, so every view's visibility is set on each path. This
        // keeps a reused view from showing leftovers of the other tab type.
        final Context context = view.getContext();

        final TextView title = view.findViewById(R.id.tv_title);
        final ImageView icon = view.findViewById(R.id.iv_icon);
        final ImageView mark = view.findViewById(R.id.iv_mark);
        final ImageView indicator = view.findViewById(R.id.iv_indicator);

        // The indicator drawable comes from iconRes on every tab, whatever its type, and only its
        // visibility depends on selection.
        indicator.setImageDrawable(ContextCompat.getDrawable(context, item.getIconRes()));
        // A tint of -1 means no tint and clears any previous one. Because -1 is also the int value
        // of opaque white, that colour cannot be set as a tint.
        if (item.getTintColor() != -1) {
            indicator.setImageTintList(ColorStateList.valueOf(item.tintColor));
        } else {
            indicator.setImageTintList(null);
        }
        // INVISIBLE keeps the indicator's space, so the tab does not change size when selection
        // moves.
        indicator.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // 类型1为图标，2为文字
        if (item.getType() == 1) {
            title.setVisibility(View.GONE);
            mark.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            // An icon tab's width comes from the item and defaults to WRAP_CONTENT.
            icon.getLayoutParams().width = item.getIconWidth();

            // A drawable set with setIcons is used first, and the URL is loaded only when there is
            // no drawable for the current state. If both are missing, the icon view is left
            // unchanged.
            Drawable drawable = item.getIcon();
            if (drawable == null) {
                String url = item.getIconUrl();
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.loadUrl(url).intoView(icon);
                }
            } else {
                icon.setImageDrawable(drawable);
            }
        } else {
            icon.setVisibility(View.GONE);

            // 更改选中或非选中时，字体颜色
            title.setTextColor(item.resolveTextColor(context));
            // Shows the base title, not the copy changed by setTitle.
            title.setText(item.getTitle());
            // 选中或非选中时，字体
            title.setTypeface(item.getTypeface());
            // A text tab with an empty title hides its text view.
            title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);

            // The mark is shown only while mark() has not been called and a mark URL is set.
            if (!item.isMarked() && !TextUtils.isEmpty(item.markUrl)) {
                mark.setVisibility(View.VISIBLE);
                imageLoader.loadUrl(item.getMarkUrl()).intoView(mark);
            } else {
                mark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-tab display settings. Every getter that depends on the state chooses the selected or
     * unselected variant from isSelected() each time it is called.
     */
    public static class TabItem extends com.solvilix.ui.cview.tablayout.TabAdapter.TabItem {
        @ColorRes
        private int selectedColorRes = R.color.color_222222;
        @ColorRes
        private int unselectedColorRes = R.color.color_222222_60p;

        /**
         * Both typefaces start as Typeface.DEFAULT until setTypefaces replaces them.
         */
        private Typeface selectedTypeface, typeface;

        @DrawableRes
        private int iconRes = 0;
        private boolean marked = false;
        /**
         * -1 is the "no tint" value checked in bindView.
         */
        @ColorInt
        private int tintColor = -1;
        private Drawable selectedIcon = null;
        private Drawable icon = null;
        private String selectedIconUrl = null;
        private String iconUrl = null;
        private String markUrl;
        private int iconWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private String title2;
        private String tag;

        @TYPE
        private int type = 2;

        public TabItem(CharSequence title) {
            super(title);
            // Keeps its own String copy of the title, which setTitle and getTitle3 use. A null
            // title fails here when toString is called.
            title2 = title.toString();
            selectedTypeface = typeface = Typeface.DEFAULT;
        }

        @ColorInt
        private int resolveTextColor(Context context) {
            int colorRes = isSelected() ? selectedColorRes : unselectedColorRes;
            return ContextCompat.getColor(context, colorRes);
        }

        private Drawable getIcon() {
            return isSelected() ? selectedIcon : icon;
        }

        private String getIconUrl() {
            return isSelected() ? selectedIconUrl : iconUrl;
        }

        private Typeface getTypeface() {
            return isSelected() ? selectedTypeface : typeface;
        }

        public void setMarkUrl(String markUrl) {
            this.markUrl = markUrl;
        }

        /**
         * Changes only the copy returned by getTitle3. The text bound in bindView comes from the
         * base class title and is not affected.
         */
        public void setTitle(String title) {
            this.title2 = title;
        }

        public void setTypefaces(Typeface typeface, Typeface selectedTypeface) {
            this.typeface = typeface;
            this.selectedTypeface = selectedTypeface;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTintColor() {
            return tintColor;
        }

        public String getMarkUrl() {
            return markUrl;
        }

        public int getType() {
            return type;
        }

        public String getTitle3() {
            return title2;
        }

        public String getTag() {
            return tag;
        }

        public boolean isMarked() {
            return marked;
        }

        /**
         * Giving drawables makes this an icon tab. The unselected one is used first, then the
         * selected one.
         */
        public void setIcons(Drawable icon, Drawable selectedIcon) {
            this.icon = icon;
            this.selectedIcon = selectedIcon;
            this.type = 1;
        }

        /**
         * Giving URLs also makes this an icon tab. These are loaded only when no drawable is set
         * for the current state.
         */
        public void setIconUrls(String iconUrl, String selectedIconUrl) {
            this.iconUrl = iconUrl;
            this.selectedIconUrl = selectedIconUrl;
            this.type = 1;
        }

        public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTintColor(int tintColor) {
            this.tintColor = tintColor;
        }

        /**
         * One-way: once set, there is no call here that clears it, so the mark image stays hidden
         * for this item.
         */
        public void mark() {
            this.marked = true;
        }
    }

    /**
     * Declares no elements. Here it only tags the type field.
     */
    public @interface TYPE {}
}
