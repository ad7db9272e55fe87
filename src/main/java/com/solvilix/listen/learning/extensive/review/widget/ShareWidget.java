/*
 * Adds lesson sharing to an activity. A click on the bound view builds the share manager and an
 * image share panel if they don't exist yet, then shows the panel. The channel code the panel
 * reports is passed to share(), which builds link-share data from the current lesson and either
 * copies the link or hands the data to the QZone, Weibo or WeChat sharer. A lesson must be set
 * with setLesson before any share has an effect. onActivityResult and onNewIntent reach the
 * manager only while it exists. Each panel opening and each chosen channel is sent as an analytics
 * event, and release() drops the manager so that the next click rebuilds it.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.misc.image.ImageLoader;

import callback.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import com.solvilix.bay.lib.core.ServiceRegistry;
import share.ShareService;
import sharepanel.ImageShareView;
import sharing.ShareCallback;
import com.solvilix.listen.analytics.EventTracker;
public class ShareWidget extends ActivityHelper implements View.OnClickListener {

    /**
     * Null until the first panel is shown, and null again after release(). share() and
     * copyToClipboard use it without a null check, so they depend on the panel path having created
     * it first.
     */
    private ShareCallback shareManager;
    /**
     * Created only in createShareManager, at the same time as the manager. release() does not
     * clear it, but it is replaced whenever the manager is rebuilt.
     */
    private ImageShareView sharePanel;
    private View shareView;
    private final ImageLoader imageLoader;
    private Lesson lesson;

    /**
     * Maps the panel's channel code to a target: 16 copies the link, 8 shares to QZone, 4 shares
     * to Weibo, and every other value goes to WeChat. For WeChat, a code of 2 sets the last
     * createLinkShare flag to true and is tracked as "wechat"; any other code, such as 1 from the
     * panel list, is tracked as "timeline". A null lesson makes the whole call do nothing.
     */
    private void share(int channel) {
        if (lesson == null) {
            return;
        }
        reload();
        // Read once into final locals, so the asynchronous image callbacks below share the values
        // from click time even if setLesson replaces the lesson while the cover is loading.
        final String url = lesson.shareUrl;
        final String title = lesson.shareTitle;
        final String description = lesson.shareDescription;
        if (channel == 16) {
            // Only this branch copies before calling finishActivity, and the toast from
            // copyToClipboard reports whether the copy succeeded.
            copyToClipboard(url);
            finishActivity();
            trackShareChannel("copylink");
        } else if (channel == 8) {
            finishActivity();
            // QZone receives the cover URL itself, so no image is downloaded on this path.
            shareManager.getQZoneSharer().share(QZoneShareData.createLinkShare(
                    title,
                    description,
                    url,
                    lesson.courseCover,
                    true
            ));
            trackShareChannel("qq");
        } else if (channel == 4) {
            // Weibo is given a decoded Bitmap, so the cover is downloaded first with a compress
            // argument of 1000000. A null or empty cover skips the download and shares with no
            // image straight away.
            if (lesson.courseCover != null && !lesson.courseCover.isEmpty()) {
                imageLoader.loadUrl(lesson.courseCover).compress(1000000).intoBitmap(new ImageLoadCallback<Bitmap>() {
                    @Override
                    public void onLoadStarted(ImageLoader task) {
                    }

                    @Override
                    public void onLoadCleared(ImageLoader task) {
                    }

                    @Override
                    public void onLoadFailed(ImageLoader task) {
                        // On a failed load, nothing is shared and no channel event is sent. The
                        // error is logged without a throwable and the activity is still finished.
                        logShareError("share to weibo failed", null);
                        finishActivity();
                    }

                    @Override
                    public void onResourceReady(ImageLoader task, Bitmap result) {
                        // Both finishing and sharing wait until the bitmap arrives, so until then
                        // the activity stays open.
                        finishActivity();
                        shareManager.getWeiboSharer().share(WeiboShareData.create(
                                "示例应用",
                                title,
                                url,
                                result
                        ));
                        trackShareChannel("weibo");
                    }
                });
            } else {
                finishActivity();
                shareManager.getWeiboSharer().share(WeiboShareData.create(
                        "示例应用",
                        title,
                        url,
                        null
                ));
                trackShareChannel("weibo");
            }
        } else {
            if (lesson.courseCover != null && !lesson.courseCover.isEmpty()) {
                // WeChat takes the cover as a byte array, sized to the width22 dimension converted
                // to whole pixels. It uses a compress argument of 32 * 1000 = 32000, much smaller
                // than the 1000000 used for Weibo.
                imageLoader.loadUrl(lesson.courseCover)
                        .size((int) getResources().getDimension(R.dimen.width22))
                        .compress(32 * 1000)
                        .intoBytes(new ImageLoadCallback<byte[]>() {
                            @Override
                            public void onLoadStarted(ImageLoader task) {
                            }

                            @Override
                            public void onLoadCleared(ImageLoader task) {
                            }

                            @Override
                            public void onLoadFailed(ImageLoader task) {
                                // As with Weibo, a failed thumbnail load means no share and no
                                // tracking. There is no fallback to sharing without the image.
                                logShareError("share to wechat failed", null);
                                finishActivity();
                            }

                            @Override
                            public void onResourceReady(ImageLoader task, byte[] result) {
                                finishActivity();
                                shareManager.getWechatSharer().share(WechatShareData.createLinkShare(
                                        title,
                                        description,
                                        url,
                                        result,
                                        channel == 2
                                ));
                                trackShareChannel(channel == 2 ? "wechat" : "timeline");
                            }
                        });
            } else {
                // With no cover URL, the link is shared immediately with a null thumbnail.
                finishActivity();
                shareManager.getWechatSharer().share(WechatShareData.createLinkShare(
                        title,
                        description,
                        url,
                        null,
                        channel == 2
                ));
                trackShareChannel(channel == 2 ? "wechat" : "timeline");
            }
        }
    }

    /**
     * Every error from this class is logged under the single tag "SharingWidget". Both callers
     * pass a null throwable.
     */
    private static void logShareError(String msg, Throwable error) {
        Logger.error("SharingWidget", msg, error);
    }

    /**
     * shareView may be null here; it can be bound later with setShareView. The ImageLoader is
     * created once per widget and tied to the activity.
     */
    public ShareWidget(BizActivity activity, View shareView) {
        super(activity);
        imageLoader = new ImageLoader(activity);
        if (shareView != null) {
            this.shareView = shareView;
            shareView.setOnClickListener(this);
        }
    }

    /**
     * Unlike the constructor, this has no null check, so shareView must be non-null.
     */
    public void setShareView(View shareView) {
        this.shareView = shareView;
        shareView.setOnClickListener(this);
    }

    /**
     * Forwards only while a manager exists. Before the first panel is shown, or after release(),
     * the result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (shareManager != null) {
            shareManager.onNewIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, so only the currently bound share view opens the panel. The share
        // event is sent on every opening, even when no lesson is set.
        if (shareView == v) {
            showSharePanel();
            trackLessonShare();
        }
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    private void copyToClipboard(String text) {
        // The manager's copy call returns a success flag. On failure, the toast includes the URL.
        if (shareManager.copyToClipboard(getActivity(), text)) {
            showToast("已经复制到剪切板");
        } else {
            showToast("复制失败. url:" + text);
        }
    }

    /**
     * Releases the manager and clears the reference. A second call finds null and does nothing,
     * and the next click on the share view builds a new manager and panel.
     */
    public void release() {
        if (shareManager != null) {
            shareManager.release();
            shareManager = null;
        }
    }

    /**
     * Synchronized so the null check and the creation run as one step. Because the manager and
     * panel are created together, sharePanel is never null here.
     */
    private synchronized void showSharePanel() {
        if (shareManager == null) {
            createShareManager();
        }
        sharePanel.show();
    }

    private void createShareManager() {
        // The manager is obtained from the registered ShareService under the business name
        // "default_biz_name", bound to this activity.
        ShareService service = ServiceRegistry.getInstance().getService(ShareService.class);
        shareManager = service.getWebShare(getActivity(), "default_biz_name");
        // The QZone, WeChat and Weibo listeners only show toasts for success, failure or cancel.
        // The QZone and WeChat failure toasts include the error code and messages.
        shareManager.getQZoneSharer().setShareListener(new QZoneSharer.Listener() {
            @Override
            public void onShareSucceeded(QZoneShareData data) {
                showToast("分享成功");
            }

            @Override
            public void onShareFailed(QZoneShareData data, int errorCode, String simpleMsg, String detailMsg) {
                showToast("分享失败." + errorCode + "/" + simpleMsg + "/" + detailMsg);
            }

            @Override
            public void onShareCanceled(QZoneShareData data) {
                showToast("取消分享");
            }
        });
        shareManager.getWechatSharer().setShareListener(new WechatSharer.Listener() {
            @Override
            public void onShareSucceeded(WechatShareData data, boolean isTimeline) {
                showToast("分享成功");
            }

            @Override
            public void onShareFailed(WechatShareData data, boolean isTimeline, int errCode, String errMsg) {
                showToast("分享失败." + errCode + "/" + errMsg);
            }

            @Override
            public void onShareCanceled(WechatShareData data, boolean isTimeline) {
                showToast("取消分享");
            }
        });
        shareManager.getWeiboSharer().setShareListener(new WeiboSharer.Listener() {
            @Override
            public void onShareFailed(WeiboShareData data) {
                showToast("分享失败");
            }

            @Override
            public void onShareSucceeded(WeiboShareData data) {
                showToast("分享成功");
            }

            @Override
            public void onShareCanceled(WeiboShareData data) {
                showToast("取消分享");
            }
        });
        // The panel offers codes 1, 2, 4 and 8. The panel returns these through onShare into
        // share(); the copy-link code 16 is not in this list.
        List<Integer> shareItemList = new ArrayList<>();
        shareItemList.add(1);
        shareItemList.add(2);
        shareItemList.add(4);
        shareItemList.add(8);
        // The availability of the three sharers is passed in the order WeChat, QZone, Weibo, after
        // the listener.
        sharePanel = service.createImageShare(getActivity(), shareItemList, new ImageShareView.Listener() {
            @Override
            public void onShare(int type) {
                ShareWidget.this.share(type);
            }
        }, shareManager.getWechatSharer().isAvailable(), shareManager.getQZoneSharer().isAvailable(), shareManager.getWeiboSharer().isAvailable());
    }

    private void trackLessonShare() {
        EventTracker builder = EventTracker.getInstance().newEvent("ExtListen_LessonShare");
        // When no lesson is set, the literal string "null" is recorded for both fields.
        builder.put("lesson_id", lesson != null ? lesson.id : "null");
        builder.put("lesson_title", lesson != null ? lesson.cnTitle : "null");
        builder.send();
    }

    private void trackShareChannel(String channel) {
        // channel_name is one of copylink, qq, weibo, wechat or timeline, as passed from share().
        EventTracker builder = EventTracker.getInstance().newEvent("ExtListen_LessonShareChannel");
        builder.put("channel_name", channel);
        builder.send();
    }
}
