/*
 * Shows the coin items on sale in a list and hands each user action to a coins presenter built
 * over a remote data source. The presenter drives the page back through the view contract:
 * loading, content and failure states, the item list, a payment dialog, errors, and opening an
 * order's payment page or a URL. A tap on the failure indicator asks the presenter to retry, and
 * the source is released when the activity is destroyed.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.core.databinding.BizPaymentLayoutPaymentCommonDialogBinding;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.community.view.IndicatorWrapper;
import com.google.gson.JsonObject;

import coins.purchase.CoinsPresenter;
import coins.purchase.CoinsRemoteSource;
import contract.CoinsDataSource;
import contract.CoinsPresenterContract;
import contract.CoinsViewContract;
import indicator.FailureListener;
import res.BaseLayouts;
import res.ResourceIds;

/**
 * 贝壳充值: the recharge items on sale; an item is bought through an order paid with Alipay or
 * WeChat.
 */
public class ChargeActivity extends BizActivity implements CoinsViewContract {

    private CoinsPresenterContract presenter;
    private CoinsDataSource source;
    private IndicatorWrapper indicatorWrapper;
    private CoinsItemAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

    /**
     * Gives the same intent as newIntent; both names open this page.
     */
    public static Intent createIntent(Context context) {
        return newIntent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseLayouts.biz_payment_activity_charge);
        setTitle("充值");

        indicatorWrapper = findViewById(ResourceIds.indicator_wrapper);
        // A tap on the failure state hands the retry to the presenter instead of reloading here.
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                presenter.retry();
            }
        });
        adapter = new CoinsItemAdapter(this);
        adapter.setOnItemClickListener(new CoinsItemAdapter.OnCoinsItemClickListener() {
            @Override
            public void onItemClick(CoinsItems.CoinsItem item) {
                presenter.onItemClicked(item);
            }
        });
        RecyclerView list = findViewById(ResourceIds.charge_item_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(ResourceIds.charge_refund_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRefundRulesClick();
            }
        });

        // Only setPresenter assigns the presenter field, so the two calls just below depend on it
        // having run while the presenter was being built.
        source = new CoinsRemoteSource(this);
        new CoinsPresenter(source, this);
        // The presenter is asked to check whether charging is allowed first, and only then to load
        // the item list.
        presenter.checkChargeAllowed();
        presenter.loadItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The source was built in onCreate and lives as long as the page, so it is released here
        // after the base class teardown.
        source.release();
    }

    @Override
    public void setPresenter(CoinsPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingState() {
        indicatorWrapper.showLoading();
    }

    @Override
    public void hideLoadingState() {
        indicatorWrapper.showContent();
    }

    @Override
    public void showErrorState() {
        indicatorWrapper.showFailure();
    }

    @Override
    public void showItems(CoinsItems items) {
        adapter.setItems(items.objects);
    }

    /**
     * The item's price and the two ways to pay it.
     */
    @Override
    public void showPurchaseDialog(final CoinsItems.CoinsItem item) {
        BizPaymentLayoutPaymentCommonDialogBinding binding =
                BizPaymentLayoutPaymentCommonDialogBinding.inflate(LayoutInflater.from(this));
        // For example, a coinsValue of 100 gives the title 充值 100 贝壳, and a priceToYuan of 6.5
        // shows as ¥6.50.
        binding.title.setText(String.format("充值 %d 贝壳", item.coinsValue));
        binding.money.setText(String.format("¥%.2f", item.priceToYuan()));
        // show() both builds and displays the dialog; the reference is kept so either payment row
        // can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
        binding.containerPaymentAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone before the presenter starts the
                // order.
                dialog.dismiss();
                presenter.buyByCoins(item);
            }
        });
        binding.containerPaymentWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.buyByWallet(item);
            }
        });
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showChargeGuide(String productId) {
        // productId is not used here; the page only shows the refusal message and closes.
        showToast("青少年模式下不能充值");
        finish();
    }

    @Override
    public void openCoinsPay(CoinsOrder order) {
        // Only the order id goes to the Alipay page.
        startActivity(AliPaymentActivity.createV3Intent(this, order.id));
    }

    @Override
    public void openWalletPay(CoinsOrder order) {
        // The WeChat page takes a JSON object, which here holds only order_id.
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("order_id", order.id);
        startActivity(WXPaymentActivity.createIntent(this, orderInfo));
    }

    @Override
    public void openUrl(String url) {
        // The URL opens in the app's web page with the default listener.
        startActivity(new WebIntentBuilder(this).url(url).listener(DefaultWebViewListener.class).build());
    }
}
