/*
 * Renders the discovery screen for its presenter. The constructor finds the container, and views
 * added later fill it in both dimensions. createHeader inflates a header holding the tag flow
 * layout and a change-tags control. Taps on that control, on a tag, or on the toolbar search item
 * go to the presenter, which answers through showTags, openTagDetail or openSearch. createHeader
 * must run before showTags, because showTags writes into the flow layout that the header assigns.
 */
package com.solvilix.bay.biz.studyroom.discovery.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.utils.TagViewUtils;
import com.solvilix.bay.biz.studyroom.discovery.activity.StudyRoomSearchActivity;
import com.solvilix.bay.biz.studyroom.discovery.activity.StudyRoomTagDetailActivity;
import com.solvilix.bay.biz.studyroom.discovery.presenter.contract.StudyRoomDiscoveryPresenter;
import com.solvilix.bay.biz.studyroom.discovery.view.StudyRoomDiscoveryView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import java.util.List;

public class StudyRoomDiscoveryViewImpl extends SBMvpView<StudyRoomDiscoveryPresenter> implements StudyRoomDiscoveryView {

    private Activity activity;
    private RelativeLayout container;
    private SimpleFlowLayout tagsLayout;

    public StudyRoomDiscoveryViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        container = (RelativeLayout) activity.findViewById(R.id.container);
    }

    @Override
    public void addView(View view) {
        container.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View createHeader() {
        // With a null parent, no layout params from the header's XML root are applied here, so
        // whatever adds the header decides its size.
        final View header = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_discovery_header, null);
        tagsLayout = (SimpleFlowLayout) header.findViewById(R.id.layout_studyroom_discovery_item_tags);
        header.findViewById(R.id.view_studyroom_discovery_change_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getPresenter().changeTags();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return header;
    }

    @Override
    protected int getIndicatorId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void showTags(List<StudyRoomTag> tags) {
        // Earlier tags are cleared first, so each call replaces the whole set, and an empty list
        // just leaves the flow layout empty.
        tagsLayout.removeAllViews();
        for (final StudyRoomTag tag : tags) {
            // Each listener captures its own final tag, so a tap reports the tag it was built for.
            TagViewUtils.addTagView(activity, tagsLayout, tag, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getPresenter().selectTag(tag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
     * Inflates the discovery menu and passes its search item to NightModeUtils for tinting; the
     * toolbar argument is not used.
     */
    public boolean initToolbarMenu(Toolbar toolbar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_studyroom_discovery, menu);
        NightModeUtils.tintMenuItem(menu, R.id.search);
        return true;
    }

    /**
     * Returns true only for the search item, after asking the presenter to open search, so any
     * other item is left unhandled for the caller.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.search) {
            getPresenter().openSearch();
            return true;
        }
        return false;
    }
}
