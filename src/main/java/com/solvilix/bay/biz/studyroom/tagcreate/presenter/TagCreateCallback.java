/*
 * Events the tag screen's view sends to its listener: a tag entered, the input text changed, a
 * search result tapped by position, a tag removed.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.presenter;

import mvp.BaseView;

/**
 * 标签页的视图事件
 */
public interface TagCreateCallback extends BaseView {

    void onTagCreate(String tagName);

    void onInputChanged(String text);

    void onSearchItemClick(int position);

    void onTagDelete(String tagName);
}
