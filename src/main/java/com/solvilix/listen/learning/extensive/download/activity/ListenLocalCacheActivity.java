/*
 * Shows the courses that have cached lessons, a bar linking to unfinished downloads with their
 * count, and, for non-VIP users, a banner with the cached lesson count and a buy or renew prompt.
 * observeCaches registers three queries: courses fill the adapter once, unfinished lessons drive
 * the downloading bar, and completed lessons drive cachedCount. The banner depends on two inputs
 * that arrive separately, cachedCount from the query listener and isVip from the profile request,
 * so refreshVipBanner is called from both. onDestroy detaches every listener and then closes the
 * repository.
 */
package com.solvilix.listen.learning.extensive.download.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import download.adapter.LocalCachedCourseAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.extensive.download.CourseDbModel;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.learning.extensive.download.LessonDbModel;
import com.trello.rxlifecycle.ActivityEvent;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.solvilix.listen.analytics.EventTracker;

import widget.realm.BaseAdapter2;

public class ListenLocalCacheActivity extends ListenActivity implements View.OnClickListener {

    private DownloadRepository downloadManager;
    private LocalCachedCourseAdapter adapter;
    /**
     * Number of completed lessons, updated by the cachedResults listener and shown only in the
     * non-VIP banner.
     */
    private int cachedCount = 0;
    /**
     * The three query results are kept in fields so onDestroy can detach their listeners.
     */
    private RealmResults<LessonDbModel> downloadingResults;
    private RealmResults<LessonDbModel> cachedResults;
    private RealmResults<CourseDbModel> courseResults;
    /**
     * Starts true, so the banner stays hidden until a successful profile says the user is not VIP.
     */
    private boolean isVip = true;

    private TextView emptyView;
    private View downloadingContainer;
    private TextView downloadingCountView;
    private View remindContainer;
    private TextView localCachedCountView;
    private TextView buyAgainView;
    private TextView cachedProgressView;
    private View buyContainer;

    private void refreshEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public static Intent createIntent(Context context){
        return new Intent(context,ListenLocalCacheActivity.class);
    }


    /**
     * The course listener removes itself after its first delivery, while the downloading and
     * cached listeners keep firing until onDestroy removes them.
     */
    private void observeCaches() {
        courseResults = downloadManager.findCoursesWithCompleted();
        courseResults.addChangeListener(new RealmChangeListener<RealmResults<CourseDbModel>>() {

            @Override
            public void onChange(@NotNull RealmResults<CourseDbModel> courseDbModels) {
                courseDbModels.removeChangeListener(this);
                adapter.updateData(courseDbModels);
                refreshEmptyView();
            }
        });
        downloadingResults = downloadManager.findUnfinished();
        downloadingResults.addChangeListener(new RealmChangeListener<RealmResults<LessonDbModel>>() {
            @Override
            public void onChange(@NotNull RealmResults<LessonDbModel> results) {
                updateDownloadingCount(results.size());
            }
        });
        cachedResults = downloadManager.findCompleted();
        cachedResults.addChangeListener(new RealmChangeListener<RealmResults<LessonDbModel>>() {
            @Override
            public void onChange(@NotNull RealmResults<LessonDbModel> lessonDbModels) {
                cachedCount = lessonDbModels.size();
                refreshVipBanner();
            }
        });
    }

