/*
 * Runs the video detail screen: it fetches one program, then fills the header, the intro page
 * (IntroPresenterImpl) and the ending overlay (VideoEndingPresenterImpl) with it. It also loads
 * the first page of the program list for the recommend tab and the ending overlay. The two child
 * presenters are created in onAttached, before loadProgram, because showProgram hands the program
 * to both. The playback position field is shared state: progress updates write it, play starts
 * from it, and completion or replay set it to 0. Playback asks once about mobile data, locks the
 * app bar while playing, and shows the ending when the video completes.
 */
package com.solvilix.biz.video.detail.thiz.presenter;

import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.video.detail.comment.model.CommentModelImpl;
import com.solvilix.biz.video.detail.ending.adapter.EndingShareAdapter;
import com.solvilix.biz.video.detail.ending.model.VideoEndingModelImpl;
import com.solvilix.biz.video.detail.ending.presenter.VideoEndingPresenterImpl;
import com.solvilix.biz.video.detail.ending.view.VideoEndingViewImpl;
import com.solvilix.biz.video.detail.introduction.presenter.IntroPresenterImpl;
import com.solvilix.biz.video.detail.introduction.view.IntroViewImpl;
import com.solvilix.biz.video.detail.thiz.view.VideoDetailView;
import com.solvilix.biz.video.http.VideoApi;
import com.solvilix.biz.video.sdk.Program;
import com.solvilix.biz.video.sdk.ProgramPage;
import com.solvilix.tools.media.MediaItem;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.ArrayList;
import java.util.List;

import network.NetworkUtils;
import privacy.mvp.PrivacyPresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频详情页: 取节目 (GET api/v2/vw/programs/{id}/) 给头部、"视频档案" 页 (IntroPresenterImpl) 和结尾页
 * (VideoEndingPresenterImpl); 其他节目 (节目列表第一页, 除去这一期) 是 "为你推荐" 与结尾页的 "更多".
 * 播放前不在 wifi 时先问; 播放时折叠栏不能收起, 播完盖上结尾页
 */
public class VideoDetailPresenterImpl extends PrivacyPresenter<IMvpModel, VideoDetailView> implements VideoDetailPresenter {

    /**
     * Page size for the recommendation request; after the current program is filtered out, at most
     * 10 others remain, or 9 if the current one is on that page.
     */
    private static final int OTHER_PROGRAMS = 10;

    private final String videoId;
    private VideoDetailView view;
    private IntroPresenterImpl introPresenter;
    private VideoEndingPresenterImpl endingPresenter;
    private EndingShareAdapter recommendAdapter;
    private Program program;
    /**
     * Resume point for play, written by onMediaProgress; 0 means start from the beginning.
     */
    private long position;
    /**
     * Once the user accepts mobile-data playback it stays accepted for the lifetime of this
     * presenter.
     */
    private boolean mobilePlayConfirmed;
    /**
     * -1 cannot be a real height, so the first offset report always passes the change check.
     */
    private int lastAppBarHeight = -1;
    private int lastAppBarOffset;

