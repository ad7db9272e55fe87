/*
 * A screen that lists coin packages and hands the chosen one to BuyCoinsDialog. onStart calls
 * loadCoinsInfo whenever the screen becomes visible, and the indicator's failure listener retries
 * the same fetch. addChargeItems rebuilds the list from RMB amounts, tagging each row with a
 * ChargeItem worth 100 coins per RMB. A row tap stores selectedItem and shows the dialog, which
 * reads the item through getSelectedChargeItem; that call records selectedRmb, which
 * checkPromotion compares with the promotion threshold before fetching a promotion. Only the
 * chosen RMB amount survives recreation, through the saved state bundle.
 */
package com.solvilix.community.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.ChargeCoins;
import com.solvilix.community.view.IndicatorWrapper;

import java.util.List;

public class ChargeActivity extends BaseActivity implements BuyCoinsDialog.Callback {

    ImageView promotionImg;

    View actionView;

    ChargeCoins chargeCoins;

    /**
     * Set back to 0 by checkPromotion just before each promotion fetch.
     */
    int promotionStep = 0;

    private ChargeItem selectedItem;
    /**
     * Assigned only inside getSelectedChargeItem, so checkPromotion sees 0 until the dialog has
     * asked for the item.
     */
    private int selectedRmb = 0;
    private IndicatorWrapper indicatorWrapper;

    Handler handler = new Handler();

    /**
     * One dialog instance is reused for every tap, which is why onChargeItemClick checks isAdded
     * before showing it.
     */
    private BuyCoinsDialog buyCoinsDialog = new BuyCoinsDialog();

    public static Intent newIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_charge);

        // Only the RMB amount is saved, so coins are rebuilt as rmb * 100 (6 becomes 600). If the
        // key is absent, getInt returns 0 and the item becomes 0 RMB / 0 coins rather than null.
        if (savedInstanceState != null) {
            int rmb = savedInstanceState.getInt("charge_rmb");
            selectedItem = new ChargeItem(rmb, rmb * 100);
        }

        promotionImg = (ImageView) findViewById(R.id.promotion_img);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // When the indicator reports a failure, the same coins fetch is started again.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onFailure() {
                loadCoinsInfo();
            }
        });

        promotionImg.setOnClickListener(new PromotionClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching here refreshes the package list each time the screen comes back into view,
        // not only when it is first created.
        loadCoinsInfo();
    }

    /**
     * The response goes to ChargeCoinsHandler, built with this activity and ChargeCoins as the
     * target class.
     */
    final void loadCoinsInfo() {
        ((CommunityApi) apiClient).fetchChargeCoins(ChargeActivity.this, new ChargeCoinsHandler(this, ChargeCoins.class));
    }

    private void addChargeItems(List<Integer> rmbs) {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Clearing the container first keeps repeated loads from stacking duplicate rows.
        container.removeAllViews();
        for (int i : rmbs) {
            // Coins are derived as 100 per RMB: 30 gives 3000. Amounts above 21474836 overflow
            // int.
            ChargeItem item = new ChargeItem(i, i * 100);

            // Inflated with no parent, so the row gets its layout params from the addView call
            // below.
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.biz_item_charge, null);
            TextView rmb = (TextView) itemView.findViewById(R.id.rmb);
            TextView coins = (TextView) itemView.findViewById(R.id.coins);

            rmb.setText(String.valueOf(item.getRmb()));
            coins.setText(String.valueOf(item.getCoins()));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The tag carries the ChargeItem to onChargeItemClick, which casts it back.
            itemView.setTag(item);
            itemView.setOnClickListener(itemClickListener);
            container.addView(itemView, params);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onChargeItemClick(v);
        }
    };

    protected void onChargeItemClick(View v) {
        // Only rows built by addChargeItems carry a ChargeItem tag, so this listener must stay on
        // those views.
        selectedItem = (ChargeItem) v.getTag();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Keeps a quick double tap from adding the same dialog fragment twice.
        if (!buyCoinsDialog.isAdded()) {
            buyCoinsDialog.show(ft, "buy_coins_dialog");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no package has been chosen.
        if (selectedItem != null) {
            outState.putInt("charge_rmb", selectedItem.getRmb());
        }
    }

    public static final class ChargeItem {
        private int rmb;
        private int coins;

        public ChargeItem(int rmb, int coins) {
            this.rmb = rmb;
            this.coins = coins;
        }

        public int getRmb() {
            return rmb;
        }

        public int getCoins() {
            return coins;
        }
    }

    @Override
    public ChargeItem getSelectedChargeItem() {
        // selectedItem must already be set, by a row tap or a restore, or this line throws
        // NullPointerException. The recorded amount is what checkPromotion later compares.
        selectedRmb = selectedItem.getRmb();
        return selectedItem;
    }

    @Override
    public void checkPromotion() {
        // Returns quietly until both the coins data and its promotion are present.
        if (chargeCoins == null || chargeCoins.promotion == null)
            return;
        // The threshold is inclusive. With a threshold of 50, a selected 50 or 100 starts a fetch,
        // while 30 does nothing.
        if (selectedRmb >= chargeCoins.promotion.threshold) {
            promotionStep = 0;
            loadPromotion();
        }
    }

    /**
     * The response goes to PromotionHandler, which is given this activity.
     */
    final void loadPromotion() {
        ((CommunityApi) apiClient).fetchPromotion(ChargeActivity.this, new PromotionHandler(this));
    }

    final void showLoading() {
        // The null check covers calls made before onCreate has looked up the indicator.
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }
}
