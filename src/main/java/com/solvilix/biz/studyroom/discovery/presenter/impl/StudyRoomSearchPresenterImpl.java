/*
 * Runs the search page. loadData creates a post list and a user list, each of which reads the
 * current term on every page request, and places both in the view with posts shown first. search
 * stores a trimmed term and restarts only the list of the selected type. Switching type shows the
 * other list and reloads it with the stored term. Follow and unfollow on user rows go to the API,
 * and the routed study-room service works out the row's new follow status.
 */
package com.solvilix.biz.studyroom.discovery.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.mvp.post.StudyRoomPostRows;
import com.solvilix.biz.studyroom.common.mvp.user.presenter.StudyRoomUserListPresenter;
import com.solvilix.biz.studyroom.common.mvp.user.view.impl.StudyRoomUserListViewImpl;
import com.solvilix.biz.studyroom.discovery.model.StudyRoomDiscoveryModel;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomSearchPresenter;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomSearchView;
import com.solvilix.biz.studyroom.discovery.view.impl.StudyRoomSearchViewImpl;
import com.solvilix.biz.studyroom.sdk.StudyRoomUser;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserList;
import com.solvilix.router.studyroom.StudyRoomService;


import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索页: 帖子与用户两个结果列表, 按选中的类型分页搜索; 没有结果时显示提示, 空的搜索词不搜
 */
public class StudyRoomSearchPresenterImpl extends BindStylePresenter
        implements StudyRoomSearchPresenter, StudyRoomUserListPresenter {

    /**
     * Both lists are created in loadData, so every other method needs loadData to have run first.
     */
    private StudyRoomPostRows postList;
    private StudyRoomUserListViewImpl userList;
    private int type = TYPE_POST;
    /**
     * The last trimmed, non-empty term, or null until the first search. The loaders read it each
     * time a page is requested, not when they were created.
     */
    private String name;

    @Override
    public void loadData() {
        // The view must be a StudyRoomSearchViewImpl here, because its activity is used to build
        // both lists.
        Activity activity = getView(StudyRoomSearchViewImpl.class).getActivity();
        postList = new StudyRoomPostRows(activity);
        postList.loadPages(page -> model().searchPostPage(name, page), this::addSubscription,
                view().getPostEmptyState());
        userList = new StudyRoomUserListViewImpl(activity);
        // User rows report clicks, follow and unfollow back to this presenter.
        userList.bindEventListener(this);
        userList.setLoadingListener(new Results<StudyRoomUserList>() {
            @Override
            public Observable<StudyRoomUserList> createObservable(int page) {
                return model().searchUserList(name, page);
            }

            @Override
            public int getCount(StudyRoomUserList data) {
                // The size of this page and the server's total are handed to the loader on each
                // page.
                return data.objects.size();
            }

            @Override
            public int getTotal(StudyRoomUserList data) {
                return data.total;
            }

            @Override
            public void onLoadMore(StudyRoomUserList data) {
                userList.appendUsers(data.objects);
            }

            @Override
            public void onLoadFirstPage(StudyRoomUserList data) {
                // An empty first page shows the view's user empty state. A non-empty first page
                // hides it, which clears one left by an earlier term.
                if (data.objects.isEmpty()) {
                    userList.setPlaceholderView(view().getUserEmptyState());
                } else {
                    userList.hidePlaceholder();
                }
                userList.setUsers(data.objects);
            }
        });
        // Both result views are placed, and the post list is shown to match the initial TYPE_POST.
        view().showPostView(postList.getRootView());
        view().showUserView(userList.getRootView());
        view().showPostContent();
    }

    @Override
    public void onSearchTypeSelected(int type) {
        this.type = type;
        // Any type other than TYPE_USER shows posts; for example, 0 and 5 both show the post list.
        if (type == TYPE_USER) {
            view().showUserContent();
        } else {
            view().showPostContent();
        }
        // Switching type reloads the newly shown list with the stored term. Before the first
        // search, nothing loads.
        if (!TextUtils.isEmpty(name)) {
            startSearch();
        }
    }

    @Override
    public void search(String name) {
        // A null or blank name returns early and keeps the previous term. For example, "  " trims
        // to "" and is ignored, while " math " is stored as "math".
        if (TextUtils.isEmpty(name == null ? null : name.trim())) {
            return;
        }
        this.name = name.trim();
        startSearch();
    }

    private void startSearch() {
        // Only the list of the selected type reloads. The other list keeps its old results until
        // the type is switched, which reloads it.
        if (type == TYPE_USER) {
            ((LoadingRecyclerView) userList.getRootView().findViewById(R.id.list)).startLoading();
        } else {
            postList.startLoading();
        }
    }

    private StudyRoomDiscoveryModel model() {
        return (StudyRoomDiscoveryModel) getModel();
    }

    private StudyRoomSearchView view() {
        return getView(StudyRoomSearchView.class);
    }

    /**
     * Tapping a row and tapping its avatar both open the user's profile.
     */
    @Override
    public void handleUserClick(StudyRoomUser user) {
        userList.openUserProfile(user);
    }

    @Override
    public void handleAvatarClick(StudyRoomUser user) {
        userList.openUserProfile(user);
    }

    @Override
    public void follow(StudyRoomUser user) {
        change(user, true);
    }

    @Override
    public void unfollow(StudyRoomUser user) {
        change(user, false);
    }

    /**
     * Sends follow or unfollow straight through StudyRoomApi2 rather than the model. On success
     * the routed StudyRoomService turns the old follow status into the new one and the row is
     * redrawn. On failure only a message shows and the user object is left as it was.
     */
    private void change(final StudyRoomUser user, final boolean follow) {
        StudyRoomApi2 api = StudyRoomApi2.getInstance(getContext());
        Observable<JsonElement> request = follow ? api.followUser(user.user.id) : api.unFollowUser(user.user.id);
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // The service is looked up through ARouter on each success.
                        StudyRoomService service = ARouter.getInstance().navigation(StudyRoomService.class);
                        user.followStatus = follow ? service.followSuccess(user.followStatus)
                                : service.unfollowSuccess(user.followStatus);
                        userList.updateUser(user);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        getView(StudyRoomSearchViewImpl.class).showMessage(e.getMessage());
                    }
                }));
    }

    /**
     * Base class for the anonymous user loader. It supplies LoadingListener's subscription hook,
     * so that loader only writes the data callbacks, and every page request is held by this
     * presenter.
     */
    private abstract class Results<T> implements LoadingListener<T> {
        @Override
        public void addSubscription(Subscription subscription) {
            StudyRoomSearchPresenterImpl.this.addSubscription(subscription);
        }
    }
}
