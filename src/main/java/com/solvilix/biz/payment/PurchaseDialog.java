/*
 * Bottom-sheet fragment dialog that lets the user pick one purchasable item, checks it against the
 * account balance and runs a payment supplied by a subclass. Once the activity is created it loads
 * the user account and the subclass's item list together. It then builds one selection state per
 * item, flags the unaffordable ones and shows a recharge link when any exist. Tapping pay starts
 * the success animation and calls doPay, and the subclass reports back through onPaySuccess or
 * onPayFailure. The animation's end listener dismisses the dialog and calls onPurchaseFinished.
 */
package com.solvilix.biz.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import decoration.DividerDecoration;
import res.BaseLayouts;
import res.ResourceIds;
import res.StyleRes2;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import app.ui2.AppFragment;
import app.ui2.ClickableRecyclerAdapter;
import indicator.FailureListener;

public abstract class PurchaseDialog extends AppFragment implements View.OnClickListener {
    private IndicatorWrapper indicatorWrapper;
    private PurchaseItemAdapter adapter;
    private TextView titleView;
    private TextView balanceLabel;
    private View rechargeView;
    private Button payButton;

    /**
     * Item that pay will buy. It stays null until the user taps a row or the list holds exactly
     * one affordable item, and payClicked does nothing while it is null.
     */
    private PurchaseItem selectedItem;
    /**
     * Kept so that a title set before the view exists can be applied in onCreateView.
     */
    private String title;
    private BizActivity activity;

    private View successContainer;
    private View successLabel;
    private PurchaseSuccessView successView;

    /**
     * Selection states shared with the adapter and the row click handler; their indices match
     * adapter positions.
     */
    private List<PurchaseItemAdapter.PurchaseItemState> items = new ArrayList<>();

    protected abstract Observable<List<PurchaseItem>> createItemsObservable();

    protected abstract void onPurchaseFinished();

    protected abstract void doPay(PurchaseItem item);

    /**
     * Shows the indicator area again, hides the success container and then shows the exception's
     * message. All of this is skipped once the fragment is detached or the activity is finishing.
     */
    protected void onPayFailure(Exception e) {
        if (isActivityAlive()) {
            setSuccessVisible(false);
            activity.showToast(e.getMessage());
        }
    }

    /**
     * Shows the success label and asks the success view for its success state. Dismissal happens
     * in the animation end listener set in onCreateView.
     */
    protected void onPaySuccess() {
        if (isActivityAlive()) {
            setSuccessVisible(true);
        }
    }