    public VideoDetailPresenterImpl(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected void onAttached() {
        view = getView(VideoDetailView.class);

        introPresenter = new IntroPresenterImpl();
        introPresenter.setContext(getContext());
        introPresenter.setModel(createModel(CommentModelImpl.class));
        introPresenter.setView(createView(IntroViewImpl.class));
        introPresenter.init();

        // The ending's replay action resets the position and plays again.
        endingPresenter = new VideoEndingPresenterImpl(this::replay);
        endingPresenter.setContext(getContext());
        endingPresenter.setModel(createModel(VideoEndingModelImpl.class));
        endingPresenter.setView(createView(VideoEndingViewImpl.class));
        endingPresenter.init();

        recommendAdapter = new EndingShareAdapter(getContext());
        // Taps on recommendation rows go to the ending presenter's share-item handler.
        recommendAdapter.setOnShareItemClickListener(endingPresenter::onShareItemClicked);

        view.setEventListener(this);
        view.addAppBarOffsetListener();
        view.initMediaPlayer();
        view.setCoverVisible(true);
        loadProgram();
    }

    @Override
    protected void onDetached() {
        view.releaseVideo();
        introPresenter.detach();
        endingPresenter.detach();
    }

    /**
     * Also serves as the retry action on failure.
     */
    private void loadProgram() {
        view.showProgress(false);
        addSubscription(VideoApi.getInstance(getContext()).fetchProgram(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<Program>() {
                    @Override
                    public void onSuccess(Program data) {
                        view.hideProgress();
                        view.showContent();
                        showProgram(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure the enter transition is started here, since no cover will
                        // load to start it.
                        view.hideProgress();
                        view.showError();
                        view.showUserInfo(() -> loadProgram());
                        view.showMessage(e.getMessage());
                        view.startEnterTransition();
                    }
                }));
    }

    private void showProgram(Program data) {
        program = data;
        VideoDetailView.VideoDetailInfo info = new VideoDetailView.VideoDetailInfo();
        info.title = data.titleCn;
        // Uses the first image as the cover, or null when the list is missing or empty.
        info.coverUrl = data.imageUrls == null || data.imageUrls.isEmpty() ? null : data.imageUrls.get(0);
        view.showVideoInfo(info);
        introPresenter.setProgram(data);
        endingPresenter.setProgram(data);
        addSubscription(VideoApi.getInstance(getContext()).fetchProgramList(1, OTHER_PROGRAMS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ProgramPage>() {
                    @Override
                    public void onSuccess(ProgramPage page) {
                        List<ProgramPage.ProgramPageItem> others = new ArrayList<>();
                        for (ProgramPage.ProgramPageItem item : page.objects) {
                            // The program being shown is removed from its own recommendations.
                            if (!item.id.equals(program.id)) {
                                others.add(item);
                            }
                        }
                        endingPresenter.setItems(others);
                        recommendAdapter.setItems(others);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // 没有推荐: 结尾页只给重播
                    }
                }));
    }

    private void play() {
        // Without any video URL, a message is shown and nothing changes.
        if (program.videoUrls == null || program.videoUrls.isEmpty()) {
            view.showMessage("视频暂时无法播放");
            return;
        }
        // The ending is hidden and the cover removed before playback, and the app bar is locked so
        // it cannot collapse over the player.
        endingPresenter.hideEnding();
        view.setCoverVisible(false);
        view.disableAppBarScroll();
        view.playVideo(new MediaItem.MediaItemBuilder()
                .setUrls(program.videoUrls)
                .setSubtitle(program.subtitleContent)
                .build(), position);
    }

    /**
     * Starts from 0 regardless of the saved position.
     */
    private void replay() {
        position = 0;
        play();
    }

    /**
     * 页面离开前台: 正在放的视频停下
     */
    public void onPagePaused() {
        if (view.isVideoPlaying()) {
            view.pauseVideo();
        }
    }

    public boolean onBackPressed() {
        return view.handleBackPressed();
    }

    public void onPrepareOptionsMenu(Menu menu) {
        view.tintMenuIcons(menu);
    }

    public void onShareClicked() {
        endingPresenter.shareToWechat(false);
    }

    @Override
    public void onAppBarOffsetChanged(int appBarHeight, int offset) {
        // 折叠栏每次布局都报位移; 位置没变就不再挪输入框 (挪了又会布局)
        if (appBarHeight == lastAppBarHeight && offset == lastAppBarOffset) {
            return;
        }
        lastAppBarHeight = appBarHeight;
        lastAppBarOffset = offset;
        // Passes the status-bar height as the extra offset for the comment input.
        introPresenter.updateInputOffset(appBarHeight, offset, view.getStatusBarHeight());
    }

    @Override
    public void handleFullScreenChanged(boolean fullScreen) {
        if (fullScreen) {
            view.enterFullScreen();
        } else {
            view.exitFullScreen();
            view.setToolbarVisible(true);
        }
        // Tabs are hidden in full screen and shown again on exit; the toolbar is forced visible on
        // exit.
        view.setTabsVisible(!fullScreen);
    }

    @Override
    public void onControllerVisibilityChanged(int visibility) {
        // 全屏时标题栏跟着控制栏显隐
        if (view.isInFullScreen()) {
            view.setToolbarVisible(visibility == View.VISIBLE);
        }
    }

    @Override
    public void onSeek(long position) {
        view.seekVideoTo(position);
    }

    @Override
    public void onPlayClicked() {
        // Taps before the program has loaded are ignored.
        if (program == null) {
            return;
        }
        // A paused video resumes without the network check; only a fresh start goes through it.
        // Example: on mobile data, the first play shows the prompt, but resuming a paused video
        // does not.
        if (view.isVideoPaused()) {
            view.disableAppBarScroll();
            view.resumeVideo();
            return;
        }
        if (!mobilePlayConfirmed && !NetworkUtils.isWifiConnected()) {
            view.showMobileNetworkDialog();
            return;
        }
        play();
    }

    @Override
    public void onPauseClicked() {
        view.pauseVideo();
        // Unlocks the app bar so the page can scroll while paused.
        view.enableAppBarScroll();
    }

    @Override
    public void onCnSubtitleToggled(boolean checked) {
        view.setCnSubtitleVisible(checked);
    }

    @Override
    public void onEnSubtitleToggled(boolean checked) {
        view.setEnSubtitleVisible(checked);
    }

    @Override
    public void onFullScreenToggled(boolean checked) {
        // Goes through the view, which is expected to report back through handleFullScreenChanged.
        view.switchFullScreen(checked);
    }

    @Override
    public void onCurtainClicked() {
        // 出错后点幕布: 从停下的地方重新放
        if (program != null) {
            play();
        }
    }

    @Override
    public void onMobileNetworkPlayCanceled() {
        // 不放: 封面留着
    }

    @Override
    public void onMobileNetworkPlayConfirmed() {
        // Remembers the answer so later plays skip the prompt.
        mobilePlayConfirmed = true;
        play();
    }

    @Override
    public void onMediaStart() {
        view.setCoverVisible(false);
    }

    @Override
    public void onMediaStop() {
    }

    @Override
    public void onMediaComplete() {
        // Resets the position so the next play or replay starts from the beginning; full screen is
        // left first so the ending shows on the normal page.
        position = 0;
        if (view.isInFullScreen()) {
            view.switchFullScreen(false);
        }
        view.enableAppBarScroll();
        endingPresenter.showEnding();
    }

    @Override
    public void onMediaProgress(long currentPosition, long duration) {
        position = currentPosition;
    }

    /**
     * Page 0 is the intro page; any other position gets a new list that shares the one
     * recommendation adapter.
     */
    @Override
    public View createPageView(int position) {
        if (position == 0) {
            return introPresenter.getContentView();
        }
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(recommendAdapter);
        return list;
    }
}
