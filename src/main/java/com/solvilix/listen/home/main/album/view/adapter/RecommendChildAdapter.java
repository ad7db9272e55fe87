/*
 * Binds a flat list of ChildItem entries, each showing a cover image, a title and an optional
 * count with a VIP tag. The adapter creates one ImageLoader in its constructor, and every
 * ChildViewHolder uses it, because the holder is an inner class. The count and the VIP tag appear
 * only when the item's showNum is true. Each bind sets every view explicitly, so a recycled row
 * never keeps values from its previous item.
 */
package com.solvilix.listen.home.main.album.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.image.ImageLoader;
import image.ImageUrlUtils;
import app.util2.NumberFormatUtils;
import listen.list.BaseListAdapter;

public class RecommendChildAdapter extends BaseListAdapter<RecommendChildAdapter.ChildViewHolder, BaseListAdapter.OnItemClickListener, RecommendChildAdapter.ChildItem> {

    /**
     * Created once per adapter and shared by all holders.
     */
    private ImageLoader imageLoader;

    public RecommendChildAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    /**
     * Plain data holder whose fields are filled by the caller. num and vipVisible only matter when
     * showNum is true.
     */
    public static class ChildItem {
        public String coverUrl;
        public String title;
        public boolean vipVisible;
        public int num;
        public boolean showNum;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
        ChildItem item = getItem(position);
        // A null item returns early, so the row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        holder.bind(item);
    }

    @Override
    protected ChildViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int type) {
        return new ChildViewHolder(inflater.inflate(R.layout.item_home_extensive_recommend_child, parent, false));
    }

    /**
     * A non-static inner class, so bind can use the adapter's imageLoader.
     */
    public class ChildViewHolder extends BaseViewHolder<OnItemClickListener> {
        private ImageView coverView;
        private TextView titleView;
        private TextView numView;
        private TextView tagVipView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) findView(R.id.cover);
            titleView = (TextView) findView(R.id.title);
            numView = (TextView) findView(R.id.num);
            tagVipView = (TextView) findView(R.id.tag_vip);
        }

        @SuppressLint("DefaultLocale")
        public void bind(ChildItem item) {
            // With an empty URL no load starts, so the cover is cleared instead of keeping the
            // previous image of this recycled view.
            if (!TextUtils.isEmpty(item.coverUrl)) {
                imageLoader.loadUrl(ImageUrlUtils.resolve(item.coverUrl))
                        .intoView(coverView);
            } else {
                coverView.setImageDrawable(null);
            }
            titleView.setText(item.title);
            // When showNum is false, both views are hidden regardless of vipVisible. Each branch
            // sets both views because holders are recycled.
            if (item.showNum) {
                numView.setVisibility(View.VISIBLE);
                // The count is shown through NumberFormatUtils.formatWanCount rather than as the
                // raw int.
                numView.setText(NumberFormatUtils.formatWanCount(item.num));
                tagVipView.setVisibility(item.vipVisible ? View.VISIBLE : View.GONE);
            } else {
                numView.setVisibility(View.GONE);
                tagVipView.setVisibility(View.GONE);
            }
        }
    }
}
