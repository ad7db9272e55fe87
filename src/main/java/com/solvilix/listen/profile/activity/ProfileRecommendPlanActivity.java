/*
 * Shows recommended study plans with an optional banner, and its buttons lead home or to web
 * pages. onCreate wires the click handlers, the RecyclerView and its adapter, then starts the plan
 * and banner requests. Plans fill StudyPlanAdapter, and the banner response is kept in
 * currentBanner for its click handler. Which button group shows depends on the BszlzeConfig group,
 * checked once in onCreate. Plan clicks and first sightings of plan rows while scrolling are
 * reported to ListenEventTracker.
 */
package com.solvilix.listen.profile.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.KtListenApiService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.AdvBanner;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.databinding.ActivityProfileRecommendPlanBinding;
import com.solvilix.listen.misc.image.ImageLoader;

import abtest.BszlzeConfig;

import app.analytics.ListenEventTracker;
import indicator.FailureListener;
import profile.choice.StudyPlanAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listen.list.BaseListAdapter;

import org.jetbrains.annotations.NotNull;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ProfileRecommendPlanActivity extends ListenActivity implements View.OnClickListener {
    private ActivityProfileRecommendPlanBinding binding;
    private StudyPlanAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * Stays null until the banner request succeeds, which the banner click handler checks before
     * opening its link.
     */
    private AdvBanner currentBanner;
    /**
     * Holds the adapter positions already reported as viewed, so each row is logged at most once
     * while this activity lives.
     */
    private Set<Integer> viewedPlanPositions = new HashSet<>();

    /**
     * Drives the loading state through indicatorWrapper; a null page hands null to the adapter,
     * and a failure shows the retry state whose listener calls this method again.
     */
    private void loadPlans() {
        ListenService2.getInstance(this)
                .getListenPlanRecommend(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Page<StudyPlan>>() {
                    @Override
                    public void onStart() {
                        binding.indicatorWrapper.showLoading();
                    }

                    @Override
                    public void onSuccess(Page<StudyPlan> data) {
                        binding.indicatorWrapper.showContent();
                        List<StudyPlan> items = data == null ? null : data.objects;
                        adapter.setItems(items);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        binding.indicatorWrapper.showFailure();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * On success the ImageLoader is created on first use, ivBanner is shown with the image, and an
     * impression is logged with the banner title; on failure the view is hidden.
     */
    private void loadBanner() {
        KtListenApiService.getInstance()
                .fetchBanner(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<AdvBanner>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(AdvBanner data) {
                        currentBanner = data;
                        if (imageLoader == null) {
                            imageLoader = new ImageLoader(ProfileRecommendPlanActivity.this);
                        }
                        binding.ivBanner.setVisibility(View.VISIBLE);
                        imageLoader.loadUrl(data.getImageUrl()).intoView(binding.ivBanner);
                        ListenEventTracker.getInstance().logRecommendPlansAd(currentBanner.getTitle());
                    }

                    @Override
                    public void onFailure(RespException e) {
                        binding.ivBanner.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Checks the groups in the order A, B, C and, for the first match, shows exactly one of
     * groupA, goHomeMore and groupC; if none matches, the layout's own visibility stays.
     */
    private void updateGroupVisibility() {
        if (BszlzeConfig.INSTANCE.isGroupA(this)) {
            binding.groupA.setVisibility(View.VISIBLE);
            binding.goHomeMore.setVisibility(View.INVISIBLE);
            binding.groupC.setVisibility(View.INVISIBLE);

        } else if (BszlzeConfig.INSTANCE.isGroupB(this)) {
            binding.groupA.setVisibility(View.INVISIBLE);
            binding.goHomeMore.setVisibility(View.VISIBLE);
            binding.groupC.setVisibility(View.INVISIBLE);
        } else if (BszlzeConfig.INSTANCE.isGroupC(this)) {
            binding.groupA.setVisibility(View.INVISIBLE);
            binding.goHomeMore.setVisibility(View.INVISIBLE);
            binding.groupC.setVisibility(View.VISIBLE);
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Makes close and the three home buttons all return home and finish, logging close apart
        // from the home-page event.
        if (v == binding.close || v == binding.home || v == binding.goHome || v == binding.goHomeMore) {
            returnHome();
            if (v == binding.close) {
                ListenEventTracker.getInstance().logRecommendPlansClickClose();
            } else {
                ListenEventTracker.getInstance().logRecommendPlansHomePage();
            }
            finish();
        } else if (v == binding.more || v == binding.morePlan) {
            UrlRouter.openUrl(this, "https://links.example/t/zxa");
            ListenEventTracker.getInstance().logRecommendPlansClickWeb();
        } else if (v == binding.ivBanner) {
            if (currentBanner != null) {
                UrlRouter.openUrl(this, currentBanner.getRedirectUrl());
                ListenEventTracker.getInstance().logRecommendPlansAdClick(currentBanner.getTitle());
            } else {
                showToastRes(R.string.common_error_message);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileRecommendPlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        updateGroupVisibility();

        binding.close.setOnClickListener(this);
        binding.home.setOnClickListener(this);
        binding.more.setOnClickListener(this);
        binding.goHomeMore.setOnClickListener(this);
        binding.morePlan.setOnClickListener(this);
        binding.goHome.setOnClickListener(this);
        binding.ivBanner.setOnClickListener(this);

        adapter = new StudyPlanAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts a margin4 gap below every row and the same gap above the first row only, so rows
        // are evenly spaced down from the top edge.
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (layoutParams.getViewLayoutPosition() == 0) {
                    outRect.top = (int) getResources().getDimension(R.dimen.margin4);
                }
                outRect.bottom = (int) getResources().getDimension(R.dimen.margin4);
            }

            // Overrides the deprecated position-based overload only to defer to the default.
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, int itemPosition, @NonNull @NotNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
            }
        });
        adapter.setListener(new BaseListAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Ignores clicks when the list is null, the position is out of range or the item
                // is null, then logs the plan's fields and opens its redirect URL.
                List<StudyPlan> plans = adapter.getItems();
                if (plans == null) {
                    return;
                }
                if (i < 0 || i >= plans.size()) {
                    return;
                }
                StudyPlan item = plans.get(i);
                if (item == null) {
                    return;
                }
                ListenEventTracker.getInstance().logRecommendPlansClickPlan(item.id, item.title, item.level, item.subGoals.toString(), item.duration, item.type);
                UrlRouter.openUrl(ProfileRecommendPlanActivity.this, item.redirectUrl);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadPlans();
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    for (int i = Math.max(firstItemPosition, 0); i <= lastItemPosition; i++) {
                        if (!viewedPlanPositions.contains(i)) {
                            StudyPlan item = adapter.getItem(i);
                            ListenEventTracker.getInstance().logRecommendPlansViewPlan(item.id, item.title, item.level, item.subGoals.toString(), item.duration, item.type);
                            viewedPlanPositions.add(i);
                        }
                    }
                }
            }
        });
        // Starts both requests after the adapter and listeners are in place, since their callbacks
        // use the binding views and the adapter; the page-view event is logged once per creation.
        loadBanner();
        loadPlans();
        ListenEventTracker.getInstance().logRecommendPlansPv();
    }


}
