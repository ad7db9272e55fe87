/*
 * Shows a study room's user list in the base list view's recycler view and sends row taps to a
 * StudyRoomUserListPresenter. initList creates the StudyRoomUserAdapter and attaches it to the
 * recycler view, and the constructor then gives the adapter the listener field. The listener's
 * handlers cast getPresenter() and call into the presenter. The presenter drives the view back
 * through setUsers, appendUsers, updateUser, the loading calls and the placeholder calls, and
 * openUserProfile routes to the profile screen.
 */
package com.solvilix.biz.studyroom.common.mvp.user.view.impl;

import android.app.Activity;

import com.solvilix.biz.studyroom.sdk.StudyRoomUser;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomBaseListView;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import com.solvilix.biz.studyroom.common.mvp.user.adapter.StudyRoomUserAdapter;
import com.solvilix.biz.studyroom.common.mvp.user.presenter.StudyRoomUserListPresenter;
import com.solvilix.biz.studyroom.common.mvp.user.view.StudyRoomUserListView;
import com.solvilix.router.Router;
import com.solvilix.router.accountuser.AccountUserLauncher;
import com.solvilix.tools.mvp.MvpEventListener;

import java.util.List;

/**
 * Desc: 小组用户列表
 */
public class StudyRoomUserListViewImpl extends StudyRoomBaseListView implements StudyRoomUserListView {
    /**
     * Set only by initList and given no initializer, so the constructor's use of it depends on
     * initList having already run.
     */
    private StudyRoomUserAdapter adapter;

    /**
     * Forwards adapter clicks to the bound presenter; each handler casts getPresenter(), so
     * the listener must be a StudyRoomUserListPresenter before any click arrives.
     */
    private StudyRoomUserAdapter.StudyRoomUserAdapterListener listener =
            new StudyRoomUserAdapter.StudyRoomUserAdapterListener() {
                @Override
                public void onUserIdClicked(int userId) {

                }

                @Override
                public void onUserClicked(StudyRoomUser user) {
                    StudyRoomUserListPresenter p = (StudyRoomUserListPresenter) getPresenter();
                    p.handleUserClick(user);
                }

                @Override
                public void onAvatarClicked(StudyRoomUser user) {
                    StudyRoomUserListPresenter p = (StudyRoomUserListPresenter) getPresenter();
                    p.handleAvatarClick(user);
                }

                @Override
                public void onFollowClicked(StudyRoomUser user) {
                    // follow or unfollow depending on the current follow status
                    switch (user.followStatus) {
                        // Status 0 or 3 leads to follow and 1 or 2 to unfollow; for any other
                        // value the tap does nothing.
                        case 0:
                        case 3:
                            ((StudyRoomUserListPresenter) getPresenter()).follow(user);
                            break;
                        case 1:
                        case 2:
                            ((StudyRoomUserListPresenter) getPresenter()).unfollow(user);
                            break;
                        default:
                            break;
                    }
                }

            };

    @Override
    public void setEventListener(MvpEventListener listener) {
        // Any listener that is not a StudyRoomUserListPresenter throws ClassCastException here,
        // which keeps the casts in the click handlers valid.
        StudyRoomUserListPresenter p = (StudyRoomUserListPresenter) listener;
        this.bindEventListener(p);
    }

    public StudyRoomUserListViewImpl(Activity activity) {
        super(activity);
        // Field initializers run after super returns, so the listener field is non-null by this
        // point.
        this.adapter.setListener(this.listener);
    }

    @Override
    public void initList() {
        this.adapter = new StudyRoomUserAdapter(this.activity);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void bindEventListener(StudyRoomUserListPresenter presenter) {
        super.setEventListener(presenter);
    }

    public void setUsers(List<StudyRoomUser> users) {
        this.adapter.setData(users);
    }

    public void appendUsers(List<StudyRoomUser> users) {
        // Adds to the end of the adapter's data instead of replacing it as setUsers does.
        this.adapter.appendData(users);
    }

    @Override
    public void updateUser(StudyRoomUser user) {
        this.adapter.updateItem(user);
    }

    @Override
    public void openUserProfile(StudyRoomUser user) {
        // Opens the profile with the nested user's id, found through the router's
        // AccountUserLauncher service.
        Router.getService(AccountUserLauncher.class).startProfileActivity(this.activity, user.user.id);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.recyclerView.setListener(listener);
    }

    public void stopRefresh() {
        // Ends the recycler view's loading state and pairs with the callbacks given to
        // setLoadingListener.
        this.recyclerView.finishLoading();
    }

    public void setPlaceholderView(StudyRoomEmptyState placeholder) {
        this.background.show(placeholder);
    }

    public void hidePlaceholder() {
        this.background.hide();
    }
}
