/*
 * Fragment dialog that shows the account balance and one or more purchasable items, lets the user
 * choose one and runs a purchase supplied by a subclass. When the activity is created it loads the
 * balance and calls onBalanceLoaded. Items arrive through onItemsLoaded, which draws either a
 * single fixed row or a tappable list into pricesContainer. Choosing an item compares its price
 * with the balance to show either the confirm button or the recharge button. Confirm replaces the
 * list with a progress view, plays its animation and calls doPurchase; the subclass answers with
 * onPaySuccess or onPayFailure, and onPayFailure redraws the saved items.
 */
package com.solvilix.biz.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.model.PurchaseItem;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import res.BaseLayouts;
import res.ColorRes2;
import res.ResourceIds;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import app.ui2.AppFragment;
import indicator.FailureListener;

public abstract class PurchasePriceDialog extends AppFragment implements View.OnClickListener {

    private IndicatorWrapper indicatorWrapper; //加载指示符
    /**
     * Created in onAttach from the activity; all rows and the progress view are inflated with it.
     */
    private LayoutInflater inflater;
    private BizActivity activity;
    private PurchaseSuccessView successView; //成功、处理中view

    private LinearLayout pricesContainer;    //商品列表容器

    private TextView confirmButton;   //确定按钮
    private TextView rechargeButton;  //充值按钮
    private TextView dismissButton;   //不使用按钮

    private TextView balanceView;     //用户余额

    /**
     * Item that confirm will buy; selectItem sets it and startPurchase passes it to doPurchase.
     */
    private PurchaseItem selectedItem;
    /**
     * -1 means the balance is not loaded yet. Since selectItem tests price <= balance, every item
     * priced 0 or more counts as unaffordable until loading finishes, so the recharge button shows
     * instead of confirm.
     */
    private int balance = -1;
    /**
     * The last list given to onItemsLoaded, kept so that onPayFailure can redraw it after the
     * progress view has replaced the rows.
     */
    private List<PurchaseItem> items = new ArrayList<>();

    /**
     * Subclasses return true to append the layout from createCannotRefundView below the rows.
     */
    protected boolean hasRefundNotice() {
        return false;
    }

    public abstract void doPurchase(PurchaseItem item);

    /**
     * 购买成功
     */
    public abstract void onPurchaseFinished();

    /**
     * 余额加载完毕
     */
    public abstract void onBalanceLoaded();

    /**
     * 前往充值页面
     */
    private void goToCharge() {
        dismiss();
        Intent intent = new Intent(activity, ChargeActivity.class);
        activity.startActivity(intent);
    }

    private View.OnClickListener priceClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Walks every child, applying the selection to the tapped row and resetting each other
            // row to the default colours. Children lacking either text view are skipped.
            for (int i = 0; i < pricesContainer.getChildCount(); i++) {
                View priceView = pricesContainer.getChildAt(i);
                TextView dayView = (TextView) priceView.findViewById(ResourceIds.purchase_price_day);
                TextView priceTextView = (TextView) priceView.findViewById(ResourceIds.purchase_price);
                if (dayView == null || priceTextView == null) {
                    continue;
                }

                if (priceView == v) {
                    selectItem((PurchaseItem) priceView.getTag(), priceView, dayView, priceTextView, true);  //选中
                } else {
                    priceView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    dayView.setTextColor(getResources().getColor(ColorRes2.color_298_green_186_green));
                    priceTextView.setTextColor(getResources().getColor(ColorRes2.color_base_text1));
                }
            }

