/*
 * Hosts an applet detail screen with two pager tabs, an intro page from createIntroFragment and a
 * record page from createRecordFragment, plus a buy button and a status line. The record page
 * pushes period, days left and status through a listener, and buildStatusText turns that into
 * styled text. Confirming PurchaseDialog calls onPurchased with type 2, hides the status line and
 * asks the record page to reload. Launch options come from the two intent extras written by
 * createIntent.
 */
package com.solvilix.biz.market.applet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.AppletNotifyEvent;
import com.solvilix.biz.misc.cview.slidingtab.SlidingTabLayout;

/**
 * 小程序详情的基础类
 *
 */

public abstract class BaseAppletPurchaseActivity extends BizActivity {

    /**
     * Hidden until the record page first reports a status, and hidden again after each confirmed
     * purchase.
     */
    private TextView mLifeTimeText;
    //购买记录界面
    private PurchaseListener mPageRecord;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_market_applet_activity_applet_purchase);
        PurchasePagerAdapter adapter = new PurchasePagerAdapter(getSupportFragmentManager());
        ViewPager vp = (ViewPager)findViewById(R.id.applet_purchase_container);
        //两个界面，都保留不销毁
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(adapter);
        // Opens on the second tab, the purchase record page.
        vp.setCurrentItem(1);
        SlidingTabLayout tabs = (SlidingTabLayout)findViewById(R.id.applet_purchase_sliding_tabs);
        tabs.setCustomTabLayout(R.layout.biz_market_applet_layout_item_tab, R.id.tab_label);
        tabs.setViewPager(vp);
        View btnTry = findViewById(R.id.btn_try_applet);
        //购买按钮
        View btnBuy = findViewById(R.id.btn_buy_applet);
        mLifeTimeText = (TextView) findViewById(R.id.applet_lifetime);
        // Only the buy button is used here; the try button in this layout stays hidden.
        btnBuy.setVisibility(View.VISIBLE);
        btnTry.setVisibility(View.GONE);
        mLifeTimeText.setVisibility(View.INVISIBLE);
        //小程序icon
        ImageView coverImg = (ImageView)findViewById(R.id.applet_cover);

        coverImg.setImageDrawable(getCoverDrawable());
        //购买点击事件
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick( View v) {
                showPurchaseDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Extras are read after the views and click handler are set up. Without this extra, the
        // dialog waits for the buy button.
        boolean showPurchaseDialog = getIntent().getBooleanExtra("show_purchase_dialog", false);
        if(showPurchaseDialog){
            //按需直接弹出购买对话框
            showPurchaseDialog();
        }

        // With the notify extra, posts an AppletNotifyEvent carrying getAppletKey() on every
        // onCreate, including recreations.
        boolean send = getIntent().getBooleanExtra("notify", false);
        if(send) EventBusUtils.post(new AppletNotifyEvent(getAppletKey()));
    }

    /**
     * The pager creates pages on demand. Position 1 also wires the record page back into this
     * activity.
     */
    private class PurchasePagerAdapter extends FragmentStatePagerAdapter
    {
        private String[] titles = new String[] { "简介", "购买记录" };

        public PurchasePagerAdapter( FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position){
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = createIntroFragment();
                    break;
                case 1:
                    fragment = createRecordFragment();
                    // The record page must implement PurchaseListener. Its status callback fills
                    // the status line, and the page is kept for refreshes after a purchase.
                    PurchaseListener page = (PurchaseListener) fragment;
                    page.setRecordStatusListener(new PurchaseListener.RecordStatusListener(){
                        @Override
                        public void onStatusChanged(String period, int daysLeft, int status) {
                            mLifeTimeText.setText(buildStatusText(period, daysLeft, status));
                            mLifeTimeText.setVisibility(View.VISIBLE);
                        }
                    });
                    // Overwritten whenever the pager recreates page 1, so it points at the latest
                    // record instance.
                    mPageRecord = page;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount(){
            return titles.length;
        }
    }


    private void showPurchaseDialog(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes a prior dialog fragment in the same transaction, so one purchase dialog is
        // attached at a time.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        PurchaseDialog fragment = PurchaseDialog.newInstance(getAppletTitle(), getAppletName());
        fragment.setDialogListener(new PurchaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                // Reads the stored status for getAppletTitle() before onPurchased runs, because a
                // subclass may write the new type there. The result becomes the notify flag.
                boolean validate = AppletPurchaseHelper.isStatusChanged(AppletPurchaseHelper.getAppletStatus(BaseAppletPurchaseActivity.this, getAppletTitle()), 2);
                onPurchased(2, validate);
                // The old status text stays hidden until the reloaded record page reports again.
                mLifeTimeText.setVisibility(View.INVISIBLE);
                // This is null when the pager has not yet created the record page.
                if(mPageRecord != null) mPageRecord.refreshRecords();
            }
        });
        fragment.show(ft, "dialog");
    }

    /**
     * Maps a status code to styled text. Codes 3 and 4 give a three-character label in redColor, 1
     * gives a four-character label in warmColor, 2 gives a day count, and any other code gives an
     * empty builder.
     */
    private SpannableStringBuilder buildStatusText(String period, int daysLeft, int status){
        int warmColor = getResources().getColor(R.color.biz_market_applet_color_298_green_186_green);
        int redColor = getResources().getColor(R.color.biz_market_applet_color_922_red_933_red);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(3 == status){
            builder.append("已停用");
            builder.setSpan(new ForegroundColorSpan(redColor), builder.length()-3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(4 == status){
            builder.append("已过期");
            builder.setSpan(new ForegroundColorSpan(redColor), builder.length()-3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(2 == status){
            // For daysLeft 15 the text is 剩余 15, length 5, so both spans cover offsets 3 to 5. The
            // unit 天 is appended after the spans, and with SPAN_EXCLUSIVE_EXCLUSIVE it does not
            // pick them up.
            String left = daysLeft + "";
            builder.append("剩余 " + left);
            builder.setSpan(new ForegroundColorSpan(warmColor), builder.length()-left.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.3f), builder.length()-left.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" 天");
        }else if(1 == status){
            builder.append("正在试用");
            builder.setSpan(new ForegroundColorSpan(warmColor), builder.length()-4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Writes the two extras that onCreate reads; they take effect only when activityCls runs this
     * class's onCreate.
     */
    public static Intent createIntent(Context context, Class activityCls, boolean notify, boolean purchaseDialog){
        Intent intent = new Intent(context, activityCls);
        intent.putExtra("notify", notify);
        intent.putExtra("show_purchase_dialog", purchaseDialog);
        return intent;
    }


    /** 购买之后执行的动作，notify表示是否需要发送通知 */
    abstract protected void onPurchased(int purchaseType, boolean notify);

    /** 小程序封面 */
    abstract protected Drawable getCoverDrawable();

    /** 创建介绍界面 */
    abstract protected IntroFragment createIntroFragment();
    /** 创建购买记录界面 */
    abstract protected PurchaseListener createRecordFragment();

    /** 通知事件使用的key */
    abstract protected String getAppletKey();

    /** 小程序key，用于购买对话框和状态查询 */
    abstract protected String getAppletTitle();

    /** 展示在购买对话框上的小程序名字 */
    abstract protected String getAppletName();
}
