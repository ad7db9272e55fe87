/*
 * Presents one user's followers or followings. loadData stores the user id and type, puts a user
 * list in the view and starts it. This class acts both as the list's page loader and as the
 * receiver of its row events. Each page request goes to the model according to type. The first
 * page replaces the rows and shows an empty message that fits the type, and later pages are
 * appended. Follow and unfollow go through the model, and the routed service turns the old follow
 * status into the new one.
 */
package com.solvilix.biz.studyroom.followlist.presenter.impl;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.biz.studyroom.common.mvp.user.presenter.StudyRoomUserListPresenter;
import com.solvilix.biz.studyroom.common.mvp.user.view.impl.StudyRoomUserListViewImpl;
import com.solvilix.biz.studyroom.followlist.model.StudyRoomFollowListModel;
import com.solvilix.biz.studyroom.followlist.presenter.StudyRoomFollowListPresenter;
import com.solvilix.biz.studyroom.followlist.view.impl.StudyRoomFollowListViewImpl;
import com.solvilix.biz.studyroom.sdk.StudyRoomUser;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;
import com.solvilix.router.studyroom.StudyRoomService;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 关注与粉丝列表: 列表分页加载, 空列表显示提示; 关注、取消关注后按服务换算该用户的关注状态
 */
public class StudyRoomFollowListPresenterImpl extends BaseMvpPresenter<IMvpModel, IMvpView>
        implements StudyRoomFollowListPresenter, StudyRoomUserListPresenter,
        LoadingListener<StudyRoomUserList> {

    /**
     * Created by loadData; every callback below needs it.
     */
    private StudyRoomUserListViewImpl listView;
    private String id;
    private int type;

    @Override
    public void setEventListener(MvpEventListener listener) {
    }

    @Override
    public void loadData(String id, int type) {
        // Stored first, because createObservable reads both on every page.
        this.id = id;
        this.type = type;
        // The view must be a StudyRoomFollowListViewImpl, both for its activity and for error
        // messages.
        StudyRoomFollowListViewImpl view = getView(StudyRoomFollowListViewImpl.class);
        listView = new StudyRoomUserListViewImpl(view.getActivity());
        listView.bindEventListener(this);
        // The list is added to the page and given its loader before loading starts.
        view.addContentView(listView.getRootView());
        listView.setLoadingListener(this);
        ((LoadingRecyclerView) listView.getRootView().findViewById(R.id.list)).startLoading();
    }

    @Override
    public void destroy() {
        detach();
    }

    private StudyRoomFollowListModel model() {
        return (StudyRoomFollowListModel) getModel();
    }

    @Override
    public Observable<StudyRoomUserList> createObservable(int page) {
        // Only TYPE_FOLLOWERS loads followers, so type 1 and type 0 both load followings. The page
        // number is passed as the offset.
        return type == TYPE_FOLLOWERS ? model().loadFollowers(id, page) : model().loadFollowings(id, page);
    }

    @Override
    public int getCount(StudyRoomUserList data) {
        // The size of this page and the server's total, as the loader asks for them.
        return data.objects.size();
    }

    @Override
    public int getTotal(StudyRoomUserList data) {
        return data.total;
    }

    @Override
    public void onLoadFirstPage(StudyRoomUserList data) {
        // An empty first page gets a placeholder with the no-followers or no-followings text,
        // chosen by type, and an empty third text. Otherwise the placeholder is hidden, which
        // clears one left by an earlier load.
        if (data.objects.isEmpty()) {
            Activity activity = getView(StudyRoomFollowListViewImpl.class).getActivity();
            listView.setPlaceholderView(new StudyRoomEmptyState(R.drawable.biz_studyroom_icon_empty_list,
                    activity.getString(type == TYPE_FOLLOWERS ? R.string.biz_studyroom_no_followers : R.string.biz_studyroom_no_followings), ""));
        } else {
            listView.hidePlaceholder();
        }
        // Replaces the rows with this page's users.
        listView.setUsers(data.objects);
    }

    @Override
    public void onLoadMore(StudyRoomUserList data) {
        // Later pages are appended after the existing rows.
        listView.appendUsers(data.objects);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // LoadingListener's hook, forwarded to the base presenter so that it holds the page
        // requests.
        super.addSubscription(subscription);
    }

    @Override
    public void handleUserClick(StudyRoomUser user) {
        // Tapping a row and tapping its avatar both open the user's profile.
        listView.openUserProfile(user);
    }

    @Override
    public void handleAvatarClick(StudyRoomUser user) {
        listView.openUserProfile(user);
    }

    @Override
    public void follow(final StudyRoomUser user) {
        change(user, true);
    }

    @Override
    public void unfollow(StudyRoomUser user) {
        change(user, false);
    }

    /**
     * On success the service converts the current follow status and the row is redrawn. On failure
     * only a message shows and the user object is unchanged.
     */
    private void change(final StudyRoomUser user, final boolean follow) {
        StudyRoomFollowListModel model = model();
        Observable<JsonElement> request = follow ? model.followUser(user.user.id) : model.unfollowUser(user.user.id);
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // The service is looked up through ARouter on each success.
                        StudyRoomService service = ARouter.getInstance().navigation(StudyRoomService.class);
                        user.followStatus = follow ? service.followSuccess(user.followStatus)
                                : service.unfollowSuccess(user.followStatus);
                        listView.updateUser(user);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        getView(StudyRoomFollowListViewImpl.class).showMessage(e.getMessage());
                    }
                }));
    }
}
