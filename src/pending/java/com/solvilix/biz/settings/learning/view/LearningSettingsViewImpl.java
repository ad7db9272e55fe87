/*
 * Builds the learning settings screen from rows supplied by the presenter. bindItems inflates one
 * row per item and places it by position: 0 in the top section, 2 in a second top section, and
 * anything else in the applet list. Each row is tagged with the item's key, so clicks and later
 * updateItem calls can find it. setLabelText fills the section headings, and openAppletSettings
 * launches AppletSettingsActivity with the intent built by its createIntent.
 */
package com.solvilix.biz.settings.learning.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.market.applet.sdk.Applet;
import com.solvilix.biz.settings.applet.AppletSettingsActivity;
import com.solvilix.biz.settings.learning.presenter.LearningSettingsViewPresenter;

public class LearningSettingsViewImpl extends SBMvpView<LearningSettingsViewPresenter>
        implements View.OnClickListener,
        LearningSettingsView {

    private ViewGroup topContainer;
    private ViewGroup topSecondContainer;
    private ViewGroup appletsContainer;
    private ViewGroup appletsEmptyContainer;

    /**
     * Starts true and is only ever set to false, when a row is added to the applet list; it
     * decides whether the list or the empty placeholder is shown.
     */
    private boolean isListEmpty = true;

    public LearningSettingsViewImpl(Activity context) {
        super(context);

        topContainer = (ViewGroup) context.findViewById(R.id.learning_settings_top_container);
        topSecondContainer = (ViewGroup) context.findViewById(R.id.learning_settings_top_second_container);
        // The second top section starts hidden; adding rows to it does not show it, and only
        // setLabelText for position 2 does.
        topSecondContainer.setVisibility(View.GONE);
        appletsContainer = (ViewGroup) context.findViewById(R.id.learning_settings_applets_container);
        appletsEmptyContainer = (ViewGroup) context.findViewById(R.id.learning_settings_applets_empty_container);

        context.findViewById(R.id.learning_settings_learn_more)
                .setOnClickListener(this);
    }

    /**
     * Rows are added after the containers' existing children rather than replacing them. For
     * example, items at positions 0, 1 and 5 put one row in the top section and two in the applet
     * list. That clears isListEmpty, so the list is shown and the placeholder hidden.
     */
    @Override
    public void bindItems(Data data) {
        for (int i = 0; i < data.items.size(); i++) {
            final Data.Item item = data.items.get(i);
            // Inflating against the applet container with attachToRoot false gives the row that
            // parent's layout params without adding it; the row is added below to whichever
            // container its position selects.
            View itemView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.item_learning_settings, appletsContainer, false);
            TextView label = (TextView) itemView.findViewById(R.id.learning_settings_label);
            TextView state = (TextView) itemView.findViewById(R.id.learning_settings_state);

            label.setText(item.label);
            state.setText(item.state);
            // The key stored as the tag is read back by the click listener and matched in
            // updateItem.
            itemView.setTag(item.key);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicks are dropped when no presenter is attached.
                    if (getPresenter() != null) {
                        getPresenter().onItemClick((String) v.getTag());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (item.position == 0) {
                topContainer.addView(itemView);
            } else if (item.position == 2) {
                topSecondContainer.addView(itemView);
            } else {
                isListEmpty = false;
                appletsContainer.addView(itemView);
            }
        }
        if (isListEmpty) {
            appletsContainer.setVisibility(View.GONE);
            appletsEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            appletsContainer.setVisibility(View.VISIBLE);
            appletsEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLabelText(int position, String text) {
        // Returns early when there is no context. Only positions 0 and 2 have a heading label; any
        // other position finds none, and nothing is set.
        if (getContext() == null) {
            return;
        }
        TextView label = findLabelView(position);
        if (label != null) {
            label.setText(text);
        }
    }

    private TextView findLabelView(int position) {
        TextView label = null;
        switch (position) {
            case 0:
                label = (TextView) getContext().findViewById(R.id.learning_settings_top_label);
                break;
            case 2:
                // Looking up the position 2 label also makes the second top section visible.
                topSecondContainer.setVisibility(View.VISIBLE);
                label = (TextView) getContext().findViewById(R.id.learning_settings_top_second_label);
                break;
        }
        return label;
    }

    /**
     * 更新单个行的数据
     */
    @Override
    public void updateItem(Data.Item item) {
        if (item == null) {
            return;
        }
        // Searches the top container for position 0, the second top container for position 2 and
        // the applet list for every other position. The first row whose key matches is
        // updated.
        if (item.position == 0) {
            for (int i = 0; i < topContainer.getChildCount(); i++) {
                View itemView = topContainer.getChildAt(i);
                // TextUtils.equals also counts two null keys as equal; when no row matches, the
                // item is ignored.
                if (TextUtils.equals((String) itemView.getTag(), item.key)) {
                    TextView state = (TextView) itemView.findViewById(R.id.learning_settings_state);
                    state.setText(item.state);
                    return;
                }
            }
        } else {
            ViewGroup container = item.position == 2 ? topSecondContainer : appletsContainer;
            for (int i = 0; i < container.getChildCount(); i++) {
                View itemView = container.getChildAt(i);
                if (TextUtils.equals((String) itemView.getTag(), item.key)) {
                    TextView state = (TextView) itemView.findViewById(R.id.learning_settings_state);
                    state.setText(item.state);
                    return;
                }
            }
        }
    }

    @Override
    protected int getIndicatorId() {
        return R.id.indicator;
    }

    @Override
    public void openAppletSettings(Applet applet, boolean definitionStatus) {
        // createIntent serialises the applet to JSON and stores the flag, and
        // AppletSettingsActivity reads both back in its onCreate.
        Intent intent = AppletSettingsActivity.createIntent(getContext(), applet, definitionStatus);
        getContext().startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Analytics tracking runs for every click, even when no presenter is attached.
        if (v.getId() == R.id.learning_settings_learn_more) {
            if (getPresenter() != null) {
                getPresenter().onLearnMoreClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
