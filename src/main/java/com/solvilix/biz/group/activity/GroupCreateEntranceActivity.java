/*
 * Shows the three kinds of group the user can create, and on each tap either opens the creation
 * screen or a dialog explaining why the user can't create that group yet. On start it shows a
 * loading indicator and fetches the user's stats through GroupApi, passes them through
 * JoinStateFunc off the main thread, and hands the result to JoinStateSubscriber on the main
 * thread. A failed load can be retried from the indicator. onClick then reads joinState and
 * checkinDays, and a FinishPageEvent received over the event bus closes the page.
 */
package com.solvilix.biz.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.GroupJoinState;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.SpanBuilder;
import com.solvilix.biz.group.constant.GroupCreateType;
import com.solvilix.biz.group.cview.dialog.TipsDialogBuilder;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.biz.misc.event.FinishPageEvent;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.res.R;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupCreateEntranceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its failure callback reruns loadJoinState, so a retry repeats the whole fetch.
     */
    private IndicatorWrapper indicatorWrapper;

    private int greenColor;
    private int tipTextSize;

    /**
     * Read with checkinDays by onClick for the public and private buttons; neither is assigned in
     * this class, so both must be set before those buttons are tapped.
     */
    GroupJoinState joinState;
    int checkinDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_create_group_entrance);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadJoinState();
            }
        });

        findViewById(R.id.public_group).setOnClickListener(this);
        findViewById(R.id.private_group).setOnClickListener(this);
        findViewById(R.id.class_group).setOnClickListener(this);

        // Resolved once here and reused by every dialog this page builds later.
        greenColor = getResources().getColor(R.color.color_298_green_186_green);
        tipTextSize = getResources().getDimensionPixelOffset(R.dimen.textsize30);

        loadJoinState();
        // Paired with the unregister in onDestroy, so FinishPageEvent reaches this page only while
        // it exists.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Fetches the stats and flat-maps them through JoinStateFunc on the IO scheduler, delivers to
     * JoinStateSubscriber on the main thread, and stops delivery once the activity is destroyed.
     */
    final void loadJoinState() {
        showLoading();
        GroupApi.getInstance(this)
                .fetchUserStats()
                .flatMap(new JoinStateFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new JoinStateSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Class groups skip every join and check-in rule.
        if (id == R.id.class_group) { //班级小组
            startActivity(GroupCreateActivity.createIntent(this, GroupCreateType.CREATE_CLASS_GROUP));
            return;
        }

        // Public and private groups require that the user has joined a group and is not in one
        // now.
        if (!isJoinedWithoutTeam()) {
            showAlreadyInTeamDialog();
            return;
        }

        // Private needs 7 check-in days and public needs 30. With checkinDays = 10, the private
        // button opens creation and the public button shows its requirements.
        if (id == R.id.private_group) {
            if (meetsPrivateRequirement()) {
                startActivity(GroupCreateActivity.createIntent(this, GroupCreateType.CREATE_PRIVATE_GROUP));
            } else {
                showPrivateRequirements();
            }
        } else if (id == R.id.public_group) {
            if (meetsPublicRequirement()) {
                startActivity(GroupCreateActivity.createIntent(this, GroupCreateType.CREATE_PUBLIC_GROUP));
            } else {
                showPublicRequirements();
            }
        }
    }

    /**
     * With joined false and inTeam true this fails, and showAlreadyInTeamDialog then shows the
     * in-team message because it tests inTeam first.
     */
    private boolean isJoinedWithoutTeam() {
        return joinState.joined && !joinState.inTeam;
    }

    private boolean meetsPublicRequirement() {
        return checkinDays >= 30;
    }

    private boolean meetsPrivateRequirement() {
        return checkinDays >= 7;
    }

    /**
     * The title highlights the group kind in green, and the first tip shows the day count in green
     * at tipTextSize; this literal 7 must change together with meetsPrivateRequirement.
     */
    private void showPrivateRequirements() {
        SpannableStringBuilder title = new SpanBuilder("创建")
                .append("私密小组").setColor(greenColor)
                .append("需满足以下条件：")
                .build();

        SpannableStringBuilder tip1 = new SpanBuilder("1. 打卡满 ")
                .append("7").setColor(greenColor).setTextSize(tipTextSize)
                .append(" 天；")
                .build();
        SpannableStringBuilder tip2 = new SpanBuilder("2. 曾加入过小组；")
                .build();
        RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.biz_item_create_group_tips, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tips1)).setText(tip1);
        ((TextView) contentView.findViewById(R.id.tips2)).setText(tip2);

        SpannableStringBuilder okBtnText = new SpanBuilder("好的").setColor(greenColor).build();

        new TipsDialogBuilder(GroupCreateEntranceActivity.this)
                .setContentView(contentView)
                .setPositiveText(okBtnText)
                .setTitle("创建小组")
                .show();
    }

    /**
     * Same dialog for the public kind; the literal 30 must track meetsPublicRequirement.
     */
    private void showPublicRequirements() {
        SpannableStringBuilder title = new SpanBuilder("创建")
                .append("公开小组").setColor(greenColor)
                .append("需满足以下条件：")
                .build();

        SpannableStringBuilder tip1 = new SpanBuilder("1. 打卡满 ")
                .append("30").setTextSize(tipTextSize).setColor(greenColor)
                .append(" 天；")
                .build();
        SpannableStringBuilder tip2 = new SpanBuilder("2. 曾加入过小组；")
                .build();
        RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.biz_item_create_group_tips, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tips1)).setText(tip1);
        ((TextView) contentView.findViewById(R.id.tips2)).setText(tip2);

        SpannableStringBuilder okBtnText = new SpanBuilder("好的").setColor(greenColor).build();

        new TipsDialogBuilder(GroupCreateEntranceActivity.this)
                .setContentView(contentView)
                .setPositiveText(okBtnText)
                .setTitle("创建小组")
                .show();
    }

    private void showAlreadyInTeamDialog() {
        SpannableString title;
        // A user who is in a group is told to leave it first; one who has never joined is told to
        // join another group before creating one.
        if (joinState.inTeam) {
            title = new SpannableString("你已经加入了一个小组，请退出后再来吧。");
        } else {
            title = new SpannableString("你还没有加入过任何小组哦，在创建自己的小组前，先加入其他小组感受一下吧。");
        }
        SpannableStringBuilder okBtnText = new SpanBuilder("好的").setColor(greenColor).build();
        new TipsDialogBuilder(GroupCreateEntranceActivity.this)
                .setMessage(title)
                .setPositiveText(okBtnText)
                .setTitle("创建小组")
                .show();
    }

    /**
     * Delivered by the event bus while this page is registered; any FinishPageEvent closes this
     * page.
     */
    public void onEventMainThread(FinishPageEvent event) {
        finish();
    }

    /**
     * The null check keeps indicator calls from throwing if they are made before onCreate finds
     * the wrapper.
     */
    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    final void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, GroupCreateEntranceActivity.class);
    }
}
