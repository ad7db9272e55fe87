/*
 * Shows the detail screen for one tag. setTag stores the tag, createHeader fills a header with its
 * images and description, and views added later fill the container. Tapping the floating post
 * button runs a grow animation from half to full scale, and the presenter is asked to write a post
 * only once that animation ends; openPostWrite then starts the editor with the tag. The header's
 * list link goes through the presenter to openTopicList, and the toolbar share item hands its view
 * to the presenter's share.
 */
package com.solvilix.bay.biz.studyroom.discovery.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.utils.ImageSizeUtils;
import com.solvilix.bay.biz.studyroom.discovery.activity.StudyRoomTagTopicListActivity;
import com.solvilix.bay.biz.studyroom.discovery.presenter.contract.StudyRoomTagDetailPresenter;
import com.solvilix.bay.biz.studyroom.discovery.view.StudyRoomTagDetailView;
import com.solvilix.bay.biz.studyroom.postwrite.activity.StudyRoomPostWriteActivity;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

public class StudyRoomTagDetailViewImpl extends SBMvpView<StudyRoomTagDetailPresenter> implements StudyRoomTagDetailView {

    private Activity activity;
    private RelativeLayout container;
    private StudyRoomTag tag;

    private ValueAnimator scaleAnimator;
    private FloatingActionButton postButton;

    private RequestManager glide;

    public StudyRoomTagDetailViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;

        // One Glide request manager, tied to this activity and reused for the header image load.
        this.glide = Glide.with(activity);

        container = (RelativeLayout) activity.findViewById(R.id.container);

        // The post button grows back from half size, then the presenter opens the editor.
        scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        // This reads postButton, which is assigned after the listener is registered; it is set
        // before any click can start the animator.
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                postButton.setScaleX(value);
                postButton.setScaleY(value);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The presenter is reached only here, after the scale-up finishes, not directly
                // from the click.
                getPresenter().writePost();
            }
        });
        postButton = (FloatingActionButton) this.activity.findViewById(R.id.btn_studyroom_post);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                scaleAnimator.start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void addView(View view) {
        container.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View createHeader() {
        final View header = LayoutInflater.from(activity).inflate(R.layout.biz_studyroom_layout_studyroom_tag_detail_header, null);
        ImageView imageView = (ImageView) header.findViewById(R.id.iv_studyroom_tag_detail_img);
        TextView infoView = (TextView) header.findViewById(R.id.tv_studyroom_tag_detail_info);
        TextView goListView = (TextView) header.findViewById(R.id.tv_studyroom_tag_detail_go_list);
        // The image view and the pair 1080 and 400 go to ImageSizeUtils before the load is
        // started.
        ImageSizeUtils.adjustSize(getActivity(), imageView, 1080, 400);
        // setTag must be called before createHeader. With no tag, the image and description stay
        // unset, but the list link is still wired.
        if (tag != null) {
            ImageLoader2.with(glide)
                    .into(imageView)
                    .urls(tag.imgUrls).placeholder(R.drawable.biz_studyroom_bg_studyroom_image_placeholder_w)
                    .start();
            infoView.setText(tag.description);
        }
        goListView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getPresenter().showTopicList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return header;
    }

    @Override
    protected int getIndicatorId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void setTag(StudyRoomTag tag) {
        this.tag = tag;
    }

    @Override
    public void openTopicList() {
        activity.startActivity(StudyRoomTagTopicListActivity.newIntent(activity));
    }

    /**
     * Inflates the tag detail menu. Unlike the discovery screen, no item is tinted and the toolbar
     * is unused.
     */
    public boolean initToolbarMenu(Toolbar toolbar, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.biz_studyroom_actionbar_studyroom_tag_detail, menu);
        return true;
    }

    /**
     * Returns true only for share, leaving other items for the caller.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.share) {
            // Gives the presenter the share item's view, found in the activity by the same id.
            getPresenter().share(activity.findViewById(R.id.share));
            return true;
        }
        return false;
    }

    @Override
    public void openPostWrite(StudyRoomTag tag) {
        // Uses the tag argument, not the stored tag field.
        Intent intent = StudyRoomPostWriteActivity.newIntentWithTag(activity, tag);
        activity.startActivity(intent);
    }
}
