/*
 * Base for a single group's page: a ListView whose header the subclass supplies, followed by the
 * group's topic titles. reload fetches the group first; after it succeeds, reload checks
 * membership (unless the subclass already knows the user belongs) and fetches the first page of
 * topics. Any failed request except a 404 membership lookup shows the retry view, which runs
 * reload again. Subclasses must call addGroupHeaderView, where the adapter is attached, and must
 * start reload themselves, because onCreate does not call it.
 */
package com.solvilix.biz.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.R;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Group;
import com.solvilix.biz.common.model.TopicThread;
import com.solvilix.biz.forum.activity.TopicDetailActivity;
import com.solvilix.biz.group.http.GroupApi;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一个小组的页面: 小组信息 (头部由子类给出)、用户是否已加入、小组的话题
 */
public abstract class BaseUserGroupActivity extends BizActivity {

    private IndicatorWrapper indicator;
    private ListView listView;
    /**
     * Parallel to the adapter's titles: index i in topics is the topic whose title is row i in the
     * adapter.
     */
    private final List<TopicThread> topics = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_group_activity_user_group);
        indicator = findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(this::reload);
        listView = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, R.layout.biz_group_item_topic, R.id.row_title);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions include the header, so with one header, position 1 maps to topics
            // index 0; the header itself maps to -1 and is ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index >= 0 && index < topics.size()) {
                startActivity(TopicDetailActivity.createIntent(this, topics.get(index).id, "team"));
            }
        });
    }

    protected void addGroupHeaderView(View header) {
        // The header is added before setAdapter, the order ListView requires on older platform
        // versions, and it is added as not selectable.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(adapter);
    }

    protected long getGroupId() {
        // Reads the extra "team_id", giving -1 when it is missing.
        return getIntent().getLongExtra("team_id", -1L);
    }

    /** 小组信息、成员身份与话题 */
    protected void reload() {
        final long groupId = getGroupId();
        indicator.showLoading();
        request(GroupApi.getInstance(this).fetchGroup(groupId), group -> {
            indicator.showContent();
            onGroupLoaded(group);
            // Skips the membership lookup when the subclass already knows the user belongs to this
            // group.
            if (!isMember()) {
                fetchMember(groupId);
            }
            request(GroupApi.getInstance(this).fetchGroupTopics(groupId, 1), page -> {
                // Both lists are cleared together so they stay aligned and a reload does not
                // duplicate topics.
                topics.clear();
                adapter.clear();
                for (TopicThread topic : page.objects) {
                    topics.add(topic);
                    adapter.add(topic.title);
                }
            });
        });
    }

    private void fetchMember(final long groupId) {
        // Looks up the current user's membership record, not one for this group, then compares its
        // team id with groupId.
        GroupApi.getInstance(this).fetchMember(AccountHelper.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Member>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        // A record for another group, or one without a team, counts as not joined.
                        if (member.team != null && member.team.id == groupId) {
                            onMemberLoaded(member);
                        } else {
                            onNotJoined();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // 404: 用户不在任何小组
                        if (isDataError404(error)) {
                            onNotJoined();
                        } else {
                            // Any error other than a 404 shows the retry view.
                            indicator.showFailure();
                        }
                    }
                });
    }

    /**
     * Unlike ForumListActivity.request, success does not switch the indicator; reload does that in
     * the group callback.
     */
    private <T> void request(Observable<T> observable, final Loaded<T> loaded) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        loaded.call(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        indicator.showFailure();
                    }
                });
    }

    private interface Loaded<T> {
        void call(T data);
    }

    /**
     * Called on the main thread with the group, before membership and topics are requested.
     */
    public abstract void onGroupLoaded(Group group);

    public abstract void onMemberLoaded(Member member);

    /**
     * Called when the user's membership is for another group or has no group, or when the lookup
     * returns 404.
     */
    public abstract void onNotJoined();

    /** 已知用户是本组成员时不再查询成员身份 */
    public abstract boolean isMember();
}
