/*
 * Runs the post-writing page in one of five modes chosen by editType. start() fills the view from
 * drafts, from the given post, or from content fetched by postId, and sendPost() picks the request
 * that matches the mode. The tag list lives in this presenter; drafts, the post, fetched content,
 * a TagCreateEvent or restored state replace it wholesale, and then the view re-renders it. Drafts
 * are keyed by the starting tag's id and are cleared after a successful mode-1 send or on exit.
 * start() registers with the event bus, and destroy() unregisters.
 */
package com.solvilix.bay.biz.studyroom.postwrite.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.studyroom.postwrite.model.StudyRoomPostWriteModel;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.SendEnabledListener;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.StudyRoomPostWritePresenter;
import com.solvilix.bay.biz.studyroom.postwrite.presenter.StudyRoomPostWritePresenter2;
import com.solvilix.bay.biz.studyroom.postwrite.view.StudyRoomPostWriteView;
import com.solvilix.bay.biz.studyroom.postwrite.widget.ImageItem;
import com.solvilix.bay.biz.studyroom.postwrite.widget.PostContentUtils;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreateEvent;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.studyroom.common.activity.ReloadPostEvent;
import com.solvilix.biz.studyroom.common.activity.UpdatePostEvent;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 写帖: 1 新帖 (带标签或圈子, 有草稿), 2 编辑帖子, 3 转发帖子, 4 按 id 转发, 5 按 id 编辑
 */
