/*
 * Drives the study-room message page. load() fetches page 1 of the new messages: if there are any,
 * it shows them, records their ids and shows the footer; if there are none, it has the view click
 * the footer at once. The footer starts the view's paging loader over the earlier messages, which
 * start() must already have installed; that loader either replaces the list or appends below the
 * new messages, depending on hasNew. Replies go through the model and report success through the
 * caller's callback. On Back, the recorded ids are sent once to be marked read.
 */
package com.solvilix.bay.biz.studyroom.message.presenter.impl;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.studyroom.message.model.StudyRoomMessageModel;
import com.solvilix.bay.biz.studyroom.message.presenter.StudyRoomMessageActions;
import com.solvilix.bay.biz.studyroom.message.presenter.StudyRoomMessagePresenter;
import com.solvilix.bay.biz.studyroom.message.view.StudyRoomMessageView;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.studyroom.common.activity.StudyRoomWebPageActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomComment;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessage;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息页: 先列出新消息 (没有时直接列出更早的), 底部一行点开后分页接上更早的消息; 回复评论;
 * 离开时把看过的新消息标为已读.
 */
public class StudyRoomMessagePresenterImpl extends BaseMvpPresenter<StudyRoomMessageModel, IMvpView>
        implements StudyRoomMessagePresenter, StudyRoomMessageActions {

    /**
     * Holds the ids of the new messages listed by load(). Duplicates are not filtered, and the
     * list is emptied in onBackPressed once the ids are sent.
     */
    private final List<String> unreadIds = new ArrayList<>();
    /**
     * Set once load() shows new messages. After that, the loader's first page of earlier messages
     * is appended below them instead of replacing the list.
     */
    private boolean hasNew;

    private StudyRoomMessageView view() {
        return getView(StudyRoomMessageView.class);
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, so the
     * handlers may update the view directly.
     */
    private <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setView(IMvpView view) {
        super.setView(view);
        // Makes this presenter the receiver of the view's clicks and reply sends. The warning is
        // suppressed because IMvpView is used as a raw type here.
        view.setEventListener(this);
    }

    @Override
    public void setLifecycleProvider(BizActivity host) {
        super.setLifecycleProvider(host);
        // The host activity also becomes the context that onLinkClick uses to open the web page.
        setContext(host);
    }

    @Override
    public void start() {
        init();
        view().setLoadingListener(new LoadingListener<StudyRoomMessageList>() {
            @Override
            public void addSubscription(Subscription subscription) {
                StudyRoomMessagePresenterImpl.this.addSubscription(subscription);
            }

            @Override
            public Observable<StudyRoomMessageList> createObservable(int next) {
                // Pages of earlier messages come from the non-new query (isNew false). next is the
                // page number the loader asks for.
                return getModel().fetchMessages(false, next);
            }

            @Override
            public int getCount(StudyRoomMessageList data) {
                // A null list counts as 0 items, so the loader can still compare the count against
                // data.total.
                return data.objects == null ? 0 : data.objects.size();
            }

            @Override
            public int getTotal(StudyRoomMessageList data) {
                return data.total;
            }

            @Override
            public void onLoadMore(StudyRoomMessageList data) {
                view().appendMessages(data);
            }

            @Override
            public void onLoadFirstPage(StudyRoomMessageList data) {
                // the earlier messages follow the new ones
                if (hasNew) {
                    view().appendMessages(data);
                } else {
                    view().showMessages(data);
                }
                // Making the root visible here covers the path where load() found no new messages
                // and never showed it.
                view().setRootVisible(true);
            }
        });
    }

    @Override
    public void load() {
        // Only page 1 of the new messages is requested; the new messages are not paged.
        addSubscription(io(getModel().fetchMessages(true, 1)).subscribe(new SBRespHandler<StudyRoomMessageList>() {
            @Override
            public void onSuccess(StudyRoomMessageList list) {
                if (list.objects == null || list.objects.isEmpty()) {
                    // With no new messages, the code goes straight to the earlier ones as if the
                    // footer had been tapped. The root becomes visible only when the loader's
                    // first page arrives.
                    view().performFooterClick();
                    return;
                }
                // Set before showMessages, so a later first page of earlier messages is appended
                // after these.
                hasNew = true;
                for (StudyRoomMessage message : list.objects) {
                    unreadIds.add(message.id);
                }
                view().showMessages(list);
                // The footer lets the user page on into the earlier messages.
                view().showFooter();
                view().setRootVisible(true);
            }

            @Override
            public void onFailure(RespException e) {
                // A failure only shows the error text; the root is not made visible on this path.
                view().showMessage(e.getMessage());
            }
        }));
    }

    @Override
    public void onFooterClick() {
        // Starts the loader installed in start(); its pages arrive in onLoadFirstPage, then in
        // onLoadMore.
        view().startLoading();
    }

    @Override
    public void onUserClick(StudyRoomMessage message) {
        view().openUserHome(message);
    }

    @Override
    public void onPostClick(StudyRoomMessage message) {
        view().openPostDetail(message);
    }

    @Override
    public void onReplyClick(StudyRoomMessage message, int position) {
        view().showReplyEditor(message, position);
    }

    @Override
    public void onLinkClick(String uri) {
        // Uses the context set in setLifecycleProvider, so that call must come first.
        getContext().startActivity(StudyRoomWebPageActivity.createIntent(getContext(), uri));
    }

    @Override
    public void sendReply(StudyRoomMessage target, String content, final SendCallback callback) {
        // A message without both a post and a comment cannot be replied to. The method returns
        // silently, and the callback never runs.
        if (target == null || target.post == null || target.comment == null) {
            return;
        }
        // Blank means empty or whitespace only. Any other content is sent trimmed; for example, "
        // hi " is sent as "hi".
        if (StringUtils.isBlank(content)) {
            view().showMessage("回复不能为空");
            return;
        }
        addSubscription(io(getModel().replyComment(target.post.id, target.comment.id, content.trim()))
                .subscribe(new SBRespHandler<StudyRoomComment>() {
                    @Override
                    public void onSuccess(StudyRoomComment comment) {
                        view().showMessage("回复成功");
                        // The callback runs only on success, on the main thread, after the toast.
                        // On failure the caller hears nothing beyond the toast.
                        callback.onSent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view().showMessage(e.getMessage());
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // No new messages were shown, or their ids were already sent, so no request is made.
        if (unreadIds.isEmpty()) {
            return;
        }
        // not tied to the page: the page may close right after
        getModel().readMessages(new ArrayList<>(unreadIds)).subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<JsonElement>() {
                });
        // The request was given a copy, so clearing here does not empty what it sends. The ids are
        // cleared without waiting for the reply, so a failed request is not repeated on the next
        // Back.
        unreadIds.clear();
    }

    @Override
    public void destroy() {
        detach();
    }
}
