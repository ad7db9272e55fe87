/*
 * Drives the collapsing header of a course detail screen: it puts a course's title, tags, cover,
 * lesson count and description into views found through the host activity, and runs the share flow
 * behind the share button. The constructor finds the views and builds the blurred, masked cover
 * transformation. bindCourse must run before any share, because share reads the bound course. The
 * share service, sharers and dialog are created lazily on the first button press, and the dialog
 * calls back into share with a channel number. The host activity passes in scroll offsets,
 * activity results, new intents and the release call through the public methods.
 */
package com.solvilix.listen.learning.extensive.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.ExpandableTextView;

import glide.transform.BlurTransformation;
import glide.transform.ColorFilterTransformation;
import image.ImageCallback;

import image.ImageUrlUtils;
import logging.Logger;
import sharing.ShareCallback;
import sharepanel.ImageShareView;
import share.ShareService;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.listen.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 精听课程详情页Header
 */
public class CourseDetailHeader extends ActivityHelper implements View.OnClickListener {
    private final CollapsingToolbarLayout toolbarLayout;
    private final TextView titleView;
    private final TextView vipTag;
    private final TextView officialTranslationTag;
    private final ImageView originalQuestionTag;
    private final ImageView questionAnalysisTag;
    private final ImageView coverBackground;
    private final ImageView coverView;
    private final TextView lessonCountView;
    private final ExpandableTextView descriptionView;
    private final View headerDetailView;
    private final View shareButton;
    private final ImageLoader imageLoader;
    private final MultiTransformation<Bitmap> imageTransformation;

    private UserCourseSlim course; // 当前显示的内容
    /**
     * Stays null until the first share button press runs initShare; the forward and release
     * methods do nothing while it is null.
     */
    private ShareCallback shareManager; // 分享调用
    private ImageShareView shareDialog; // 分享对话框

    public CourseDetailHeader(BizActivity activity) {
        super(activity);
        toolbarLayout = (CollapsingToolbarLayout) findView(R.id.toolbar_layout);
        toolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        toolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        // The title starts off, and updateHeaderOffset turns it on only when the header is fully
        // collapsed.
        toolbarLayout.setTitleEnabled(false);

        titleView = (TextView) findView(R.id.title);
        vipTag = (TextView) findView(R.id.tag_vip);
        officialTranslationTag = (TextView) findView(R.id.tag_official_translation);
        originalQuestionTag = (ImageView) findView(R.id.tag_original_question);
        questionAnalysisTag = (ImageView) findView(R.id.tag_question_analysis);
        coverBackground = (ImageView) findView(R.id.cover_background);
        coverView = (ImageView) findView(R.id.cover);
        lessonCountView = (TextView) findView(R.id.tv_lesson_count);
        descriptionView = (ExpandableTextView) findView(R.id.description);
        headerDetailView = findView(R.id.container_header_detail);

        // Adds the status bar height to the top padding and keeps the other three sides, so the
        // detail block starts below the status bar. If the height cannot be found, 0 is added and
        // the padding stays unchanged.
        int paddingStart = headerDetailView.getPaddingStart();
        int paddingTop = headerDetailView.getPaddingTop() + statusBarHeight();
        int paddingEnd = headerDetailView.getPaddingEnd();
        int paddingBottom = headerDetailView.getPaddingBottom();
        headerDetailView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        shareButton = findView(R.id.share);
        shareButton.setOnClickListener(this);

        imageLoader = new ImageLoader(activity);

        // The background cover is center cropped, blurred and then tinted with a mask color, in
        // that order. The pipeline is built once here and reused on every bindCourse.
        int backgroundMaskColor = ContextCompat.getColor(activity, R.color.color_b3000000);
        ColorFilterTransformation colorMask = new ColorFilterTransformation(backgroundMaskColor);
        BlurTransformation blurTransformation = new BlurTransformation(30, 3);
        imageTransformation = new MultiTransformation<>(new CenterCrop(), blurTransformation, colorMask);
    }

    /**
     * Uses the share manager's clipboard helper. On failure the toast includes the link itself.
     */
    private void copyLink(String link) {
        boolean copied = shareManager.copyToClipboard(getActivity(), link);
        if (copied) {
            showToast("已经复制到剪切板");
        } else {
            showToast("复制失败. url:" + link);
        }
    }

    private void logError(String message) {
        Logger.log("ExtensiveCourseLog", message);
    }

