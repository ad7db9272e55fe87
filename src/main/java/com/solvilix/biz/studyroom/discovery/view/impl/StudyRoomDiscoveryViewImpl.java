/*
 * Android view for the discovery screen. It places the presenter's content view in the activity
 * container and builds a header holding a flow layout of tag chips and a control for changing the
 * tags. Clicks on the header, the tags and the search menu item go to the presenter, which calls
 * back into showTags, openSearch or openTagDetail. createHeaderView must run before showTags,
 * because tagLayout is only assigned in the header.
 */
package com.solvilix.biz.studyroom.discovery.view.impl;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.MenuUtils;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.utils.TagViewUtils;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomDiscoveryPresenter;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomSearchActivity;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomDiscoveryView;

import java.util.List;

public class StudyRoomDiscoveryViewImpl extends SBMvpView<StudyRoomDiscoveryPresenter>
        implements StudyRoomDiscoveryView {

    private Activity activity;
    private RelativeLayout container;
    private SimpleFlowLayout tagLayout;

    /**
     * The activity's layout must already be set, because the container is looked up here and used
     * later by addContentView.
     */
    public StudyRoomDiscoveryViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        container = (RelativeLayout) activity.findViewById(R.id.container);
    }

    @Override
    public void addContentView(View contentView) {
        container.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public View createHeaderView() {
        // The header is inflated without a parent, so its root layout params are not resolved
        // against a container here; the caller attaches it.
        View header = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_discovery_header, null);
        tagLayout = (SimpleFlowLayout) header.findViewById(R.id.layout_studyroom_discovery_item_tags);
        // The view only reports the click, and the presenter decides which tags come next and
        // passes them back through showTags.
        header.findViewById(R.id.view_studyroom_discovery_change_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().changeTags();
            }
        });
        return header;
    }

    /**
     * Clearing first makes each call replace the shown chips rather than add to them. An empty
     * list leaves the layout empty.
     */
    @Override
    public void showTags(List<StudyRoomTag> tagList) {
        tagLayout.removeAllViews();
        // Each listener captures its own final tag, so a click reports the chip's tag and not the
        // last one in the loop.
        for (final StudyRoomTag tag : tagList) {
            TagViewUtils.addTagView(activity, tagLayout, tag, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().onTagClicked(tag);
                }
            }, null);
        }
    }

    @Override
    public void openSearch() {
        getActivity().startActivity(new Intent(getActivity(), StudyRoomSearchActivity.class));
    }

    @Override
    public void openTagDetail(StudyRoomTag tag) {
        activity.startActivity(StudyRoomTagDetailActivity.newIntent(activity, tag));
    }

    /**
     * The menu defines the search item, and MenuUtils is given its id to set that item up.
     * Returning true asks the host to show the menu.
     */
    public boolean initToolbarMenu(Toolbar toolbar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_studyroom_discovery, menu);
        MenuUtils.setupMenuItem(menu, R.id.search);
        return true;
    }

    /**
     * Returns true only for the search item, so every other item falls through to the host's own
     * handling.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            getPresenter().onSearchClicked();
            return true;
        }
        return false;
    }
}
