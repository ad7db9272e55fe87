/*
 * Handles one page of keyword search results; the page's groups and total go to GroupSearchPages.
 */
package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.GroupSearchResult;

/**
 * 按关键字搜到的小组的一页
 */
class KeywordSearchHandler extends ModelResponseHandler<GroupSearchResult> {

    private final GroupSearchResultActivity activity;

    KeywordSearchHandler(GroupSearchResultActivity activity, Class<GroupSearchResult> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupSearchResult page) {
        // total lets GroupSearchPages decide whether another page exists.
        GroupSearchPages.add(activity, page.objects, page.total);
    }

    @Override
    public void onFailure(Throwable error) {
        GroupSearchPages.fail(activity, error);
    }
}
