/*
 * Opens a screen listing one user's study-room posts. The user id and nickname come from the
 * intent extras named by EXTRA_ID and EXTRA_NICKNAME; the nickname builds the title, and the id
 * goes to the presenter once it is wired. The presenter is destroyed in onDestroy, after the base
 * class's own teardown.
 */
package com.solvilix.bay.biz.studyroom.userpost.activity;

import android.os.Bundle;

import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.userpost.presenter.UserPostPresenter;
import com.solvilix.bay.biz.studyroom.userpost.presenter.impl.UserPostPresenterImpl;
import com.solvilix.bay.biz.studyroom.userpost.model.impl.StudyRoomUserPostModelImpl;
import com.solvilix.bay.biz.studyroom.userpost.view.impl.StudyRoomUserPostViewImpl;
import com.solvilix.biz.common.BizActivity;

/**
 * 自习室用户文章
 *
 */
public class StudyRoomUserPostActivity extends BizActivity {

    /**
     * Keys a caller uses to pass the user id and display nickname, both read back as strings.
     */
    public static String EXTRA_ID = "ID";
    public static String EXTRA_NICKNAME = "NICKNAME";

    private UserPostPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_studyroom_activity_studyroom_userpost);
        presenter = new UserPostPresenterImpl();
        String id = getIntent().getStringExtra(EXTRA_ID);
        String nickName = getIntent().getStringExtra(EXTRA_NICKNAME);
        // The title is the nickname followed by 的文章, so a nickname X gives "X的文章".
        setTitle(nickName + "的文章");
        StudyRoomUserPostViewImpl view = new StudyRoomUserPostViewImpl(this);
        presenter.setView(view);
        presenter.setModel(new StudyRoomUserPostModelImpl());
        presenter.setMvpHost(getLifecycleProvider());
        // Model, view and host are set before init, and loading starts only after init.
        presenter.init();
        presenter.loadUserPosts(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
