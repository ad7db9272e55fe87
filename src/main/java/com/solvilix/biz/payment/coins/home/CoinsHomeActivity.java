/*
 * Home screen for the user's coins: a header with the balance and entry points for charging and
 * earning coins, a list of campaigns with their items, and a footer hint. Each time the activity
 * starts, loadCoins fetches the balance and, in parallel, every campaign together with that
 * campaign's items. It shows the combined result in the header and the adapter, or a failure state
 * whose retry runs the same load again. Item views reported by the adapter through the Dispatcher
 * and item clicks are passed to the ad tracker. Links open in the in-app web page.
 */
package com.solvilix.biz.payment.coins.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.CoinsHistoryRecordActivity;
import com.solvilix.biz.payment.api.PaymentApiService;
import com.solvilix.biz.payment.api.model.CoinsCampaign;
import com.solvilix.biz.payment.api.model.CoinsCampaignItem;
import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;
import com.solvilix.biz.payment.api.model.CoinsCampaignPage;
import com.solvilix.biz.payment.api.model.UserCoins;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.ui.cview.indicator.IndicatorWrapper;
import com.solvilix.ui.cview.indicator.OnRetryListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import app.advert.AdvertTracker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CoinsHomeActivity extends BizActivity {

    private CoinsHomeAdapter campaignAdapter;
    private LoadingRecyclerView recyclerView;
    private Header header;
    private IndicatorWrapper indicator;
    /**
     * Read once from the launch intent and sent with every campaign item request. It is null if
     * the extra was not supplied.
     */
    private String appType;
    private Dispatcher dispatcher;
    private AdvertTracker advertStatistic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins);
        appType = getIntent().getStringExtra("KEY_CAMPAIGN_APP_TYPE");
        advertStatistic = new AdvertTracker(this);

        dispatcher = new Dispatcher();
        // The adapter reports shown items through the dispatcher, and each reported code is logged
        // as a view.
        dispatcher.setListener(new Dispatcher.DispatcherListener() {
            @Override
            public void onDispatch(String statCode) {
                advertStatistic.trackView(statCode);
            }
        });

        recyclerView = findViewById(R.id.coins_home_recycler_view);
        campaignAdapter = new CoinsHomeAdapter(this, dispatcher);
        campaignAdapter.setListener(new CoinsHomeAdapter.CoinsHomeAdapterListener() {
            @Override
            public void onLinkClick(String linkUrl) {
                openWebPage(linkUrl);
            }

            @Override
            public void onItemClick(CoinsCampaignItem item) {
                // The click is recorded by item id before the item's page is opened.
                advertStatistic.trackClick(item.id);
                openWebPage(item.url);
            }

            @Override
            public void onExposure(int exposure) {

            }
        });
        recyclerView.setAdapter(campaignAdapter);
        // Pull-to-refresh is off, so data reloads only in onStart or through the failure
        // indicator's retry.
        recyclerView.setRefreshEnabled(false);

        header = new Header();
        // The header is built once here, and every later load only updates its count.
        recyclerView.addHeaderView(header.getHeaderView());

        // Inflating with a null parent means the footer root's layout attributes are not applied.
        View footerView = LayoutInflater.from(this).inflate(R.layout.biz_layout_coins_home_footer, null);
        Typeface regular = FontUtils.getTypeface(this, "NotoSans-Regular.otf");
        TextView textView = footerView.findViewById(R.id.tv_coins_home_footer_hint);
        textView.setTypeface(regular);
        recyclerView.addFooterView(footerView);
        // Wraps the root so progress and failure views can cover the content; its retry re-runs
        // the full load.
        indicator = IndicatorWrapper.wrap(findViewById(R.id.coins_home_root));
        indicator.setListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                loadCoins();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the dispatcher that the adapter still holds, so no view events are sent after
        // the screen is gone.
        dispatcher.release();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so coming back from the charge, check-in or
        // history screens reloads the balance and campaigns.
        loadCoins();
    }

    private void loadCoins() {
        indicator.showProgress();
        // The balance is combined with the first page of items of every campaign
        Observable.zip(
                PaymentApiService.getInstance(this).fetchUserCoins(),
                PaymentApiService.getInstance(this).fetchCoinsCampaigns().
                        flatMap(new Func1<CoinsCampaignPage, Observable<CoinsCampaign>>() {
                            @Override
                            public Observable<CoinsCampaign> call(CoinsCampaignPage coinsCampaignPage) {
                                return Observable.from(coinsCampaignPage.objects);
                            }
                        }).
                        flatMap(new Func1<CoinsCampaign, Observable<CampaignItems>>() {
                            @Override
                            public Observable<CampaignItems> call(final CoinsCampaign campaign) {
                                return PaymentApiService.getInstance(CoinsHomeActivity.this)
                                        .fetchCoinsCampaignItems(campaign.code, appType, 1, 10)
                                        .map(new Func1<CoinsCampaignItemPage, CampaignItems>() {
                                            @Override
                                            public CampaignItems call(CoinsCampaignItemPage coinsCampaignItemPage) {
                                                // Pairs each item page with the campaign it was
                                                // requested for, since merged responses no longer
                                                // carry their position.
                                                return new CampaignItems(campaign, coinsCampaignItemPage);
                                            }
                                        });
                            }
                        }).toList(),
                new Func2<UserCoins, List<CampaignItems>, HomeData>() {
                    @Override
                    public HomeData call(UserCoins coins, List<CampaignItems> items) {
                        HomeData homeData = new HomeData();
                        homeData.coins = coins;
                        homeData.campaigns = items;
                        return homeData;
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new SBRespHandler<HomeData>() {
                    @Override
                    public void onSuccess(HomeData data) {
                        indicator.hideProgress();
                        // The balance goes to the header and the campaign list replaces the
                        // adapter's data, so repeated loads do not stack rows.
                        header.setCount(data.coins.balance);
                        campaignAdapter.setData(data.campaigns);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The failure state stays visible until a retry. A toast is shown only
                        // when the shared handler did not already deal with the error.
                        indicator.showFailure();
                        if (!CoinsHomeActivity.this.handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.biz_actionbar_coins_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The details menu entry opens the transaction history. The menu click is tracked for
        // analytics in both branches.
        if (item.getItemId() == R.id.coins_detail) {
            startActivity(new Intent(CoinsHomeActivity.this, CoinsHistoryRecordActivity.class));
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean res = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return res;
    }

    /**
     * Every link from this screen, whether header entry, campaign link or item, opens in the same
     * web activity with the default web listener.
     */
    private void openWebPage(String url) {
        startActivity(new WebIntentBuilder(CoinsHomeActivity.this)
                .url(url)
                .listener(DefaultWebViewListener.class)
                .build());
    }

    /**
     * Carries the zipped balance and campaign lists from the background chain to onSuccess.
     */
    private class HomeData {
        UserCoins coins;
        List<CampaignItems> campaigns;
    }

    /**
     * Owns the list header view: it inflates it once, sets its fonts and wires its entry rows, and
     * later writes the balance into it.
     */
    private class Header {
        private View headerView;
        private TextView countText;
        private TextView chargeText;

        Header() {
            // Inflated without a parent, since the recycler view attaches it as a header.
            headerView = LayoutInflater.from(CoinsHomeActivity.this).inflate(R.layout.biz_layout_coins_home_header, null);
            countText = headerView.findViewById(R.id.coins_home_count);

            Typeface typeface = FontUtils.getTypeface(CoinsHomeActivity.this, "Roboto-Bold.otf");
            countText.setTypeface(typeface);
            chargeText = headerView.findViewById(R.id.tv_coins_home_charge);
            chargeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    startActivity(ChargeActivity.newIntent(CoinsHomeActivity.this));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            typeface = FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Medium.otf");
            chargeText.setTypeface(typeface);

            // The check-in service is looked up when clicked, not when the header is built, and is
            // asked for its intent with a null second argument.
            headerView.findViewById(R.id.layout_coins_home_charge_checkin).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
                    Intent intent = checkinService.newCheckinIntent(CoinsHomeActivity.this, null);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The two remaining entry rows open fixed web pages through openWebPage.
            headerView.findViewById(R.id.layout_coins_home_charge_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openWebPage("https://web.learning.example/web/coins/join-plans");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            headerView.findViewById(R.id.layout_coins_home_charge_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openWebPage("https://www.learning.example/web/coins/wechat-official-account");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Titles of the three entry rows use the bold face and their descriptions the regular
            // face.
            TextView tv = headerView.findViewById(R.id.tv_coins_home_charge_checkin);
            tv.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Bold.otf"));
            tv = headerView.findViewById(R.id.tv_coins_home_charge_checkin_desc);
            tv.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Regular.otf"));
            tv = headerView.findViewById(R.id.tv_coins_home_charge_plan);
            tv.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Bold.otf"));
            tv = headerView.findViewById(R.id.tv_coins_home_charge_plan_desc);
            tv.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Regular.otf"));
            tv = headerView.findViewById(R.id.tv_coins_home_charge_wechat);
            tv.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Bold.otf"));
            tv = headerView.findViewById(R.id.tv_coins_home_charge_wechat_desc);
            tv.setTypeface(FontUtils.getTypeface(CoinsHomeActivity.this, "NotoSans-Regular.otf"));
        }

        View getHeaderView() {
            return headerView;
        }

        /**
         * Called with the balance from each successful load, replacing the text shown before.
         */
        void setCount(int count) {
            countText.setText(String.valueOf(count));
        }
    }
}
