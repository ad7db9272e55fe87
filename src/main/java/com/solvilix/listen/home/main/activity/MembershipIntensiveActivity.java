/*
 * Shows the membership intensive course bundles for a code passed in the launching intent.
 * onCreate binds the summary and description views and the list, then requests data for that code.
 * On success the response's title, description and bundle objects fill the screen. onBuyBundle
 * opens the experience screen for the bundle id. onOpenBundle opens the progress screen on tab 1
 * with "intensive".
 */
package com.solvilix.listen.home.main.activity;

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

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.trello.rxlifecycle.ActivityEvent;

import app.listen.adapter.MembershipCourseAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员密集课列表页
 */
public class MembershipIntensiveActivity extends ListenActivity {

    private TextView summaryView;
    private TextView descView;
    private MembershipCourseAdapter adapter;

    /**
     * The code is sent as the extra_code extra, which onCreate reads back.
     */
    public static Intent newIntent(Context context, String code) {
        Intent intent = new Intent(context, MembershipIntensiveActivity.class);
        intent.putExtra("extra_code", code);
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_intensive);

        summaryView = (TextView) findViewById(R.id.summary);
        descView = (TextView) findViewById(R.id.desc);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        // With no intent, the layout is shown but no adapter, listener or request is set up.
        if (intent == null) {
            return;
        }

        // Null if the extra is absent; it is passed to the request unchanged.
        String code = intent.getStringExtra("extra_code");

        adapter = new MembershipCourseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 设置 item 的间距
        final int margin = (int) getResources().getDimension(R.dimen.margin10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom offset is set, so every item, including the last, gets the gap
                // below it.
                outRect.bottom = margin;
            }
        });

        recyclerView.setAdapter(adapter);

        // item 的点击事件
        adapter.setListener(new MembershipCourseAdapter.CourseListener() {
            // Plain row taps do nothing; only the buy and open actions navigate.
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onBuyBundle(UserBundle bundle) {
                startActivity(GrammyExperienceActivity.createIntentByCourseId(MembershipIntensiveActivity.this, bundle.id));
            }

            @Override
            public void onOpenBundle(UserBundle bundle) {
                startActivity(ProgressDispatchActivity.newIntentWithTab(MembershipIntensiveActivity.this, bundle.id, 1, "intensive"));
            }
        });

        fetchIntensive(code);
    }

    /**
     * 获取密集课数据
     */
    private void fetchIntensive(String code) {
        ListenService2 service = ListenService2.getInstance(this);
        service.getMembershipIntensive(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<ListenV3Api.MembershipIntensive>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Only defers to the base handler.
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(ListenV3Api.MembershipIntensive intensive) {
                        summaryView.setText(intensive.title);
                        descView.setText(intensive.description);
                        // Replaces the list with the returned bundles.
                        adapter.setItems(intensive.objects);
                    }
                }));
    }
}