    /**
     * Called by the share dialog with the chosen channel, so shareManager is already set. It needs
     * a bound course, because the URL, title and cover all come from it. Each branch calls
     * finishActivity before handing the data to a sharer, and it records the channel only once the
     * share has been dispatched.
     */
    private void share(final int channel) {
        reload();
        String shareUrl = String.format("https://web.app.example/grammy/listening/courses/%s", course.id);
        String shareTitle = String.format("和我一起听「%s」吧，迅速提高听力！", course.title);
        // 16: 复制链接
        if (channel == 16) {
            copyLink(shareUrl);
            finishActivity();
            trackShareChannel("copylink");
            return;
        }

        // 8: QQ空间
        if (channel == 8) {
            finishActivity();
            QZoneShareData shareData = QZoneShareData.createLinkShare(shareTitle, "海量免费素材尽在示例英语。", shareUrl, course.coverUrl, true);
            shareManager.getQZoneSharer().share(shareData);
            trackShareChannel("qq");
            return;
        }

        // 4: 微博
        if (channel == 4) {
            // The cover is loaded as a Bitmap with compress(1000000) before the share is built. If
            // loading fails, the error is logged, finishActivity still runs, and nothing is shared
            // or recorded.
            imageLoader.loadUrl(course.coverUrl).compress(1000000).intoBitmap(new ImageCallback<Bitmap>() {
                @Override
                public void onFailed(ImageLoader imageLoader) {
                    logError("share to weibo failed");
                    finishActivity();
                }

                @Override
                public void onLoaded(ImageLoader imageLoader, Bitmap bitmap) {
                    finishActivity();
                    WeiboShareData shareData = WeiboShareData.create("示例英语", shareTitle, shareUrl, bitmap);
                    shareManager.getWeiboSharer().share(shareData);
                    trackShareChannel("weibo");
                }
            });
            return;
        }

        // Every other channel takes this path, including channel 1 from the dialog list, which
        // gives wechat == false. The cover is sized to the width22 dimension and compressed with a
        // 32000 limit, then passed as bytes.
        int imageMaxBytes = 32000;
        int imageSize = (int) getResources().getDimension(R.dimen.width22);
        imageLoader.loadUrl(course.coverUrl).size(imageSize).compress(imageMaxBytes).intoBytes(new ImageCallback<byte[]>() {
            @Override
            public void onFailed(ImageLoader imageLoader) {
                logError("share to wechat failed");
                finishActivity();
            }

            @Override
            public void onLoaded(ImageLoader imageLoader, byte[] bytes) {
                finishActivity();
                // 2: 微信好友, 其余为朋友圈
                boolean wechat = channel == 2;
                WechatShareData shareData = WechatShareData.createLinkShare(shareTitle, "海量免费素材尽在示例英语。", shareUrl, bytes, wechat);
                shareManager.getWechatSharer().share(shareData);
                trackShareChannel(wechat ? "wechat" : "timeline");
            }
        });
    }

    /**
     * Builds the share objects on the first call only, then shows the same dialog on every later
     * call.
     */
    private void showShareDialog() {
        if (shareManager == null) {
            initShare();
        }
        shareDialog.show();
    }


