/*
 * Calls the tag presenter makes on the screen: add a tag by name, clear the input, show search
 * result names, show or hide loading, and show a message. Events come back through
 * TagCreateCallback.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.view;

import com.solvilix.bay.biz.studyroom.tagcreate.presenter.TagCreateCallback;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

public interface TagCreateView extends IMvpView<TagCreateCallback> {

    void addTag(String tag);

    void resetInput();

    void showTags(List<String> tags);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
