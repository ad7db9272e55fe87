/*
 * Forwards one page of tag search results, its teams and the server's total count, to
 * GroupSearchPages for the result page, or forwards the failure there. No paging state is kept in
 * this handler.
 */
package com.solvilix.community.activity;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.GroupList;

/**
 * 按标签搜到的小组的一页
 */
class TagSearchHandler extends ModelResponseHandler<GroupList> {

    private final GroupSearchResultActivity activity;

    TagSearchHandler(GroupSearchResultActivity activity, Class<GroupList> clazz) {
        // The model class comes from the caller and is passed on to the base handler for parsing.
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupList page) {
        GroupSearchPages.add(activity, page.teams, page.total);
    }

    @Override
    public void onFailure(Throwable error) {
        GroupSearchPages.fail(activity, error);
    }
}
