/*
 * Contract for a tag's page presenter. The tag arrives either directly through showTag or by id
 * through loadTag, and the page's actions then act on that tag.
 */
package com.solvilix.biz.studyroom.discovery.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import rx.functions.Action1;

/**
 * 标签页: 标签的图与介绍, 标签下的帖子; 写带这个标签的帖子, 分享, 看全部标签
 */
public interface StudyRoomTagDetailPresenter extends MvpEventListener {

    void bindModel(IMvpModel model);

    void bindView(IMvpView view);

    void bindHost(BizActivity host);

    void attach();

    void detach();

    void showTag(StudyRoomTag tag);

    /** 按 id 取标签, 取到后把名字交给 onTitle */
    void loadTag(String tagId, Action1<String> onTitle);

    /**
     * Uses the tag last passed to showTag; the implementation holds null until then.
     */
    void writePost();

    void showTopicList();

    void share();
}
