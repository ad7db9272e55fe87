/*
 * Operations the tag screen calls on its presenter: wiring the model, view and host activity,
 * startup, seeding the initial tags, then submitting or cancelling.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

public interface TagCreatePresenter {

    void setModel(IMvpModel model);

    void setView(IMvpView view);

    void setMvpHost(BizActivity host);

    void init();

    void initTags(List<StudyRoomTag> tags);

    /** 把选好的标签交给写帖页 */
    void submit();

    void cancel();
}
