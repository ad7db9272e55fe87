/*
 * Keeps the chosen tags for the tag screen and reacts to its view events. Entering a name asks the
 * model to resolve it to a tag on an IO thread, and the result is added on the main thread. Typing
 * starts a search whose results are kept, so a tapped row position can be mapped back to a tag.
 * Every add checks names for duplicates, and submit posts a copy of the current list as an event.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.presenter.impl;

import android.text.TextUtils;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.studyroom.tagcreate.model.TagCreateModel;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreateCallback;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreateEvent;
import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreatePresenter;
import com.solvilix.bay.biz.studyroom.tagcreate.view.TagCreateView;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选标签: 输入名字回车加一个标签 (同名的不重复加), 输入时列出名字相近的标签, 点一个即加上; 提交时交给写帖页
 */
public class TagCreatePresenterImpl extends BaseMvpPresenter<IMvpModel, IMvpView>
        implements TagCreatePresenter, TagCreateCallback {

    /**
     * Chosen tags in the order they were added, unique by name. Each addition is also passed to
     * the view through view().addTag.
     */
    private final List<StudyRoomTag> tags = new ArrayList<>();
    /**
     * The last search results, in the same order as the names passed to showTags, so a row
     * position from the view indexes this list.
     */
    private final List<StudyRoomTag> searched = new ArrayList<>();
    /**
     * The search in flight, if any. It is cancelled before each new search so that an older,
     * slower reply can't overwrite newer results.
     */
    private Subscription searching;

    @Override
    public void setMvpHost(BizActivity host) {
        setLifecycleProvider(host);
        setContext(host);
    }

    private TagCreateView view() {
        return getView(TagCreateView.class);
    }

    private TagCreateModel model() {
        return (TagCreateModel) getModel();
    }

    @Override
    protected void onAttached() {
        // Makes this presenter the view's listener once the view is attached, so view events reach
        // onTagCreate and the other callbacks.
        view().setEventListener(this);
    }

    @Override
    public void initTags(List<StudyRoomTag> initial) {
        // addTag drops duplicates inside the initial list and names that are already added.
        for (StudyRoomTag tag : initial) {
            addTag(tag);
        }
        view().resetInput();
    }

    private void addTag(StudyRoomTag tag) {
        // Linear scan by name; TextUtils.equals also treats two null names as equal. With [java,
        // kotlin] chosen, adding another tag named java returns without touching the view.
        for (StudyRoomTag t : tags) {
            if (TextUtils.equals(t.name, tag.name)) {
                return;
            }
        }
        tags.add(tag);
        view().addTag(tag.name);
    }

    @Override
    public void onTagCreate(String tagName) {
        // The loading indicator stays up until the model replies. On failure the input is kept and
        // only the message is shown.
        view().showLoading();
        addSubscription(model().loadTag(tagName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<StudyRoomTag>() {
                    @Override
                    public void onSuccess(StudyRoomTag tag) {
                        view().hideLoading();
                        addTag(tag);
                        view().resetInput();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view().hideLoading();
                        view().showMessage(e.getMessage());
                    }
                }));
    }

    @Override
    public void onInputChanged(String text) {
        // Cancelling here means only the reply for the latest text reaches onSuccess.
        if (searching != null) {
            searching.unsubscribe();
        }
        // Blank input such as "  " clears the results instead of searching. Non-blank text is
        // trimmed before it is sent.
        if (TextUtils.isEmpty(text.trim())) {
            searched.clear();
            view().showTags(new ArrayList<String>());
            return;
        }
        searching = model().loadTagList(text.trim()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<StudyRoomTagList>() {
                    @Override
                    public void onSuccess(StudyRoomTagList list) {
                        List<String> names = new ArrayList<>();
                        searched.clear();
                        // A reply with null objects is treated as an empty result.
                        if (list.objects != null) {
                            searched.addAll(list.objects);
                        }
                        for (StudyRoomTag tag : searched) {
                            names.add(tag.name);
                        }
                        view().showTags(names);
                    }

                    // Search failures are ignored, and the previous results stay on screen.
                    @Override
                    public void onFailure(RespException e) {
                    }
                });
        // Registered with addSubscription as well, like the tag request in onTagCreate.
        addSubscription(searching);
    }

    @Override
    public void onSearchItemClick(int position) {
        // Maps the tapped row back to its tag. A name that is already chosen is not added twice,
        // but the input is reset either way.
        addTag(searched.get(position));
        view().resetInput();
    }

    @Override
    public void onTagDelete(String tagName) {
        // Removes only the first tag with that name. Returning right after remove also stops the
        // loop from going on over the changed list. The view is not called here.
        for (StudyRoomTag t : tags) {
            if (TextUtils.equals(t.name, tagName)) {
                tags.remove(t);
                return;
            }
        }
    }

    @Override
    public void submit() {
        // Posts a copy, so later edits to tags don't change the list inside the event.
        EventBusUtils.post(new TagCreateEvent(new ArrayList<>(tags)));
    }

    @Override
    public void cancel() {
        // Cancel only detaches the presenter; no event is posted.
        detach();
    }
}
