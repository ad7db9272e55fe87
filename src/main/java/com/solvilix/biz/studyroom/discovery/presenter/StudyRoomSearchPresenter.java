/*
 * Contract for the search page's presenter. It is bound like the other discovery presenters, takes
 * search terms through search, and takes the result type through onSearchTypeSelected.
 */
package com.solvilix.biz.studyroom.discovery.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 搜索页: 给了模型、视图和页面, attach 之后放好帖子与用户两个结果列表; 按选中的类型搜索
 */
public interface StudyRoomSearchPresenter extends MvpEventListener {

    /**
     * Result types for onSearchTypeSelected. The implementation treats any value other than
     * TYPE_USER as posts.
     */
    int TYPE_POST = 0;
    int TYPE_USER = 1;

    void bindModel(IMvpModel model);

    void bindView(IMvpView view);

    void bindHost(BizActivity host);

    void attach();

    void loadData();

    void detach();

    void onSearchTypeSelected(int type);

    /**
     * A null, empty or whitespace-only name is ignored; any other name is trimmed before
     * searching.
     */
    void search(String name);
}
