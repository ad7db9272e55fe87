/*
 * Lists the bundles the user has purchased and lets them add one to their plan or open its
 * progress screen. onCreate wires the RecyclerView, the adapter callbacks and a retry hook, then
 * loadBundles fetches the page off the main thread. That load drives the loading and failure
 * indicator and fills either the empty view or the adapter. Joining goes through addPlanBundle,
 * which on success sets the item's inPlan flag in place and redraws only that row. Both requests
 * are bound to DESTROY, so their callbacks stop once the activity is destroyed.
 */
package com.solvilix.listen.home.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.home.user.adapter.UserBundleAdapter;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import indicator.FailureListener;

import rx.schedulers.Schedulers;

public class UserBundleActivity extends ListenActivity {

    private IndicatorWrapper indicator;
    private View emptyView;
    private UserBundleAdapter bundleAdapter;

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intensive_user_bundle);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);

        bundleAdapter = new UserBundleAdapter(this);
        // Change animations are turned off so the notifyItemChanged after a join redraws the row
        // without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(bundleAdapter);

        // Resource dimensions are converted to pixels and truncated to whole values.
        final int topPadding = (int) getResources().getDimension(R.dimen.padding8);
        final int bottomPadding = (int) getResources().getDimension(R.dimen.padding10);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // With three rows, row 0 gets the padding8 offset above it and each of the three
                // gets the padding10 offset below; a view with no adapter position (-1) gets no
                // top offset.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = topPadding;
                }
                outRect.bottom = bottomPadding;
            }
        });

        bundleAdapter.setListener(new UserBundleAdapter.BundleListener() {
            @Override
            public void onBundleClick(String id) {
                openProgressDispatch(id);
            }

            @Override
            public void onJoinClick(final int position, String id) {
                addPlanBundle(position, id);
            }

            // Row clicks are ignored; only the bundle and join callbacks act.
            @Override
            public void onItemClick(int position) {

            }
        });

        // Retrying from the failure indicator reruns the same load.
        indicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadBundles();
            }
        });

        loadBundles();
    }

    private void loadBundles() {
        // Runs on the io scheduler and delivers to the main thread, where the indicator and views
        // are updated.
        ListenService2.getInstance(UserBundleActivity.this)
                .getUserBundlePurchased()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Page<UserBundle>>() {
                    @Override
                    public void onSuccess(Page<UserBundle> bundlePage) {
                        indicator.hideIndicator();
                        // The indicator is hidden before the result is rendered, whether or not
                        // the result turns out empty.
                        showBundles(bundlePage);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Shows the failure state, whose retry hook calls loadBundles again.
                        indicator.showFailureIndicator();
                    }

                    @Override
                    public void onStart() {
                        // Runs when the subscription starts, before any result arrives.
                        indicator.showIndicator();
                    }
                });
    }

    private void addPlanBundle(final int position, String id) {
        // The request body carries only the bundle id.
        ListenV3Api.AddPlanBundleReq reqData = new ListenV3Api.AddPlanBundleReq();
        reqData.bundleId = id;
        ListenService2.getInstance(UserBundleActivity.this)
                .addUserPlanBundle(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        UserBundleActivity.this.hideLoading();
                        List<UserBundle> list = bundleAdapter.getItems();
                        // Guards against an adapter list that no longer reaches the tapped
                        // position; in that case nothing is updated.
                        if (list != null && position < list.size()) {
                            UserBundle userBundle = list.get(position);
                            if (userBundle != null) {
                                // The row is updated locally without reloading the whole list.
                                userBundle.inPlan = true;
                                bundleAdapter.notifyItemChanged(position);
                            }

                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        UserBundleActivity.this.hideLoading();
                        // The toast is skipped when no exception object is given.
                        if (e != null) {
                            UserBundleActivity.this.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        // Shows the blocking progress for the join request only; the list
                        // indicator is not used here.
                        UserBundleActivity.this.showLoading();
                    }
                });
    }

    private void openProgressDispatch(String bundleId) {
        // Passes the bundle id with fixed tab and tag arguments.
        Intent intent = ProgressDispatchActivity.newIntentWithTab(this, bundleId, 1, "intensive");
        startActivity(intent);
        // The new screen slides up from the bottom while the current one stays in place.
        overridePendingTransition(R.anim.activity_bottom_to_top_enter,
                R.anim.activity_no_anim);
    }

    private void showBundles(Page<UserBundle> bundlePage) {
        // A null page, a null list and an empty list all show the empty view; in that case the
        // adapter keeps whatever it already held.
        if (bundlePage == null || bundlePage.objects == null || bundlePage.objects.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        bundleAdapter.setItems(bundlePage.objects);
    }
}