    private void loadVipStatus() {
        ListenService2.getInstance(this).getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile data) {
                        // Only success is handled; a failed request keeps the previous isVip,
                        // which is true until a profile has loaded.
                        isVip = data != null && data.isVip();
                        refreshVipBanner();
                    }
                }));
    }

    /**
     * A count of 3 shows "3" and the bar; a count of 0 hides the whole bar instead of showing
     * zero.
     */
    private void updateDownloadingCount(int count) {
        if (count > 0) {
            downloadingCountView.setText(String.valueOf(count));
            downloadingContainer.setVisibility(View.VISIBLE);
        } else {
            downloadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sent once per onCreate, not on each resume.
     */
    private void trackDownloadPageView() {
        EventTracker.getInstance()
                .event("Listen_Mine_Download")

                .send();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == downloadingContainer) {
            startActivity(ListenDownloadingActivity.createIntent(this));
        } else if (v == buyContainer) {
            // Opens a fixed membership landing page through UrlRouter.
            UrlRouter.openUrl(this, "https://web.vendor.example/app/landing/membership?utm_source=demo_app&utm_medium=App&utm_term=%E4%BC%9A%E5%91%98%E5%8A%9F%E8%83%BD-%E6%97%A0%E9%99%90%E7%BC%93%E5%AD%98&utm_content=%E5%90%AC%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&utm_campaign=%E5%90%AC%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&_channel_track_key=CHANNEL_TRACK_KEY");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_cache_list);
        downloadingContainer = findViewById(R.id.container_downloading);
        downloadingContainer.setOnClickListener(this);
        downloadingCountView = findViewById(R.id.tv_downloading_count);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        SimpleItemAnimator ra = (SimpleItemAnimator) recyclerView.getItemAnimator();
        ra.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The same margin is used above the first item and below every item.
        final int margin = (int) getResources().getDimension(R.dimen.margin10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = margin;
                }
                outRect.bottom = margin;
            }
        });
        downloadManager = new DownloadRepository();
        // Receives downloadManager, so the repository must exist before the adapter is built.
        adapter = new LocalCachedCourseAdapter(this, null, true, downloadManager);
        adapter.setChangeCallback(new BaseAdapter2.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                refreshEmptyView();
            }
        });
        adapter.setClickListener(new BaseAdapter2.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a missing collection, an out-of-range position and a null entry
                // before opening the course's cached lessons by courseId.
                List<CourseDbModel> list = adapter.getCollection();
                if (list == null) {
                    return;
                }
                if (position >= 0 && position < list.size()) {
                    CourseDbModel courseVo = list.get(position);
                    if (courseVo == null) {
                        return;
                    }
                    startActivity(ListenCourseCachedActivity.createIntent(ListenLocalCacheActivity.this, courseVo.realmGet$courseId()));
                }
            }
        });
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.tv_empty);
        remindContainer = findViewById(R.id.container_remind);
        localCachedCountView = findViewById(R.id.tv_local_cached_count);
        buyAgainView = findViewById(R.id.tv_buy_again);
        cachedProgressView = findViewById(R.id.tv_cached_progress);
        buyContainer = findViewById(R.id.container_buy);
        buyContainer.setOnClickListener(this);
        // Called after every view field is assigned, because the listeners update those views.
        observeCaches();
        trackDownloadPageView();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the repository is closed, since the results come from its
        // queries.
        if (downloadingResults != null) {
            downloadingResults.removeAllChangeListeners();
        }
        if (cachedResults != null) {
            cachedResults.removeAllChangeListeners();
        }
        if (courseResults != null) {
            courseResults.removeAllChangeListeners();
        }
        if (downloadManager != null) {
            downloadManager.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the banner follows membership changes made elsewhere.
        loadVipStatus();
    }


    /**
     * Both count strings take cachedCount. Above 20 cached lessons the renew text is shown, so 21
     * gives renew while 20 or fewer gives the buy text.
     */
    public void refreshVipBanner() {
        if (isVip) {
            remindContainer.setVisibility(View.GONE);
        } else {
            remindContainer.setVisibility(View.VISIBLE);
            cachedProgressView.setText(getString(R.string.listen_local_cached_progress_count, cachedCount));
            localCachedCountView.setText(getString(R.string.listen_local_cached_course_count, cachedCount));
            if (cachedCount > 20) {
                buyAgainView.setText(R.string.listen_vip_renew_text_1);
            } else {
                buyAgainView.setText(R.string.listen_vip_buy_text_8);
            }
        }
    }
}
