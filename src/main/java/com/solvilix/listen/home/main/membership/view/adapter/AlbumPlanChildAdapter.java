/*
 * Draws one StudyPlan per row: a cover thumbnail, the title, the duration as a day count, and a
 * level line with the plan's difficulties. The holder keeps the plan it last bound, so a tap on
 * the row can pass that plan's redirect URL to the MembershipListener's onTitleClick. One
 * ImageLoader is created per adapter and used by all of its holders. Every tap is also reported to
 * the Sensors Data auto-track helper.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.List;

import listen.list.BaseListAdapter;

public class AlbumPlanChildAdapter extends
        BaseListAdapter<AlbumPlanChildAdapter.AlbumPlanChildViewHolder, MembershipAdapter.MembershipListener, StudyPlan> {

    private final ImageLoader imageLoader;

    public AlbumPlanChildAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumPlanChildViewHolder holder, int position) {
        holder.bindPlan(getItem(position));
    }

    @Override
    protected AlbumPlanChildViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                                        int viewType) {

        return new AlbumPlanChildViewHolder(inflater.inflate(R.layout.item_membership_album_plan_child, parent, false));
    }

    public class AlbumPlanChildViewHolder extends BaseViewHolder<MembershipAdapter.MembershipListener>
            implements View.OnClickListener {

        private final ImageView coverView;

        private final TextView titleView;

        private final TextView durationView;

        private final TextView levelView;

        /**
         * Holds the plan from the last bind. It becomes null when the row is bound to a null item,
         * and after that a tap only records the analytics event.
         */
        private StudyPlan plan;

        public AlbumPlanChildViewHolder(View itemView) {
            super(itemView);
            // The whole row is the tap target; the holder itself handles the click.
            itemView.setOnClickListener(this);
            coverView = findView(R.id.cover);
            titleView = findView(R.id.title);
            durationView = findView(R.id.duration);
            levelView = findView(R.id.level);
        }

        public void bindPlan(StudyPlan data) {
            this.plan = data;
            // A null entry keeps its adapter slot but is hidden with GONE, so it takes no space.
            if (data == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Visibility is set back to VISIBLE because a holder hidden by an earlier null bind
            // may be recycled for a real plan.
            itemView.setVisibility(View.VISIBLE);
            imageLoader.loadUrl(data.cover)
                    .intoThumbnail(0.5f, coverView);
            titleView.setText(data.title);
            durationView.setText(getItemContext().getString(R.string.time_placeholder_day, data.duration));
            // Builds the level, then the difficulties joined with '/' inside parentheses. For
            // example, level "B1" with difficulties ["easy", "hard"] gives "B1 (easy/hard)". A
            // null or empty list leaves only the level.
            StringBuilder sb = new StringBuilder(data.level);
            List<String> difficulties = data.difficulties;
            if (difficulties != null && !difficulties.isEmpty()) {
                sb.append(" (");
                for (int i = 0; i < difficulties.size(); i++) {
                    String item = difficulties.get(i);
                    if (i == difficulties.size() - 1) {
                        sb.append(item);
                    } else {
                        sb.append(item).append('/');
                    }
                }
                sb.append(")");
            }
            levelView.setText(sb);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Calls trackViewOnClick exactly once on every path, including the early returns. The
            // listener is called only when both the listener and the bound plan are non-null.
            if (view == itemView) {
                if (getListener() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (plan == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getListener().onTitleClick(plan.redirectUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
