/*
 * Lists membership bundles as cards with a cover, title, description, struck-through price and
 * topic count. Taps route to CourseListener: onBuyBundle when the bundle is not available,
 * onOpenBundle when it is. The adapter owns one ImageLoader that all holders share. Each holder
 * keeps the bundle it last bound so that onClick acts on that item, and a null item hides its row.
 */
package app.listen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.misc.image.ImageLoader;

import app.util2.NumberFormatUtils;

import listen.list.BaseListAdapter;

public class MembershipCourseAdapter extends BaseListAdapter<MembershipCourseAdapter.CourseHolder, MembershipCourseAdapter.CourseListener, UserBundle> {


    // 图片加载工具
    private ImageLoader imageLoader;

    public MembershipCourseAdapter(Context context) {
        super(context);

        // Created once here and reused by every holder's bind to load cover images.
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    protected CourseHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_home_membership_intensive_course, parent, false);
        return new CourseHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    /**
     * Inner, non-static class so bind can use the adapter's imageLoader and context.
     */
    class CourseHolder extends BaseViewHolder<CourseListener> implements View.OnClickListener {

        // 专辑封面
        private ImageView coverView;
        // 专辑名称
        private TextView titleView;
        // 专辑描述
        private TextView descView;
        // 定价
        private TextView priceView;
        // 课程数量
        private TextView countView;


        // 当前绑定的专辑
        private UserBundle bundle;

        public CourseHolder(View itemView) {
            super(itemView);

            this.coverView = (ImageView) findView(R.id.cover);
            this.titleView = (TextView) findView(com.arialyy.aria.R.id.title);
            this.descView = (TextView) findView(R.id.desc);
            this.priceView = (TextView) findView(R.id.price);
            this.countView = (TextView) findView(R.id.count);
        }

        public void bind(UserBundle bundle) {
            // Assigned before the null check, so a recycled holder bound to null drops its old
            // bundle and its clicks do nothing.
            this.bundle = bundle;

            // 没有专辑课程
            if (bundle == null) {
                itemView.setVisibility(View.GONE);
                return;
            }

            // Visibility must be restored because holders are recycled and an earlier null bind
            // may have hidden this one.
            itemView.setVisibility(View.VISIBLE);
            imageLoader.loadUrl(bundle.cover).intoView(coverView);

            titleView.setText(bundle.title);
            descView.setText(bundle.description);
            // The price is stored in cents and converted to yuan before formatting, so 9900 cents
            // shows as 99 yuan. The strike-through flag is OR'd into the existing paint flags, so
            // rebinding keeps it set without clearing other flags.
            priceView.setText(context.getString(R.string.home_membership_intensive_price, NumberFormatUtils.centToYuan(bundle.price)));
            // 添加中划线
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            countView.setText(context.getString(R.string.home_membership_intensive_topic_count, bundle.topicCount));

            // The holder registers itself as the row's click handler on each non-null bind; a null
            // bind returns before this.
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The cast is needed because the base holder's getListener does not return the
            // CourseListener type.
            CourseListener listener = (CourseListener) getListener();
            // With no listener the click is still reported to the analytics helper before
            // returning, so both exits track every click.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Only taps on the row itself with a bound bundle are routed; anything else just falls
            // through to tracking.
            if (v == itemView && bundle != null) {
                if (!bundle.available) {
                    // 未购买，显示购买课程
                    listener.onBuyBundle(bundle);
                } else {
                    // 已购买，显示专辑主页
                    listener.onOpenBundle(bundle);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    /**
     * 会员专辑 Item UI 回调接口
     */
    public interface CourseListener extends OnItemClickListener {
        /**
         * 购买专辑
         *
         * @param bundle 当前绑定的专辑
         */
        void onBuyBundle(UserBundle bundle);

        /**
         * 打开专辑
         *
         * @param bundle 当前绑定的专辑
         */
        void onOpenBundle(UserBundle bundle);
    }

}