            // The selection is still applied while the balance is unknown; the toast only asks the
            // user to wait.
            if (balance == -1) {
                Toast.makeText(activity, "贝壳余额加载中，请稍后", Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 隐藏加载指示符
     */
    private void hideIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    /**
     * isClick is false for the single-item layout, which gets the button state but no highlight
     * colours. With a balance of 50, a price of 50 is affordable and shows confirm, while a price
     * of 51 hides confirm, shows recharge and uses the other highlight colour.
     */
    private void selectItem(PurchaseItem item, View priceView, TextView dayView, TextView priceTextView, boolean isClick) {
        selectedItem = item;

        boolean enoughBalance = item.getPrice() <= balance;
        if (enoughBalance) {
            if (isClick) {
                priceView.setBackgroundColor(getResources().getColor(ColorRes2.color_7ca_green));
            }
            // Only the affordable branch makes confirm clickable again; the other branch hides it
            // instead.
            setConfirmEnabled(true);
            rechargeButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            if (isClick) {
                priceView.setBackgroundColor(getResources().getColor(ColorRes2.color_dda_yellow_444_gray));
            }
            confirmButton.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.VISIBLE);
        }

        if (isClick) {
            dayView.setTextColor(getResources().getColor(android.R.color.white));
            priceTextView.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * 设置商品列表
     */
    private void renderPriceList(List<? extends PurchaseItem> items) {
        // Clears earlier rows, including a progress view left by startPurchase, before drawing.
        pricesContainer.removeAllViews();

        boolean isFirstItem = true;
        for (PurchaseItem item : items) {
            View priceView = inflater.inflate(BaseLayouts.biz_payment_layout_purchase_price, pricesContainer, false);
            TextView dayView = (TextView) priceView.findViewById(ResourceIds.purchase_price_day);
            TextView priceTextView = (TextView) priceView.findViewById(ResourceIds.purchase_price);
            View dividerView = priceView.findViewById(ResourceIds.purchase_price_divider);

            //第一个不显示分割线
            if (isFirstItem) {
                dividerView.setVisibility(View.GONE);
                isFirstItem = false;
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            // 商品名
            dayView.setText(buildPriceText(item.getSubject(), " " + item.getUnit()));
            // 价格
            priceTextView.setText(buildPriceText(item.getPrice() + "", " 贝壳"));

            dayView.setTextColor(getResources().getColor(ColorRes2.color_298_green_186_green));
            priceTextView.setTextColor(getResources().getColor(ColorRes2.color_base_text1));

            // The tag carries the item so that the shared click listener can tell which item a row
            // stands for.
            priceView.setTag(item);
            priceView.setOnClickListener(priceClickListener);
            pricesContainer.addView(priceView);
        }

        if (hasRefundNotice()) {
            pricesContainer.addView(createCannotRefundView(pricesContainer));
        }
    }

    private void renderItems(List<? extends PurchaseItem> items) {
        // Nothing is drawn for a null or empty list, and the container keeps what it showed
        // before.
        if (!isActivityAlive() || items == null || items.isEmpty()) {
            return;
        }
        if (items.size() == 1) {
            renderSingleItem(items.get(0));
        } else {
            renderPriceList(items);
        }
    }

    /**
     * 只有一个商品的情况下仅显示商品名和价格，不需要点击
     */
    private void renderSingleItem(PurchaseItem item) {
        pricesContainer.removeAllViews();

        View priceView = inflater.inflate(BaseLayouts.biz_payment_layout_purchase_price_single, pricesContainer, false);

        TextView dayView = (TextView) priceView.findViewById(ResourceIds.purchase_price_single_day);
        TextView priceTextView = (TextView) priceView.findViewById(ResourceIds.purchase_price_single_price);

        // 商品名
        dayView.setText(buildPriceText(item.getSubject(), " " + item.getUnit()));
        // 价格
        priceTextView.setText(buildPriceText(item.getPrice() + "", " 贝壳"));

        pricesContainer.addView(priceView);

        if (hasRefundNotice()) {
            pricesContainer.addView(createCannotRefundView(pricesContainer));
        }

        // The only item is selected at once without a tap, so the buttons show straight away
        // whether it is affordable.
        selectItem(item, priceView, dayView, priceTextView, false);
    }

    private SpannableStringBuilder buildPriceText(String text, String suffix) {
        // Shrinks only the suffix to 70% size. For text of length 2 and a 3-character suffix, the
        // 5-character string gets the span over indices 2 to 5.
        SpannableStringBuilder string = new SpannableStringBuilder(text + suffix);
        string.setSpan(new RelativeSizeSpan(0.7f), string.length() - suffix.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 设置确认按钮的颜色及是否可点击
     */
    private void setConfirmEnabled(boolean enabled) {
        // Uses clickability and text colour rather than setEnabled, so apart from its colour the
        // button keeps its normal look.
        confirmButton.setClickable(enabled);
        if (enabled) {
            confirmButton.setTextColor(getResources().getColor(ColorRes2.color_298_green_186_green));
        } else {
            confirmButton.setTextColor(getResources().getColor(ColorRes2.color_base_text3));
        }
    }

    /**
     * 显示错误状态指示符
     */
    private void showIndicatorError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * 显示加载状态指示符
     */
    private void showIndicatorLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    /**
     * 点击了确定按钮，开始购买
     */
    private void startPurchase() {
        // Confirm is made unclickable so that another tap cannot start a second purchase while
        // this one runs. The end listener makes it clickable again but also hides it.
        setConfirmEnabled(false);

        pricesContainer.removeAllViews();
        View view = inflater.inflate(BaseLayouts.biz_payment_fragment_purchase_process, pricesContainer, false);
        pricesContainer.addView(view);

        // successView is assigned only here, so onPaySuccess relies on startPurchase having run
        // first.
        successView = (PurchaseSuccessView) view.findViewById(ResourceIds.success_view);
        successView.playAnimation();

        // When the animation ends, confirm is swapped for the dismiss button and the subclass is
        // told the purchase finished; the dialog itself stays open.
        successView.setOnSuccessAnimationListener(new PurchaseSuccessView.OnSuccessAnimationListener() {
            @Override
            public void onAnimationEnd() {
                setConfirmEnabled(true);
                confirmButton.setVisibility(View.GONE);
                dismissButton.setVisibility(View.VISIBLE);
                onPurchaseFinished();
            }
        });

        // Called last, after the progress view and its listener are in place, because the result
        // callbacks use successView.
        doPurchase(selectedItem);
    }

    /**
     * 加载余额
     */
    private void loadBalance() {
        // Skips loading when detached. A failure shows the indicator's error state, and its retry
        // calls this method again.
        if (!isActivityAlive()) {
            return;
        }

        showIndicatorLoading();
        ServiceManager.getInstance().getService(UserAccountService.class)
                .getUserAccount(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserAccount>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount data) {
                        if (isActivityAlive()) {
                            //显示贝壳余额
                            balance = data.balance;
                            balanceView.setText(buildPriceText(data.balance + "", "贝壳"));
                            onBalanceLoaded();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isActivityAlive()) {
                            showIndicatorError();
                        }
                    }
                });
    }

    private View createCannotRefundView(ViewGroup parent) {
        return inflater.inflate(BaseLayouts.biz_payment_layout_cannot_refund, parent, false);
    }

    public boolean isActivityAlive() {
        return isAdded() && activity != null && !activity.isFinishing();
    }

    public void onPayFailure(Exception e) {
        if (!isActivityAlive()) {
            return;
        }

        activity.showToast(e.getMessage());
        // Redraws the saved items over the progress view so the user can choose again. A single
        // item is reselected at once, while with several items confirm stays unclickable until a
        // row is tapped again.
        renderItems(items);
    }

    //购买成功
    public void onPaySuccess() {
        if (!isActivityAlive()) {
            return;
        }

        // Hides the loading indicator and switches the progress view to its success state; the end
        // listener from startPurchase then swaps in the dismiss button.
        hideIndicator();
        successView.showSuccessView();
    }

    /**
     * 商品加载完
     */
    public void onItemsLoaded(List<? extends PurchaseItem> items) {
        hideIndicator();
        // Copies the items so that onPayFailure can redraw them. renderItems then draws nothing if
        // the activity is gone or the list is empty.
        this.items.clear();
        this.items.addAll(items);
        renderItems(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach, which sets the activity and inflater that loading and rendering
        // need.
        loadBalance(); //获取贝壳余额
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BizActivity) activity;
        // The cast throws if the host activity is not a BizActivity.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.purchase_dialog_confirm) {
            startPurchase();
        } else if (id == ResourceIds.purchase_dialog_recharge) {
            goToCharge();
        } else if (id == ResourceIds.purchase_dialog_dismiss) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(BaseLayouts.biz_payment_fragment_purchase_dialog, container, false);

        // dialog点击外部可取消
        getDialog().setCanceledOnTouchOutside(true);

        pricesContainer = (LinearLayout) view.findViewById(ResourceIds.purchase_dialog_prices_container);
        balanceView = (TextView) view.findViewById(ResourceIds.purchase_dialog_account_balance);
        confirmButton = (TextView) view.findViewById(ResourceIds.purchase_dialog_confirm);
        rechargeButton = (TextView) view.findViewById(ResourceIds.purchase_dialog_recharge);
        dismissButton = (TextView) view.findViewById(ResourceIds.purchase_dialog_dismiss);
        indicatorWrapper = (IndicatorWrapper) view.findViewById(ResourceIds.indicator_wrapper);

        confirmButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);

        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {

            @Override
            public void onHandleFailure() {
                loadBalance();
            }
        });

        // Must come after setOnClickListener, which makes the view clickable again. Confirm starts
        // unclickable and recharge starts hidden until an item is selected.
        setConfirmEnabled(false);
        rechargeButton.setVisibility(View.GONE);
        return view;
    }
}
