/*
 * Draws plan cards in a grid, with each card's width set when it is inflated so that two cards fit
 * across the screen. A card shows the cover, the title, a day count, the number of people who
 * joined, and up to three subtitles from the first day's catalog. One typeface and one ImageLoader
 * are created per adapter and used by all holders. Taps on a card are handled by the owner through
 * the adapter's OnItemClickListener, as BundlePlanHolder does.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import listen.list.BaseListAdapter;
import app.util2.NumberFormatUtils;
import com.solvilix.kit.ScreenUtils;

public class GrammyPlanAdapter
        extends BaseListAdapter<GrammyPlanAdapter.GrammyPlanViewHolder, BaseListAdapter.OnItemClickListener, StudyPlan> {

    private final Typeface typeface;

    private final ImageLoader imageLoader;

    private final int itemWidth;

    public GrammyPlanAdapter(Context context) {
        super(context);
        this.typeface = FontUtils.getTypeface(getContext(), "Oswald-Medium.otf");
        this.imageLoader = new ImageLoader(getContext());
        int spaceWidth = (int) (getContext().getResources().getDimension(R.dimen.margin10));
        // Half of the screen width minus margin10, using integer division. For example, a 1080 px
        // screen with a 30 px margin gives (1080 - 30) / 2 = 525 px.
        itemWidth = (ScreenUtils.getScreenWidth(getContext()) - spaceWidth) / 2;
    }

    @Override
    public void onBindViewHolder(@NonNull GrammyPlanViewHolder holder, int position) {
        holder.bindPlan(getItem(position));
    }

    @Override
    protected GrammyPlanViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_membership_grammy_plan_child, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Overrides the width from the layout XML. The params exist because the view was inflated
        // against its parent.
        params.width = itemWidth;
        return new GrammyPlanViewHolder(view);
    }

    public class GrammyPlanViewHolder extends BaseViewHolder<OnItemClickListener> {

        private final TextView numView;

        private final TextView titleView;

        private final ImageView coverView;

        private final TextView timeView;

        private final List<TextView> subtitleViews = new ArrayList<>();

        public GrammyPlanViewHolder(View itemView) {
            super(itemView);
            // 封面
            coverView = findView(R.id.cover);
            // 标题
            titleView = findView(R.id.title);
            // 天
            TextView oswaldView1 = findView(R.id.day_1);
            // The three day labels get the custom typeface once, in the constructor; bindPlan
            // never changes their text.
            oswaldView1.setTypeface(typeface);
            TextView oswaldView2 = findView(R.id.day_2);
            oswaldView2.setTypeface(typeface);
            TextView oswaldView3 = findView(R.id.day_3);
            oswaldView3.setTypeface(typeface);
            // Subtitle
            subtitleViews.add((TextView) findView(R.id.subtitle_1));
            subtitleViews.add((TextView) findView(R.id.subtitle_2));
            subtitleViews.add((TextView) findView(R.id.subtitle_3));
            // 时间
            timeView = findView(R.id.time);
            // 参与人数
            numView = findView(R.id.num);
        }

        public void bindPlan(StudyPlan plan) {
            // A null plan hides the card with GONE instead of removing it from the adapter.
            if (plan == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Set back to VISIBLE because a recycled card may have been hidden by an earlier null
            // bind.
            itemView.setVisibility(View.VISIBLE);
            // plan-cover
            imageLoader.loadUrl(plan.cover)
                    .intoThumbnail(0.5f, coverView);
            // plan-title
            titleView.setText(plan.title);
            // plan-time
            timeView.setText(getItemContext().getString(R.string.time_placeholder_day, plan.duration));
            // plan-num
            numView.setText(getItemContext().getString(R.string.commend_people_num_desc_1,
                    NumberFormatUtils.formatWanCount(plan.joinedCount)));
            // plan's item
            List<StudyPlan.Item> items = plan.items;
            // Subtitles are cleared first, so these early returns leave a recycled card's
            // subtitle views empty.
            for (TextView subtitleView : subtitleViews) {
                subtitleView.setText(null);
            }
            if (items == null || items.isEmpty()) {
                return;
            }
            // Only the first day's catalog feeds the subtitles; the other days are not shown on
            // the card.
            StudyPlan.Item firstDay = items.get(0);
            if(firstDay == null) {
                return;
            }
            List<StudyPlan.Catalog> catalogues = firstDay.catalog;
            if (catalogues == null || catalogues.isEmpty()) {
                return;
            }
            // Fills at most three subtitles; extra catalog entries are dropped, and a null entry
            // leaves its slot empty.
            for (int i = 0; i < subtitleViews.size(); i++) {
                if (i >= catalogues.size()) {
                    break;
                }
                StudyPlan.Catalog catalog = catalogues.get(i);
                if (catalog == null) {
                    continue;
                }
                subtitleViews.get(i).setText(catalog.title);
            }
        }
    }
}
