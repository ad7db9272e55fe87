/*
 * Events the home view raises: page view lookup, page selection and search.
 */
package home2;

import android.view.View;

import mvp.BaseView;

/**
 * 首页基础界面事件
 */
public interface HomePageCallback extends BaseView {

    View getPageView(int position);

    void onPageSelected(int position);

    void onSearch(String keyword);

}
