/*
 * Tag detail view. It shows a header with the tag's image and description, together with a link to
 * the topic list. A floating post button plays a scale animation from 0.5 to 1, and when the
 * animation ends the presenter is asked to write a post. The share menu item opens a ShareDialog
 * that reads its text and URLs from the current tag at the moment of sharing. setTag must come
 * before createHeaderView for the header to show the tag's image and description.
 */
package com.solvilix.biz.studyroom.discovery.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.studyroom.sdk.StudyRoomShareText;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.utils.ImageUtils;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomTagDetailPresenter;
import com.solvilix.biz.studyroom.discovery.activity.StudyRoomTagTopicListActivity;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomTagDetailView;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.biz.studyroom.share.ui.dialog.ShareDialog;

public class StudyRoomTagDetailViewImpl extends SBMvpView<StudyRoomTagDetailPresenter> implements StudyRoomTagDetailView {

    private Activity activity;
    private RequestManager glideManager;
    private RelativeLayout container;
    private FloatingActionButton postButton;
    /**
     * This single animator is shared by every click, and its end listener is what triggers writing
     * a post.
     */
    private ValueAnimator scaleAnimator;
    private StudyRoomTag tag;
    private ShareDialog shareDialog;

    public StudyRoomTagDetailViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        glideManager = Glide.with(activity);
        container = (RelativeLayout) activity.findViewById(R.id.container);
        // The animated values are used directly as the button's scale, growing it from half size
        // to full size.
        scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        scaleAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // postButton is read only while the animation runs, and that is after the
                        // click listener set below exists, so the field is already assigned.
                        postButton.setScaleX(value);
                        postButton.setScaleY(value);
                    }
                }
        );

        // Android also calls onAnimationEnd when an animation is cancelled, so writePost runs in
        // that case as well.
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getPresenter().writePost();
            }
        });

        postButton = (FloatingActionButton) activity.findViewById(R.id.btn_studyroom_post);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scaleAnimator.start();
            }
        });

        shareDialog = new ShareDialog(getActivity());
        // The provider reads the tag field each time it is asked, so a setTag made after
        // construction is still reflected. With no tag, both share values are null.
        shareDialog.setContentProvider(new ShareDialog.ShareContentProvider() {
            @Override
            public StudyRoomShareText getShareText() {
                return null == tag ? null : tag.shareText;
            }

            @Override
            public ShareUrls getShareUrls() {
                return null == tag ? null : tag.shareUrls;
            }

            @Override
            public Activity getHostActivity() {
                return StudyRoomTagDetailViewImpl.this.getActivity();
            }
        });
    }

    @Override
    public void addContentView(View contentView) {
        container.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.id_indicator;
    }

    @Override
    public View createHeaderView() {
        View header = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_tag_detail_header, null);
        ImageView imageView = (ImageView) header.findViewById(R.id.iv_studyroom_tag_detail_img);
        TextView infoView = (TextView) header.findViewById(R.id.tv_studyroom_tag_detail_info);
        TextView goListView = (TextView) header.findViewById(R.id.tv_studyroom_tag_detail_go_list);
        // The image is fitted to a 1080 by 400 ratio, which is 2.7 to 1.
        ImageUtils.fitAspectRatio(getActivity(), imageView, 1080, 400);
        // With no tag set, the image is left unloaded and the description stays empty, while the
        // topic-list link still works.
        if (null != tag) {
            ImageLoader2.with(glideManager)
                    .into(imageView)
                    .urls(tag.imgUrls)
                    .placeholder(R.drawable.biz_studyroom_bg_studyroom_image_placeholder_w)
                    .start();
            infoView.setText(tag.description);
        }
        goListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().showTopicList();
            }
        });
        return header;
    }

    @Override
    public void setTag(StudyRoomTag tag) {
        // Only the field is stored. A header that was already created is not refreshed, but the
        // share provider sees the new tag.
        this.tag = tag;
    }

    @Override
    public void openTopicList() {
        activity.startActivity(StudyRoomTagTopicListActivity.newIntent(activity));
    }

    /**
     * Inflates the menu that holds the share item and returns true so that it is shown.
     */
    public boolean initToolbarMenu(Toolbar toolbar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_studyroom_tag_detail, menu);
        return true;
    }

    /**
     * Only the share item is handled here; the presenter then calls back showShareDialog.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            getPresenter().share();
            return true;
        }
        return false;
    }

    @Override
    public void showShareDialog() {
        shareDialog.show();
    }

    @Override
    public void openPostWrite(StudyRoomTag tag) {
        Intent intent = StudyRoomPostWriteActivity
                .newIntentWithTag(activity, tag);
        activity.startActivity(intent);
    }
}
