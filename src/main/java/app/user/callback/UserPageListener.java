/*
 * Callbacks for a user page view: scroll changes with a header-visibility flag, refresh requests,
 * page switches and updated item ranges of a typed list item.
 */
package app.user.callback;

import androidx.core.widget.NestedScrollView;

import mvp.BaseView;

import listen.list.TypedItem;

public interface UserPageListener extends BaseView {

    /**
     * 滚动
     */
    void onScrollChanged(boolean showHeader,NestedScrollView nestedScrollView);

    /**
     * 刷新
     */
    void onRefresh();

    void onPageChanged(int position);

    void onItemRangeUpdated(TypedItem item, int positionStart, int itemCount);
}