    /**
     * Fetches the share service from the registry, attaches a toast listener to each of the three
     * sharers, and then builds the dialog. The dialog is given the channel list, share as its
     * callback, and whether each sharer is available.
     */
    private void initShare() {
        ShareService shareService = ServiceRegistry.getInstance().getService(ShareService.class);
        shareManager = shareService.getWebShare(getActivity(), "default_biz_name");

        // 初始化qq分享
        shareManager.getQZoneSharer().setShareListener(new QZoneSharer.Listener() {
            @Override
            public void onShareFailed(QZoneShareData data, int errorCode, String errorMessage, String detailMessage) {
                showToast("分享失败." + errorCode + "/" + errorMessage + "/" + detailMessage);
            }

            @Override
            public void onShareSucceeded(QZoneShareData data) {
                showToast("分享成功");
            }

            @Override
            public void onShareCanceled(QZoneShareData data) {
                showToast("取消分享");
            }
        });

        // 初始化微信分享
        shareManager.getWechatSharer().setShareListener(new WechatSharer.Listener() {
            @Override
            public void onShareFailed(WechatShareData data, boolean timeline, int errorCode, String errorMessage) {
                showToast("分享失败." + errorCode + "/" + errorMessage);
            }

            @Override
            public void onShareSucceeded(WechatShareData data, boolean timeline) {
                showToast("分享成功");
            }

            @Override
            public void onShareCanceled(WechatShareData data, boolean timeline) {
                showToast("取消分享");
            }
        });

        // 初始化微博分享
        shareManager.getWeiboSharer().setShareListener(new WeiboSharer.Listener() {
            @Override
            public void onShareSucceeded(WeiboShareData data) {
                showToast("分享成功");
            }

            @Override
            public void onShareFailed(WeiboShareData data) {
                showToast("分享失败");
            }

            @Override
            public void onShareCanceled(WeiboShareData data) {
                showToast("取消分享");
            }
        });

        // These are the channel numbers the dialog offers; the one the user picks comes back as
        // share's argument.
        List<Integer> channels = new ArrayList<>();
        channels.add(1);
        channels.add(2);
        channels.add(4);
        channels.add(8);

        shareDialog = shareService.createImageShare(
                getActivity(),
                channels,
                this::share,
                shareManager.getWechatSharer().isAvailable(),
                shareManager.getQZoneSharer().isAvailable(),
                shareManager.getWeiboSharer().isAvailable());
    }

    /**
     * Sends the literal string "null" as the course id if the button is pressed before a course is
     * bound.
     */
    private void trackCourseShare() {
        EventTracker eb = EventTracker.getInstance().newEvent("ExtListen_CourseShare");
        eb.put("course_id", course == null ? "null" : course.id);
        eb.send();
    }

    private void trackShareChannel(String channelName) {
        EventTracker eb = EventTracker.getInstance().newEvent("ExtListen_CourseShareChannel");
        eb.put("channel_name", channelName);
        eb.send();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the name is not found, and this method then returns 0.
     */
    public int statusBarHeight() {
        int height = 0;
        Resources resources = getResources();
        @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Passes activity results to the share manager; ignored if sharing was never opened.
     */
    @SuppressWarnings("SameParameterValue")
    public void forwardActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same pass-through for new intents, also ignored until initShare has run.
     */
    public void forwardNewIntent(Intent intent) {
        if (shareManager != null) {
            shareManager.onNewIntent(intent);
        }
    }

    public void releaseShare() {
        if (shareManager != null) {
            shareManager.release();
        }
    }

    /**
     * Replaces the course that share and trackCourseShare read, then refreshes every header view
     * from it.
     */
    public void bindCourse(UserCourseSlim course) {
        this.course = course;

        toolbarLayout.setTitle(course.title);
        titleView.setText(course.title);
        vipTag.setVisibility(course.memberOnly ? View.VISIBLE : View.GONE);
        // The official translation tag shows only for courses that are not member-only, so it
        // never appears together with the VIP tag.
        officialTranslationTag.setVisibility((!course.memberOnly && course.hasOfficialTranslation) ? View.VISIBLE : View.GONE);
        originalQuestionTag.setVisibility(course.hasExamQuestion ? View.VISIBLE : View.GONE);
        questionAnalysisTag.setVisibility(course.hasExamAnalysis ? View.VISIBLE : View.GONE);

        // The cover URL is resolved once and loaded twice: as is into the cover, and downsampled
        // by 2 with the blur and mask pipeline into the background.
        String coverUrl = ImageUrlUtils.resolve(course.coverUrl);
        String lessonCount = String.format("%d篇", course.publishedLessonCount);

        imageLoader.loadUrl(coverUrl).intoView(coverView);
        imageLoader.loadUrl(coverUrl)
                .downsample(2)
                .transform(imageTransformation)
                .intoView(coverBackground);
        lessonCountView.setText(lessonCount);
        descriptionView.setContent(course.description, false);
    }

    /**
     * The title shows only when offset equals maxOffset. The detail block turns INVISIBLE from 80%
     * of the range and keeps its layout space; for example, with maxOffset 500 it hides at offset
     * 400.
     */
    public void updateHeaderOffset(int offset, int maxOffset) {
        toolbarLayout.setTitleEnabled(offset == maxOffset);
        headerDetailView.setVisibility(offset >= maxOffset * 0.8f ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Only the share button is handled: it opens the dialog, creating it first if needed, and
     * records a course share event.
     */
    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            showShareDialog();
            trackCourseShare();
        }
    }
}
