/*
 * Drives an introduction screen shared by several applets: subclasses supply the cover, feature
 * images, key and title, and this class builds the layout, a fading top bar and the try and buy
 * actions. Try fetches prices, activates the first trial price and then reports success. Buy shows
 * PurchaseDialog and reports success on confirm. Both paths call onPurchaseSuccess, with 1 for the
 * trial and 2 for the dialog, then open the applet through AppletRouter and close this screen.
 */
package com.solvilix.biz.market.applet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.cview.SolvilixScrollView;
import com.solvilix.biz.market.applet.http.AppletApiClient;
import com.solvilix.biz.common.model.AppletPrice;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小程序介绍页面基础类,子类只需要完成自己特有的条件即可
 *
 */

public abstract class BaseAppletIntrodutionActivity extends BizActivity implements View.OnClickListener {
    /**
     * Its bottom edge is the scroll offset at which the top bar starts to appear.
     */
    private ImageView mAppletCover;
    /**
     * This is the floating bar holding the small cover and a second pair of try and buy buttons.
     * It stays hidden and fully transparent until the cover scrolls out.
     */
    private LinearLayout mTopContainer;
    private RequestManager glideManager;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_market_applet_activity_applet_introduction);

        glideManager = Glide.with(this);
        SolvilixScrollView scrollview = (SolvilixScrollView) findViewById(R.id.applet_introduction_scroll);
        mTopContainer = (LinearLayout) findViewById(R.id.applet_top_container_float);
        // Starting hidden at alpha 0 means the bar only appears once the scroll listener passes
        // the cover's bottom.
        mTopContainer.setVisibility(View.GONE);
        mTopContainer.setAlpha(0);
        //大图
        mAppletCover = (ImageView) findViewById(R.id.applet_cover);
        //浮层小图
        ImageView imgBookCover = (ImageView) findViewById(R.id.img_float_book_cover);
        //试用按钮
        View btnTry = findViewById(R.id.btn_try_applet);
        View btnBuy = findViewById(R.id.btn_buy_applet);
        View btnTryFloat = findViewById(R.id.btn_try_applet_float);
        View btnBuyFloat = findViewById(R.id.btn_buy_applet_float);
        btnTry.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnTryFloat.setOnClickListener(this);
        btnBuyFloat.setOnClickListener(this);

        scrollview.setOnScrollChangedListener(new SolvilixScrollView.OnScrollChangedListener() {
            // Remembers that alpha was already set to 1, so scrolling far below the cover does not
            // call setAlpha again on every event.
            boolean alphaFull = false;

            @Override
            public void onScrollChanged( final View scrollView, final int x,  final int y,  final int oldx,  final int oldy) {
                // 滚过封面后逐渐显示顶部浮层
                if (y >= mAppletCover.getBottom()) {
                    mTopContainer.setVisibility(View.VISIBLE);
                    // The bar fades in over 500 pixels past the cover. With the cover bottom at
                    // 600 and y at 850, alpha is 250 / 500 = 0.5. At y 1200 the ratio is 1.2, so
                    // alpha is set to 1 once.
                    if ((y - mAppletCover.getBottom()) / 500f <= 1f) {
                        mTopContainer.setAlpha((y - mAppletCover.getBottom()) / 500f);
                        alphaFull = false;
                    } else if (!alphaFull) {
                        mTopContainer.setAlpha(1);
                        alphaFull = true;
                    }
                } else if (mTopContainer.getVisibility() != View.GONE) {
                    // After scrolling back above the cover, the bar is hidden and alpha reset, but
                    // only when it is not already GONE.
                    mTopContainer.setVisibility(View.GONE);
                    mTopContainer.setAlpha(0);
                }
            }
        });

        // 加载特性介绍图片
        LinearLayout imgContainer = (LinearLayout) findViewById(R.id.container_introduction);
        // Adds one ImageView per resource id, in array order, to the introduction container.
        for(int resId: getImageResIds()){
             ImageView imageView = new ImageView(getApplicationContext());
             imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
             ImageLoader2.with(glideManager)
                                   .load(resId)
                                   .applyDefaults().into(imageView).start();
             imgContainer.addView(imageView);
        }

        // The same Drawable object is shown on both the large cover and the floating small cover.
        Drawable drawable = getCoverDrawable();
        mAppletCover.setImageDrawable(drawable);
        imgBookCover.setImageDrawable(drawable);
    }




    @Override
    @SensorsDataInstrumented
    public void onClick( View v) {
        // Try buttons start the trial flow and buy buttons open the dialog; any other id is only
        // tracked.
        int id = v.getId();
        if (id != R.id.btn_try_applet && id != R.id.btn_try_applet_float) {
            if (id == R.id.btn_buy_applet || id == R.id.btn_buy_applet_float) {
                showPurchaseDialog();
            }
        } else {
            startTrial();
        }
        // Runs after either action, so every click reaches the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 购买对话框
     */
    private void showPurchaseDialog(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Drops any earlier fragment tagged dialog in the same transaction, so at most one
        // purchase dialog is attached.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        PurchaseDialog fragment = PurchaseDialog.newInstance(getAppletKey(), getAppletTitle());
        fragment.setDialogListener(new PurchaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                // Type 2 comes from the dialog path; the trial path passes 1.
                onPurchaseSuccess(2);
                finishWithResult();
            }
        });
        fragment.show(ft, "dialog");
    }

    /**
     * 开始试用，检查价格列表
     */
    private void startTrial(){
        // The progress dialog stays up until activation succeeds; onTrialActivated is where it is
        // dismissed.
        showProgressDialog();
        // Prices are fetched on the IO scheduler and delivered on the main thread. bindUntilEvent
        // stops delivery after onDestroy.
        AppletApiClient.getInstance(this).fetchAppletPrices(getAppletKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<AppletPrice>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<AppletPrice>>() {
                    @Override
                    public void onSuccess( List<AppletPrice> prices) {
                        activateTrialPrice(prices);
                    }

                    private void activateTrialPrice(List<AppletPrice> prices){
                        // Picks the first price flagged isTrial and stops. If none is flagged, no
                        // activation request is sent.
                        for(AppletPrice price: prices){
                            if(price.isTrial){
                                activateTrial(price.id);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure( RespException e) {
                        // Shared handling runs first; the raw message is toasted only when
                        // handleCommonException returns false.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 激活试用，试用成功之后，销毁此界面
     */
    private void activateTrial(long priceId){
        AppletApiClient.getInstance(this).activateTrial(getAppletKey(), priceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess( JsonElement result) {
                        onTrialActivated(result);
                    }

                    // Order matters: the subclass records type 1 and posts its event before
                    // finishWithResult opens the applet and finishes.
                    private void onTrialActivated(JsonElement result){
                        dismissProgressDialog();
                        showToast("试用成功");
                        onPurchaseSuccess(1);
                        finishWithResult();
                    }

                    @Override
                    public void onFailure( RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Opens the applet by its key, then closes this screen; both success paths end here.
     */
    private void finishWithResult(){
        AppletRouter.open(this, getAppletKey());
        finish();
    }


    /** 开始试用或者是购买成功之后执行的动作 */
    abstract protected void onPurchaseSuccess(int purchaseType);

    /** 特性介绍图片资源列表 */
    abstract protected int[] getImageResIds();

    /** 小程序封面 */
    abstract protected Drawable getCoverDrawable();

    /** 小程序key */
    abstract protected String getAppletKey();

    /** 小程序标题 */
    abstract protected String getAppletTitle();

}
