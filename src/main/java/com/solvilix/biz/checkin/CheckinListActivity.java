/*
 * Shows one user's check-in diary as an endlessly scrolling list, with that user's nickname and
 * round avatar above it. onCreate reads the user id, compares it with the signed-in account to set
 * isSelf, wires an EndlessScrollListener whose onLoadMore adds a footer and calls loadCheckinLogs,
 * then starts the user-info request and the first page request. The page counter and the logs list
 * are shared by every page response. When the list is the viewer's own, a tapped row goes through
 * DiaryHandler.handleEdit, and on confirm opens the detail screen and remembers lastDate and
 * lastPosition. onResume then uses those to fetch that one log again and copy its note into the
 * list.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.checkin.diary.DiaryHandler;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinLogPage;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import checkinapi.CheckinApi;
import com.solvilix.listen.analytics.EventTracker;
import com.solvilix.biz.common.AccountHelper;
import app.checkin.CheckinLogAdapter;
import ui.EndlessScrollListener;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;

public class CheckinListActivity extends BizActivity {

    private String userId;
    /**
     * True only when the intent's user id equals the current account id; it decides whether rows
     * open the diary editor and is passed to the adapter.
     */
    private Boolean isSelf;

    private TextView nameView;
    private ImageView avatarView;

    private ListView listView;
    private View noDiaryContainer;
    private View loadMoreView;

    private DiaryHandler diaryHandler;

    private RequestManager glideRequests;

    private EndlessScrollListener scrollListener;
    private CheckinLogAdapter adapter;

    /**
     * Number of the next page to request, starting at 1; it advances on every successful response,
     * empty ones included, and stays put on failure.
     */
    private int page = 1;
    /**
     * Accumulates every page's entries in order; the adapter is handed this same list, and click
     * and resume positions index into it.
     */
    private List<CheckinLog> logs = new ArrayList<>();

    /**
     * Builds the launch intent; onCreate reads "user_id", and it sends an analytics event only
     * when "from" is non-empty.
     */
    public static Intent newIntent(Context context, String userId, String from) {
        Intent intent = new Intent(context, CheckinListActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("user_id", userId);
        return intent;
    }

    /**
     * Requests the current page off the main thread and handles it on the main thread; the
     * subscription is dropped when the activity is destroyed.
     */
    private void loadCheckinLogs() {

        CheckinApi.getInstance(this)
                .fetchCheckinLogs(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinLogPage>() {
                    @Override
                    public void onSuccess(CheckinLogPage data) {
                        // Incremented before the checks below, so when the very first request
                        // (page 1) comes back empty, page is already 2, which is what the
                        // empty-first-page test compares against.
                        page++;
                        if (data != null && data.objects != null && data.objects.size() > 0) {
                            logs.addAll(data.objects);
                            adapter.setLogs(logs);
                            scrollListener.resumeLoading();
                            return;
                        }

                        // An empty or missing page means no more data: further scroll loads stop,
                        // and if nothing was ever loaded the list is replaced by the no-diary
                        // view.
                        scrollListener.pauseLoading();
                        // 第一页就已经为空的话
                        if (page == 2) {
                            listView.setVisibility(View.GONE);
                            noDiaryContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // A 404 data error is treated as the end of the list; page was not
                        // advanced on failure, so the first-page test here is page == 1.
                        if (isDataError404(error)) {
                            scrollListener.pauseLoading();
                            // 第一页就已经为空的话
                            if (page == 1) {
                                listView.setVisibility(View.GONE);
                                noDiaryContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Other errors keep scroll loading active; page is unchanged, so the
                            // next scroll asks for the same page again.
                            scrollListener.resumeLoading();
                            if (!handleCommonException(error)) showToast(error.getMessage());
                        }
                    }
                });

    }

    private void loadUserInfo() {

        ServiceRegistry.getInstance().getService(UserAccountService.class)
                .getUserV3List(this, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserV3List>() {
                    @Override
                    public void onSuccess(UserV3List data) {
                        // Fills the header from the first entry of the returned user list.
                        UserV3 user = data.objects.get(0);
                        nameView.setText(user.nickname);
                        GlideHelper.with(glideRequests)
                                .into(avatarView)
                                .load(user.avatarUrl)
                                .circleCrop()
                                .start();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleCommonException(error)) showToast(error.getMessage());
                    }
                });
    }

    private void removeLoadMoreView() {
        // Removes the footer only when one is attached and the ListView has wrapped its adapter in
        // a HeaderViewListAdapter, the wrapper ListView uses once header or footer views exist.
        if (listView.getFooterViewsCount() > 0 && loadMoreView != null && listView.getAdapter() instanceof HeaderViewListAdapter) {
            listView.removeFooterView(loadMoreView);
        }
    }

    private void addLoadMoreView() {
        // Adds the footer only when none is attached, so repeated onLoadMore calls never stack
        // footers.
        if (listView.getFooterViewsCount() < 1 && loadMoreView != null) {
            listView.addFooterView(loadMoreView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_checkin_activity_checkin_list);

        // get resources
        glideRequests = Glide.with(this);

        // get user id
        userId = getIntent().getStringExtra("user_id");
        isSelf = TextUtils.equals(userId, AccountHelper.getUserId(this));

        diaryHandler = new DiaryHandler(this);

        // 统计打开查看全部日记来源
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            EventTracker
                    .getInstance()
                    .newEvent("op_Checkin_Click")
                    .put("type", "查看全部日记")
                    .put("from", from)
                    .send();
        }

        // view init
        noDiaryContainer = findViewById(ViewIds.no_diary_container);
        avatarView = findViewById(ViewIds.checkin_avatar);
        nameView = findViewById(ViewIds.checkin_name);

        listView = findViewById(ViewIds.checkin_list);
        loadMoreView = getLayoutInflater().inflate(LayoutIds.biz_checkin_common_item_load_more, null);

        // Both resume and pause hide the loading footer; onLoadMore shows it again while its
        // request is in flight.
        scrollListener = new EndlessScrollListener() {
            @Override
            protected void onResumed() {
                removeLoadMoreView();
            }

            @Override
            protected void onPaused() {
                removeLoadMoreView();
            }

            @Override
            protected void onLoadMore() {
                addLoadMoreView();
                loadCheckinLogs();
            }
        };
        // Attached before setAdapter so the ListView wraps the adapter for footers, the condition
        // removeLoadMoreView relies on.
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(scrollListener);
        adapter = new CheckinLogAdapter(this, isSelf);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position < logs.size() skips the footer row, whose position equals logs.size();
                // on other users' lists a tap only reaches the tracking call.
                if (isSelf && position < logs.size()) {
                    diaryHandler.handleEdit(new DiaryHandler.Callback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            CheckinLog log = logs.get(position);
                            // Remembered so that onResume, after the detail screen closes, can
                            // fetch this log again and patch its row.
                            lastDate = log.date;
                            lastPosition = position;
                            startActivity(CheckinDetailActivity.newIntentShowAll(getApplicationContext(), log.date, "我的", false));
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        loadUserInfo();
        loadCheckinLogs();
    }

    @Override
    protected void onDestroy() {
        // The diary handler is released before the base class tears down the activity.
        diaryHandler.release();
        super.onDestroy();
    }

    /**
     * lastDate stays null until a row is confirmed; lastPosition is the index into logs of that
     * row.
     */
    private String lastDate;
    private int lastPosition;

    @Override
    protected void onResume() {
        super.onResume();
        // lastDate is never cleared, so after the first confirmed row every later resume fetches
        // that log again.
        if (lastDate != null) {
            CheckinApi.getInstance(this)
                    .fetchCheckinLog(lastDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<CheckinLog>() {
                        @Override
                        public void onSuccess(CheckinLog data) {
                            // Only the note is copied into the cached entry at lastPosition;
                            // notifyDataSetChanged then redraws the visible rows.
                            CheckinLog log = logs.get(lastPosition);
                            log.note = data.note;
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(RespException error) {
                            if (!handleCommonException(error)) showToast(error.getMessage());
                        }

                    });
        }
    }
}