public class StudyRoomPostWritePresenterImpl extends BaseMvpPresenter<IMvpModel, IMvpView>
        implements StudyRoomPostWritePresenter, StudyRoomPostWritePresenter2 {

    /**
     * Mode code 1 to 5. Any other value fills nothing in start() and is sent as a new post.
     */
    private final int editType;
    /**
     * Must be non-null for modes 2 and 3. In sendPost it is the repost target whenever it is
     * present.
     */
    private final StudyRoomPost post;
    private StudyRoomPostContent postContent;
    private final StudyRoomTag tag;
    /**
     * In mode 2 this is overwritten with post.id, so updatePost and UpdatePostEvent refer to that
     * post.
     */
    private String postId;
    /**
     * A non-empty value sends the post with submitPostWithId. It may be filled from the room-id
     * draft or from restored state.
     */
    private String classroomId;
    /**
     * Every update replaces this list rather than changing it, so a list obtained earlier from
     * getTags() does not follow later changes.
     */
    private List<StudyRoomTag> tags = new ArrayList<>();
    private SendEnabledListener sendEnabledListener;

    public StudyRoomPostWritePresenterImpl(int editType, StudyRoomPost post, StudyRoomPostContent postContent,
                                           StudyRoomTag tag, String postId, String classroomId) {
        this.editType = editType;
        this.post = post;
        this.postContent = postContent;
        this.tag = tag;
        this.postId = postId;
        this.classroomId = classroomId;
    }

    private StudyRoomPostWriteModel model() {
        return (StudyRoomPostWriteModel) getModel();
    }

    private StudyRoomPostWriteView view() {
        return getView(StudyRoomPostWriteView.class);
    }

    /** 新帖的草稿按标签分开保存 */
    private String draftToken() {
        // All tagless new posts share the same null token.
        return tag == null ? null : tag.id;
    }

    @Override
    public void start() {
        view().setEventListener(this);
        // Registration lets onEventMainThread receive TagCreateEvent; destroy() undoes it.
        EventBusUtils.register(this);
        if (tag != null) {
            // Added before the switch, so modes 2 and 5 may replace it with the post's tags. In
            // mode 1 it is kept, because the tag draft is read only when there is no starting tag.
            tags.add(tag);
        }
        switch (editType) {
            case 1:
                if (tag == null) {
                    // Without a starting tag, the list becomes the tag draft saved under the null
                    // token.
                    tags = model().getTagDraft(null);
                }
                view().setTitle(model().getTitleDraft());
                // A null draft becomes a single empty text item through fromContentString.
                view().showContent(PostContentUtils.fromContentString(model().getContentDraft(draftToken())));
                // A room id given by the caller wins; the draft's room id is used only when none
                // was given.
                if (TextUtils.isEmpty(classroomId) && !TextUtils.isEmpty(model().getRoomIdDraft())) {
                    classroomId = model().getRoomIdDraft();
                }
                break;
            case 2:
                postId = post.id;
                if (post.tags != null) {
                    // Copied from the post now, and replaced again if the fetched content carries
                    // tags.
                    tags = new ArrayList<>(post.tags);
                }
                view().setTitle(post.title);
                loadContent();
                break;
            case 5:
                loadContent();
                break;
            case 3:
                // A repost has no title: the field is hidden, and publishPost takes no title.
                view().setTitleVisible(false);
                view().showRepost(post);
                break;
            case 4:
                view().setTitleVisible(false);
                loadContent();
                break;
        }
        // Renders the tags known so far; loadContent re-renders if fetched content brings tags.
        view().renderTags();
    }

    private void loadContent() {
        request(model().fetchPostContent(postId), new Action1<StudyRoomPostContent>() {
            @Override
            public void call(StudyRoomPostContent content) {
                postContent = content;
                // For a repost by id, the content is re-parsed from JSON as a StudyRoomPost for
                // the repost card. Its title, tags and body are not applied to the editor.
                if (editType == 4) {
                    view().showRepost(Model.fromJson(Model.toJson(content), StudyRoomPost.class));
                    return;
                }
                view().setTitle(content.title);
                if (content.tags != null) {
                    tags = new ArrayList<>(content.tags);
                    view().renderTags();
                }
                view().showContent(PostContentUtils.fromContentString(content.content));
            }
        });
    }

    private <T> void request(Observable<T> observable, final Action1<T> onSuccess) {
        view().showProgress(true);
        // Results arrive on the main thread, so both handlers can update the view.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        view().hideProgress();
                        onSuccess.call(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view().hideProgress();
                        // On failure the message is only shown as a toast and onSuccess is
                        // skipped; a failed send therefore leaves the page open with its content.
                        view().showToast(e.getMessage());
                    }
                }));
    }

    @Override
    public void sendPost(List<ImageItem> content) {
        // toContentString drops blank text and trims lines, so text of only spaces or newlines
        // counts as empty, while any image item is enough to send.
        if (PostContentUtils.toContentString(content).isEmpty()) {
            view().showToast("内容不能为空");
            return;
        }
        List<String> tagIds = new ArrayList<>();
        for (StudyRoomTag t : tags) {
            tagIds.add(t.id);
        }
        String title = view().getTitle();
        Observable<StudyRoomPostContent> send;
        // The mode picks the request: 2 and 5 update postId, 3 and 4 repost, and anything else is
        // a new post, tied to a room when classroomId is non-empty.
        if (editType == 2 || editType == 5) {
            send = model().updatePost(postId, title, content, tagIds);
        } else if (editType == 3 || editType == 4) {
            // Mode 3 reposts the given post; mode 4 has no post and falls back to postId.
            send = model().publishPost(post != null ? post.id : postId, content, tagIds);
        } else if (!TextUtils.isEmpty(classroomId)) {
            send = model().submitPostWithId(title, content, tagIds, classroomId);
        } else {
            send = model().submitPost(title, content, tagIds);
        }
        request(send, new Action1<StudyRoomPostContent>() {
            @Override
            public void call(StudyRoomPostContent sent) {
                if (editType == 1) {
                    // Only a successful mode-1 send clears the drafts here.
                    clearDraft();
                }
                // 打开着的帖子页: 改过的帖子刷新, 新帖与转发重新加载
                EventBusUtils.post(editType == 2 || editType == 5 ? new UpdatePostEvent(postId) : new ReloadPostEvent());
                view().showToast("发布成功");
                // Reached only after a successful send, following the event and the toast.
                view().close();
            }
        });
    }

    private void clearDraft() {
        // The content and tag drafts are cleared for this token only; the title and room-id drafts
        // each have one slot, so they are cleared outright.
        model().clearContentDraft(draftToken());
        model().clearTagDraft(draftToken());
        model().clearTitleDraft();
        model().clearRoomIdDraft();
    }

    @Override
    public void saveDraft(String content, String title) {
        // Saves under the current token, with the tag list as it stands now, including any changes
        // from the tag page.
        model().saveContentDraft(draftToken(), content);
        model().saveTagDraft(draftToken(), tags);
        model().saveTitleDraft(title);
        // A null room id is not saved, so an earlier room-id draft stays in place.
        if (classroomId != null) {
            model().saveRoomIdDraft(classroomId);
        }
    }

    @Override
    public void onExit() {
        // Clears the same four drafts as a successful mode-1 send.
        clearDraft();
    }

    @Override
    public int getWriteType() {
        return editType;
    }

    @Override
    public List<StudyRoomTag> getTags() {
        return tags;
    }

    @Override
    public void onAddTagClick() {
        // The tag page gets the current list; a TagCreateEvent handled below replaces it.
        view().openTagCreate(tags);
    }

    @Override
    public void onAddPictureClick() {
        view().openPictureList();
    }

    @Override
    public void onContentChanged(boolean hasContent) {
        if (sendEnabledListener != null) {
            // Without a listener, the change is dropped.
            sendEnabledListener.onSendEnabledChanged(hasContent);
        }
    }

    /**
     * Event-bus handler, active between start() and destroy(). The event's tags are copied into a
     * new list.
     */
    public void onEventMainThread(TagCreateEvent event) {
        tags = new ArrayList<>(event.tags);
        view().renderTags();
    }

    @Override
    public void setSendEnabledListener(SendEnabledListener listener) {
        this.sendEnabledListener = listener;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Captures the view's current content and title with the tags and room id, so a recreated
        // page can restore them.
        model().putDraftToBundle(outState, view().getContent(), view().getTitle(), tags, classroomId);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        StudyRoomPostWriteModel.StudyRoomPostDraft draft = model().restoreDraftFromBundle(savedInstanceState);
        // Null means nothing was saved, and whatever start() set up is kept.
        if (draft == null) {
            return;
        }
        view().restoreContent(PostContentUtils.fromContentString(draft.content));
        view().setTitle(draft.title);
        // The tags and room id are replaced outright with the saved values, including a saved null
        // room id.
        tags = draft.tags;
        classroomId = draft.roomId;
        view().renderTags();
    }

    @Override
    public boolean handleBackPress() {
        return view().handleBack();
    }

    @Override
    public void destroy() {
        // Unregistering first stops TagCreateEvent delivery before the presenter detaches.
        EventBusUtils.unregister(this);
        detach();
    }
}
