/*
 * Overlays a group search bar on an activity and sends submitted queries to the group search
 * result screen. The constructor builds a GroupSearchView, pads its top by the status bar height
 * and adds it to the window's decor view, so it sits above the activity's own content;
 * showSearchView then reveals it. On submit, a non-blank query starts GroupSearchResultActivity
 * and hides the bar. applyStyle recolors parts of that same view, found by id.
 */
package com.solvilix.biz.group.helper;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.biz.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.group.activity.GroupSearchResultActivity;
import com.solvilix.biz.misc.cview.SolvilixSearchView;
import com.solvilix.kit.DrawableUtils;

import org.apache.commons.lang.StringUtils;

public class SearchGroupHelper {
    private GroupSearchView searchView;
    private BizActivity activity;

    public SearchGroupHelper(BizActivity context) {
        activity = context;
        searchView = new GroupSearchView(activity);
        // The top padding equals the status bar height, so the bar's content starts below that
        // strip.
        searchView.setPadding(0, this.getStatusBarHeight(), 0, 0);
        View decor = activity.getWindow().getDecorView();
        ViewGroup content = (ViewGroup) decor;
        content.addView(searchView);
    }

    private int getStatusBarHeight() {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and the
        // padding is then 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        } else {
            return 0;
        }
    }

    public void showSearchView(View floatView) {
        if (searchView != null) {
            searchView.show(floatView);
        }
    }

    private class GroupSearchView extends SolvilixSearchView implements SolvilixSearchView.SearchViewListener {
        private BizActivity activity;

        public GroupSearchView(BizActivity context) {
            super(context);
            setupView(context);
            setSearchHint("搜索你感兴趣的小组");
        }

        private void setupView(BizActivity context) {
            activity = context;
            // Assumes the SolvilixSearchView layout has a LinearLayout with id content_layout. The
            // cast fails otherwise.
            LinearLayout contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
            // Appends an empty FrameLayout with id fragment_container after the existing children
            // of content_layout, full width and as tall as its content.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setId(R.id.fragment_container);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            contentLayout.addView(frameLayout, lp);
            // The view is its own show/close listener, and both callbacks are empty.
            setOnSearchViewListener(this);
            setOnQueryTextListener(new QueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // StringUtils.isNotBlank is false for null, empty or whitespace-only queries,
                    // so these start nothing and leave the bar open; true is still returned to
                    // mark the submit handled.
                    if (StringUtils.isNotBlank(query)) {
                        activity.startActivity(GroupSearchResultActivity.createIntent(activity, query));
                        // searchView is the outer helper's field, assigned once this view's
                        // constructor returns, so at submit time it refers to this same view.
                        if (searchView != null) {
                            searchView.hide();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onClose() {
                    return false;
                }
            });
        }

        @Override
        public void onSearchViewClosed() {
        }

        @Override
        public void onSearchViewShown() {
        }
    }

    /**
     * Color ints that applyStyle copies onto the bar, icons and input text.
     */
    public static class SearchStyle {
        public int backgroundColor;
        public int navIconColor;
        public int textColor;
        public int hintColor;
        public int clearIconColor;
        public int accentColor;
    }

    public void applyStyle(SearchStyle style) {
        // Each id must exist inside the search view with the cast type; otherwise the cast throws,
        // or the later calls hit a null view.
        View topBar = searchView.findViewById(R.id.search_top_bar);
        ImageView leftIcon = (ImageView) searchView.findViewById(R.id.action_up_btn);
        ImageView rightIcon = (ImageView) searchView.findViewById(R.id.action_empty_btn);
        EditText editText = (EditText) searchView.findViewById(R.id.search_input_text);
        topBar.setBackgroundColor(style.backgroundColor);
        // Each icon's drawable is replaced by DrawableUtils.tint of its current drawable and the
        // matching style color.
        leftIcon.setImageDrawable(DrawableUtils.tint(leftIcon.getDrawable(), style.navIconColor));
        rightIcon.setImageDrawable(DrawableUtils.tint(rightIcon.getDrawable(), style.clearIconColor));
        editText.setTextColor(style.textColor);
        editText.setHintTextColor(style.hintColor);
    }
}
