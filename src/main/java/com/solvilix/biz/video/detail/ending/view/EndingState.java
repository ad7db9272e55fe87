/*
 * Mutable snapshot the presenter fills before each render. Its items list is cleared and refilled
 * in place rather than replaced.
 */
package com.solvilix.biz.video.detail.ending.view;

import com.solvilix.biz.video.sdk.ProgramPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 播完后的结尾页: 更多视频 (showMore 时显示 items) 与各分享目标
 */
public class EndingState {

    public boolean showMore;
    public boolean showQzone;
    public boolean showWechat;
    public boolean showWeibo;
    public boolean showMoments;
    public List<ProgramPage.ProgramPageItem> items = new ArrayList<>();
}
