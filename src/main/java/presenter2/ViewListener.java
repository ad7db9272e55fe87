/*
 * Callbacks a view raises for section taps and search keyword changes.
 */
package presenter2;

import mvp.BaseView;

public interface ViewListener extends BaseView {

    /**
     * 处理Section点击事件
     *
     * @param position
     */
    void onSectionSelected(int position);

    void onKeywordChanged(String keyword);
}