    private void goToCharge() {
        dismiss();
        Intent intent = new Intent(activity, ChargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * An item is available when the balance covers its price. With a balance of 50, items priced
     * 30 and 80 get available true and false, so the recharge link becomes visible. Every state
     * starts unselected.
     */
    private void bindPurchaseData(@NonNull PurchaseData data) {
        final int balance = data.account.balance;
        balanceLabel.setText(String.format("%d 贝壳", balance));
        boolean needCharge = false;
        for (int i = 0; i < data.items.size(); i++) {
            PurchaseItem item = data.items.get(i);
            PurchaseItemAdapter.PurchaseItemState state = new PurchaseItemAdapter.PurchaseItemState();
            state.available = balance >= item.getPrice();
            if (!state.available) {
                needCharge = true;
            }
            state.selected = false;
            state.item = item;
            items.add(state);
        }
        adapter.setItems(items);
        rechargeView.setVisibility(needCharge ? View.VISIBLE : View.GONE);

        if (items.size() == 1 && items.get(0).available) {
            //如果只有一个商品，且可用，则激活支付按钮，并设置商品
            payButton.setEnabled(true);
            selectedItem = items.get(0).item;
        }
    }

    private void showFailureIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    private void showLoadingIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void hideIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    /**
     * Pairs the two zipped results so that one subscriber receives both.
     */
    private static class PurchaseData {
        public UserAccount account;
        public List<? extends PurchaseItem> items;

        public PurchaseData(UserAccount account, List<? extends PurchaseItem> items) {
            this.account = account;
            this.items = items;
        }
    }

    /**
     * Hides the indicator area and the label, then starts the animation. payClicked runs this
     * before doPay, so progress is visible while the payment runs.
     */
    private void showSuccessAnimation() {
        indicatorWrapper.setVisibility(View.INVISIBLE);
        successLabel.setVisibility(View.INVISIBLE);
        successContainer.setVisibility(View.VISIBLE);
        successView.playAnimation();
    }

    private void setSuccessVisible(boolean success) {
        if (success) {
            successLabel.setVisibility(View.VISIBLE);
            successView.showSuccessView();
        } else {
            indicatorWrapper.setVisibility(View.VISIBLE);
            successContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadPurchaseData() {
        showLoadingIndicator();
        // zip waits for both the account and the item list and emits one PurchaseData. If either
        // fails, onFailure shows the failure indicator, and its retry calls this method again.
        // Work runs on the IO scheduler, results arrive on the main thread, and the subscription
        // ends when the fragment is destroyed.
        Observable<UserAccount> accountObservable = ServiceManager.getInstance().getService(UserAccountService.class).getUserAccount(activity);
        final Observable<List<PurchaseItem>> listObservable = createItemsObservable();
        Observable.zip(accountObservable, listObservable, new Func2<UserAccount, List<? extends PurchaseItem>, PurchaseData>() {

            @Override
            public PurchaseData call(UserAccount userAccount, List<? extends PurchaseItem> purchaseItems) {
                return new PurchaseData(userAccount, purchaseItems);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PurchaseData>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<PurchaseData>() {
                    @Override
                    public void onSuccess(PurchaseData data) {
                        bindPurchaseData(data);
                        hideIndicator();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showFailureIndicator();
                    }
                });
    }

    private void payClicked() {
        if (selectedItem == null) {
            return;
        }
        showSuccessAnimation();
        doPay(selectedItem);
    }

    /**
     * Can be called before the view exists; in that case the title is stored and applied in
     * onCreateView.
     */
    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach and onCreateView, so both activity and the views are set when
        // loading starts.
        loadPurchaseData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BizActivity, otherwise this cast throws.
        this.activity = (BizActivity) activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are matched by identity rather than by id.
        if (v == payButton) {
            payClicked();
        } else if (v == rechargeView) {
            goToCharge();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Uses the bottom dialog style with no title bar; onStart then pins the window to the
        // bottom of the screen.
        setStyle(STYLE_NO_TITLE, StyleRes2.SolvilixBiz_BottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(BaseLayouts.biz_payment_purchase_dialog, container, false);

        indicatorWrapper = (IndicatorWrapper) view.findViewById(ResourceIds.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadPurchaseData();
            }
        });

        titleView = (TextView) view.findViewById(ResourceIds.purchase_dialog_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.purchase_price_list);
        balanceLabel = (TextView) view.findViewById(ResourceIds.purchase_balance_lable);
        payButton = (Button) view.findViewById(ResourceIds.purchase_pay);
        rechargeView = view.findViewById(ResourceIds.purchase_price_recharge);
        payButton.setOnClickListener(this);
        rechargeView.setOnClickListener(this);

        successContainer = view.findViewById(ResourceIds.purchase_success_container);
        successLabel = view.findViewById(ResourceIds.purchase_success_label);
        successView = (PurchaseSuccessView) successContainer.findViewById(ResourceIds.success_view);
        // When the animation ends, the dialog is dismissed before the subclass is told the
        // purchase is finished.
        successView.setOnSuccessAnimationListener(new PurchaseSuccessView.OnSuccessAnimationListener() {
            @Override
            public void onAnimationEnd() {
                dismiss();
                PurchaseDialog.this.onPurchaseFinished();
            }
        });

        adapter = new PurchaseItemAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));

        adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Out-of-range positions and single-item lists are ignored. A single affordable
                // item was already selected in bindPurchaseData.
                if (position < 0 || position >= items.size()) {
                    return;
                }
                if (items.size() == 1) {
                    // 只有一个付费项，忽略点击事件
                    return;
                }
                // 选择情况只能有一种
                // 所以先把其他的取消选中，然后将当前的设置为选中，再刷新列表
                for (int i = 0; i < items.size(); i++) {
                    if (i != position) {
                        PurchaseItemAdapter.PurchaseItemState state = items.get(i);
                        state.selected = false;
                    }
                }
                PurchaseItemAdapter.PurchaseItemState state = items.get(position);
                // Tapping the selected row again deselects it. The pay button is enabled only when
                // the tapped item is both selected and affordable, while selectedItem is set to
                // the tapped item either way.
                state.selected = !state.selected;
                payButton.setEnabled(state.available && state.selected);
                adapter.notifyDataSetChanged();
                selectedItem = state.item;
            }
        });

        // Applies a title that setTitleText stored before this view existed.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Returns early without resizing if there is no window or window manager.
        if (window == null) return;

        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;

        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full screen width and 66% of the screen height. On a
        // 1920-pixel-high screen the height is 1920 * 0.66 = 1267.2, truncated to 1267.
        params.height = (int) (dm.heightPixels * 0.66f);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setLayout(dm.widthPixels, params.height);
    }

    /**
     * Callbacks check this before touching views or the activity, since they may arrive after the
     * dialog is gone or while the activity is finishing.
     */
    public boolean isActivityAlive() {
        return isAdded() && activity != null && !activity.isFinishing();
    }
}
