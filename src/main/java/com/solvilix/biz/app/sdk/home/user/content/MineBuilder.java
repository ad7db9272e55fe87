/*
 * Fills the grid builder with a fixed title and preset entries for coins, coupons, courses and
 * orders. Each entry's click action opens a web page or runs a caller-supplied listener, and most
 * also log a tab-click event. The coin, coupon and order entries are hidden in teenager mode,
 * while the course entry keeps the default always-shown mode. Entries appear in the grid in the
 * order the add methods are called.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import com.solvilix.listen.R;
import app.track.TabTracker;
import app.mine.ui.MineActionListener;

public class MineBuilder extends GridMineContent.GridMineBuilder {

    public MineBuilder(final Activity activity) {
        super(activity, "我的账户");
    }

    @NonNull
    public MineBuilder addCoinsEntry() {
        // Reuses addWalletEntry with a listener that opens the coins web page, so the coin cell's
        // label, icon, tracking and teenager-mode hiding come from there.
        return this.addWalletEntry(new MineActionListener() {

            @Override
            public void onSettingsClicked() {
                Intent intent = new WebIntentBuilder(activity)
                        .url("https://web.app.example/reading-next/coins/positions?utm_source=%E3%80%8C%E6%88%91%E7%9A%84%E3%80%8D%E9%A1%B5%E9%9D%A2-%E8%B4%9D%E5%A3%B3&utm_medium=%E8%B4%9D%E5%A3%B3icon&utm_campaign=%E8%B4%9D%E5%A3%B3%E9%A1%B5&_channel_track_key=B2O0VX9U")
                        .listener(DefaultWebViewListener.class).build();
                activity.startActivity(intent);
            }
        });
    }

    @NonNull
    public MineBuilder addWalletEntry(@NonNull final MineActionListener listener) {
        // The wrapper runs the caller's listener first and logs the click event afterwards.
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("贝壳", R.drawable.biz_app_sdk_cell_coin, new MineActionListener() {

            @Override
            public void onSettingsClicked() {
                listener.onSettingsClicked();

                TabTracker.trackMineTabItemClick("贝壳", SolvilixUserAgent.get());
            }
        });

        // The cell is not yet built into a grid, so this only stores the mode and triggers no
        // refresh.
        cell.setVisibilityMode(GridMineContent.VisibleMode.HIDDEN_IN_TEENAGER_MODE);

        append(cell);

        return this;
    }

    @NonNull
    public MineBuilder addCouponEntry() {
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("优惠券", R.drawable.biz_app_sdk_cell_coupon, new MineActionListener() {

            @Override
            public void onSettingsClicked() {
                Intent intent = new WebIntentBuilder(activity).url("https://sa.app.example/t/7v")
                        .listener(DefaultWebViewListener.class).build();
                activity.startActivity(intent);

                TabTracker.trackMineTabItemClick("优惠券", SolvilixUserAgent.get());
            }
        });

        cell.setVisibilityMode(GridMineContent.VisibleMode.HIDDEN_IN_TEENAGER_MODE);

        append(cell);

        return this;
    }

    @NonNull
    public MineBuilder addCourseEntry() {
        // Sets no visibility mode, so this cell stays visible in teenager mode.
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("我的课程", R.drawable.biz_app_sdk_cell_course, new MineActionListener() {

            @Override
            public void onSettingsClicked() {
                Intent intent = new WebIntentBuilder(activity).url("https://web.app.example/next/courses").listener(DefaultWebViewListener.class).build();
                activity.startActivity(intent);

                TabTracker.trackMineTabItemClick("我的课程", SolvilixUserAgent.get());
            }
        });

        append(cell);

        return this;
    }

    /**
     * Narrows the return type so chained calls keep MineBuilder's methods; the cast holds because
     * the base append returns this builder.
     */
    @Override public MineBuilder append(final GridMineContent.GridMineCell cell) {
        return (MineBuilder) super.append(cell);
    }

    @NonNull
    public MineBuilder addOrderEntry() {
        GridMineContent.GridMineCell cell = new GridMineContent.GridMineCell("订单", R.drawable.biz_app_sdk_cell_order, new MineActionListener() {

            @Override
            public void onSettingsClicked() {
                Intent intent = new WebIntentBuilder(activity).url("https://web.app.example/next/orders").listener(DefaultWebViewListener.class).build();
                activity.startActivity(intent);

                TabTracker.trackMineTabItemClick("课程订单", SolvilixUserAgent.get());
            }
        });

        cell.setVisibilityMode(GridMineContent.VisibleMode.HIDDEN_IN_TEENAGER_MODE);

        append(cell);

        return this;
    }

}
