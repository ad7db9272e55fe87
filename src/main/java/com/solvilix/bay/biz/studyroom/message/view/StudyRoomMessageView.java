package com.solvilix.bay.biz.studyroom.message.view;

import com.solvilix.bay.biz.studyroom.message.presenter.StudyRoomMessageActions;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessage;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 消息页: 先列出新消息, 底部一行"查看更早的消息"分页列出全部消息; 回复评论的输入框在底部
 */
public interface StudyRoomMessageView extends IMvpView<StudyRoomMessageActions> {

    void initList();

    /**
     * @return true when Back closed the reply editor
     */
    boolean handleBackPress();

    void showMessages(StudyRoomMessageList messageList);

    void appendMessages(StudyRoomMessageList messageList);

    void showReplyEditor(StudyRoomMessage message, int index);

    void openUserHome(StudyRoomMessage message);

    void openPostDetail(StudyRoomMessage message);

    void showFooter();

    void setLoadingListener(LoadingListener viewListener);

    void finishLoading();

    void performFooterClick();

    void setRootVisible(boolean show);

    void showMessage(String msg);

    /**
     * Loads the earlier messages from their first page (the footer was tapped).
     */
    void startLoading();
}
