/*
 * Drives the overlay shown at the end of a video: a replay button, an "all" button, four share
 * buttons and a horizontal list of share items. The constructor looks up every child under
 * video_detail_ending_root in the given activity. It routes clicks from the buttons and list items
 * to the presenter, each guarded against a missing presenter. render applies a whole EndingState
 * at once, and the navigation methods start either the words entrance or another video's detail
 * screen.
 */
package com.solvilix.biz.video.detail.ending.view;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.detail.ending.adapter.EndingShareAdapter;
import com.solvilix.biz.video.detail.ending.presenter.VideoEndingPresenter;
import com.solvilix.biz.video.detail.thiz.activity.VideoDetailActivity;
import com.solvilix.biz.video.misc.activity.VideoWordsEntranceActivity;

public class VideoEndingViewImpl extends SBMvpView<VideoEndingPresenter>
        implements View.OnClickListener, VideoEndingView {

    private View rootView;
    private View replayButton;
    private View shareButton;
    private View moreContainer;
    private View allButton;
    private View qzoneShareButton;
    private View wechatShareButton;
    private View weiboShareButton;
    private View momentsShareButton;
    /**
     * Backs the horizontal RecyclerView; its items come only from render.
     */
    private EndingShareAdapter shareAdapter;

    public VideoEndingViewImpl(Activity activity) {
        super(activity);
        // Every later lookup searches under this root, so the activity's layout must contain it.
        rootView = activity.findViewById(R.id.video_detail_ending_root);
        replayButton = rootView.findViewById(R.id.video_detail_ending_again);
        shareButton = rootView.findViewById(R.id.video_detail_ending_share);
        moreContainer = rootView.findViewById(R.id.video_detail_ending_container_more);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.video_detail_ending_recycler_view);
        allButton = rootView.findViewById(R.id.video_detail_ending_all);
        qzoneShareButton = rootView.findViewById(R.id.video_detail_ending_qzone_share);
        wechatShareButton = rootView.findViewById(R.id.video_detail_ending_wechat_share);
        weiboShareButton = rootView.findViewById(R.id.video_detail_ending_weibo_share);
        momentsShareButton = rootView.findViewById(R.id.video_detail_ending_wechat_moments_share);

        replayButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        qzoneShareButton.setOnClickListener(this);
        wechatShareButton.setOnClickListener(this);
        weiboShareButton.setOnClickListener(this);
        momentsShareButton.setOnClickListener(this);

        shareAdapter = new EndingShareAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(shareAdapter);
        // A list tap reports only the adapter position; the presenter resolves which share item it
        // means.
        shareAdapter.setOnShareItemClickListener(new EndingShareAdapter.OnShareItemClickListener() {
            @Override public void onItemClick(int position) {
                if (getPresenter() != null) {
                    getPresenter().onShareItemClicked(position);
                }
            }
        });
    }

    /**
     * Every visibility is recomputed from the state, so each call fully replaces the previous look
     * rather than patching it.
     */
    @Override public void render(EndingState state) {
        if (state.showMore) {
            moreContainer.setVisibility(View.VISIBLE);
        } else {
            moreContainer.setVisibility(View.GONE);
        }
        // The general share button shows when at least one of the four targets is enabled, e.g.
        // showWechat alone still shows it; with all four false it is hidden.
        if (state.showQzone || state.showWeibo | state.showWechat || state.showMoments) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        qzoneShareButton.setVisibility(state.showQzone ? View.VISIBLE : View.GONE);
        wechatShareButton.setVisibility(state.showWechat ? View.VISIBLE : View.GONE);
        weiboShareButton.setVisibility(state.showWeibo ? View.VISIBLE : View.GONE);
        momentsShareButton.setVisibility(state.showMoments ? View.VISIBLE : View.GONE);
        // The adapter receives the item list on every render.
        shareAdapter.setItems(state.items);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    @Override public void setRootVisible(boolean shine) {
        rootView.setVisibility(shine ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes an empty string as the argument to newIntent.
     */
    @Override public void openWordsEntrance() {
        getContext().startActivity(VideoWordsEntranceActivity.newIntent(getContext(), ""));
    }

    @Override public void openVideoDetail(String videoId) {
        getContext().startActivity(VideoDetailActivity.createIntent(getContext(), videoId));
    }

    /**
     * Share buttons are left as they are, and a later render shows the more container again if
     * state.showMore is true.
     */
    @Override public void showReplay() {
        replayButton.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatch compares view references, not ids, so only the exact views registered in the
        // constructor match; any other view gets tracking alone.
        if (v == allButton) {
            if (getPresenter() != null) {
                getPresenter().onAllClicked();
            }
        } else if (v == replayButton) {
            if (getPresenter() != null) {
                getPresenter().onReplayClicked();
            }
        } else if (v == qzoneShareButton) {
            if (getPresenter() != null) {
                getPresenter().onQzoneShareClicked();
            }
        } else if (v == momentsShareButton) {
            if (getPresenter() != null) {
                getPresenter().onMomentsShareClicked();
            }
        } else if (v == weiboShareButton) {
            if (getPresenter() != null) {
                getPresenter().onWeiboShareClicked();
            }
        } else if (v == wechatShareButton) {
            if (getPresenter() != null) {
                getPresenter().onWechatShareClicked();
            }
        }
        // Tracked for every click, whether or not a branch handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
