/*
 * Presenter of the ending overlay. On attach it binds the view and hides the overlay. setProgram
 * and setItems supply the current video and the related videos. showEnding decides which sections
 * to show from the item list and the model's share checks, then renders and reveals the overlay.
 * Share clicks build the title, description, image and link from the program's share content,
 * falling back to the program's own fields. Replay hides the overlay before running the supplied
 * callback.
 */
package com.solvilix.biz.video.detail.ending.presenter;

import android.app.Activity;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sns.WechatSharing;
import com.solvilix.biz.sns.WeiboSharing;
import com.solvilix.biz.video.detail.ending.model.EndingModel;
import com.solvilix.biz.video.detail.ending.view.EndingState;
import com.solvilix.biz.video.detail.ending.view.VideoEndingView;
import com.solvilix.biz.video.sdk.Program;
import com.solvilix.biz.video.sdk.ProgramPage;

import java.util.List;

import privacy.mvp.PrivacyPresenter;
import share.ShareService;

/**
 * 视频播完时的结尾页: 有其他视频就列出 (点一个打开它的详情, "全部" 去视频背词), 没有就只给重播;
 * 分享目标由 EndingModel 决定
 */
public class VideoEndingPresenterImpl extends PrivacyPresenter<EndingModel, VideoEndingView> implements VideoEndingPresenter {

    private final Runnable replay;
    private VideoEndingView view;
    private Program program;
    private final EndingState state = new EndingState();

    /**
     * @param replay 重播: 详情页从头再放
     */
    public VideoEndingPresenterImpl(Runnable replay) {
        this.replay = replay;
    }

    @Override
    protected void onAttached() {
        view = getView(VideoEndingView.class);
        view.setEventListener(this);
        // The overlay starts hidden and becomes visible only through showEnding.
        view.setRootVisible(false);
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setItems(List<ProgramPage.ProgramPageItem> items) {
        // The items are copied into the state. showEnding derives showMore from this list, so
        // setItems must be called before it.
        state.items.clear();
        state.items.addAll(items);
    }

    /**
     * 视频播完: 盖上结尾页
     */
    public void showEnding() {
        boolean share = getModel().isShareEnabled();
        state.showMore = !state.items.isEmpty();
        state.showQzone = share && getModel().canShareToQzone();
        state.showWechat = share && getModel().canShareToWechat();
        // Moments depends on the same WeChat check as sharing to friends.
        state.showMoments = state.showWechat;
        // Weibo needs only the overall switch, e.g. with sharing on but WeChat unavailable, Weibo
        // is still shown.
        state.showWeibo = share;
        view.render(state);
        view.setRootVisible(true);
        // With no other videos, the replay option is shown instead of the list.
        if (!state.showMore) {
            view.showReplay();
        }
    }

    public void hideEnding() {
        view.setRootVisible(false);
    }

    @Override
    public void onShareItemClicked(int position) {
        // The position indexes state.items, so it must come from a list built from the same items.
        view.openVideoDetail(state.items.get(position).id);
    }

    @Override
    public void onAllClicked() {
        view.openWordsEntrance();
    }

    @Override
    public void onReplayClicked() {
        // The overlay is hidden first, so the replay starts without it on top.
        view.setRootVisible(false);
        replay.run();
    }

    @Override
    public void onQzoneShareClicked() {
        ServiceRegistry.getInstance().getService(ShareService.class)
                .getWebShare(activity(), "video_detail").getQZoneSharer()
                .share(QZoneShareData.create(shareTitle(), shareDescription(), shareUrl(), shareImage()));
    }

    @Override
    public void onWechatShareClicked() {
        shareToWechat(false);
    }

    @Override
    public void onMomentsShareClicked() {
        shareToWechat(true);
    }

    @Override
    public void onWeiboShareClicked() {
        WeiboSharing.share(activity(), shareTitle(), shareUrl());
    }

    /**
     * 分享到微信 (timeline 为朋友圈); 页面右上角的分享也走这里
     */
    public void shareToWechat(boolean timeline) {
        // There is nothing to share until setProgram has been called.
        if (program == null) {
            return;
        }
        WechatSharing.getInstance().share(activity(), shareTitle(), shareDescription(), shareUrl(), timeline);
    }

    private Activity activity() {
        return (Activity) getContext();
    }

    private String shareTitle() {
        // The title falls back to titleCn when either the share content or its title is missing.
        return program.shareContent != null && program.shareContent.title != null ? program.shareContent.title : program.titleCn;
    }

    private String shareDescription() {
        // Unlike the title, the description falls back only when the share content is missing; a
        // present share content with a null description gives null.
        return program.shareContent != null ? program.shareContent.description : program.description;
    }

    private String shareImage() {
        return program.shareContent != null ? program.shareContent.imageUrl : null;
    }

    private String shareUrl() {
        // The link is the web base URL plus vw/programs/<id>/, e.g. id 42 gives BASE_WEB_URL +
        // "vw/programs/42/".
        return SBClient.BASE_WEB_URL + "vw/programs/" + program.id + "/";
    }
}
