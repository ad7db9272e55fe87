/*
 * Declares what the post-writing screen does for its presenter: show and read back the title and
 * content items, show a repost, open the picture and tag pages, render the tags, show progress and
 * toasts, and close. It also takes the activity's menu, result and Back calls.
 */
package com.solvilix.bay.biz.studyroom.postwrite.view;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.bay.biz.studyroom.postwrite.presenter.StudyRoomPostWritePresenter;
import com.solvilix.bay.biz.studyroom.postwrite.widget.ImageItem;
import com.solvilix.biz.studyroom.sdk.StudyRoomPost;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

public interface StudyRoomPostWriteView extends IMvpView<StudyRoomPostWritePresenter> {

    void onCreate();

    void onDetach();

    boolean inflateMenu(Menu menu);

    boolean onMenuItemSelected(MenuItem menuItem);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * True when the view consumed Back; the presenter's handleBackPress returns it unchanged.
     */
    boolean handleBack();

    void showContent(List<ImageItem> imageItemList);

    void restoreContent(List<ImageItem> imageItemList);

    void showRepost(StudyRoomPost repost);

    void setTitle(String title);

    void setTitleVisible(boolean visible);

    String getTitle();

    String getContent();

    void openPictureList();

    void openTagCreate(List<StudyRoomTag> tags);

    void renderTags();

    void showToast(String toastText);

    void showProgress(boolean addDimming);

    void hideProgress();

    void close();
}
