/*
 * Shares the page shown in a web view. A page script reports share metadata, and that decides
 * whether the host's share button is visible. A click on that button, or a load of the share
 * scheme URL, opens a bottom channel picker. For a share, startShare re-reads the metadata from
 * the page and fetches short URLs off the main thread; doShare then notifies observers and routes
 * to copying, a mini-program share, an image share or a link share. Loading, compressing and
 * sending all go through the share helper taken from ServiceRegistry, and its per-sharer listeners
 * report outcomes as toasts.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.R;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.ShortUrls;
import com.solvilix.biz.sharing.sdk.dialog.BottomShareDialog;
import com.solvilix.biz.sharing.sdk.helper.image.ImageCompressCallback;
import com.solvilix.biz.sharing.sdk.helper.image.ImageLoadCallback;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.callback.QZoneShareListener;
import com.solvilix.biz.sharing.sdk.snapshot.WebViewSnapshotHelper;
import com.solvilix.biz.sharing.sdk.wechat.WechatMiniProgramShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.callback.WechatMiniProgramShareListener;
import com.solvilix.biz.sharing.sdk.wechat.callback.WechatShareListener;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.callback.WeiboShareListener;
import com.solvilix.biz.sns.share.image.ShareImageCallback;
import com.solvilix.biz.sns.share.image.ShareImageGetter;
import com.solvilix.biz.web.WebViewShareMetadata;
import com.solvilix.biz.web.WebViewShareMetadataHelper;
import com.solvilix.biz.web.host.WebViewHost;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.webshare.WebShareHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import share.ShareService;
import sharing.ShareCallback;
import webview.api.BrowserView;
import webview.api.ValueCallbackListener;

/**
 * 网页分享.
 */
public class ShareListener extends WebViewListenerAdapter {

    private static final String SNS_SHARE_URL = "solvilix.native.app://webview/share";

    private final Pattern PATTERN_SNS_SHARE = Pattern.compile(SNS_SHARE_URL);

    private BizActivity mActivity;

    private View mBtnShare;

    /**
     * Combined with the metadata result in handleShareMenu. It is true by default, so the button
     * shows whenever metadata parses unless renderShareMenu(false) was called.
     */
    private boolean mRenderMenu = true;

    private WebViewShareMetadataHelper mShareMetadataHelper;

    /**
     * Set only in onCreate. Page-finished handling, startShare and doShare all read it, so they
     * rely on onCreate having run first.
     */
    private BrowserView mWebView;

    private ShareImageGetter mShareImageGetter;

    private BottomShareDialog mBottomShareDialog;

    /**
     * Per-activity web share helper from ShareService. It supplies the sharers, the image loader
     * and the clipboard copy, takes forwarded activity results, and is released in onDestroy.
     */
    private ShareCallback mSolvilixShareHelper;

    private WebShareHandler mWebShareHandler;

    private WebViewSnapshotHelper mWebViewSnapshotHelper;

    protected ShareListener(WebViewHost webViewHost) {
        super(webViewHost);
        // The host activity must be a BizActivity, or this cast throws ClassCastException during
        // construction.
        mActivity = (BizActivity) webViewHost.getActivity();
        // May be null when the layout has no share view; every later use checks for that.
        mBtnShare = webViewHost.getActivity().findViewById(R.id.share);
        // 界面的分享按钮
        if (mBtnShare != null) {
            mBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareListener.this.onShareButtonClicked();
                }
            });
        }
        // 解析js传递的分享数据
        mShareMetadataHelper = new WebViewShareMetadataHelper(mActivity, new WebViewShareMetadataHelper.Callback2() {
            // The helper reports success or failure for the metadata it received; either result
            // only updates the share button's visibility.
            @Override
            public void onSuccess() {
                handleShareMenu(true);
            }

            @Override
            public void onFailure() {
                handleShareMenu(false);
            }
        });
        mWebViewSnapshotHelper = new WebViewSnapshotHelper(mActivity);
        mShareImageGetter = new ShareImageGetter(mActivity, mWebViewSnapshotHelper);
        mSolvilixShareHelper = ServiceRegistry.getInstance().getService(ShareService.class).getWebShare(mActivity, "webview_share");
        // Must run after the share helper and image getter are assigned because it uses both. The
        // listener fields are already set, since field initializers run before the constructor
        // body.
        setupMetadataListener();

        // 渠道: 4 微博, 8 QQ, 2 微信好友, 1 微信朋友圈, 16 复制链接
        List<Integer> channelList = new ArrayList<Integer>();
        // Default picker order used until a page supplies its own channel list: Weibo, QQ, Wechat
        // friends, Wechat moments.
        channelList.add(4);
        channelList.add(8);
        channelList.add(2);
        channelList.add(1);
        // 分享选择框
        mBottomShareDialog = new BottomShareDialog(mActivity,
                channelList,
                new BottomShareDialog.OnChannelSelectedListener() {
                    @Override
                    public void onChannelSelected(int shareChannel) {
                        // The chosen channel code enters the share flow here.
                        ShareListener.this.startShare(shareChannel);
                    }
                },
                mSolvilixShareHelper.getWechatSharer().isAvailable(),
                mSolvilixShareHelper.getQZoneSharer().isAvailable(),
                mSolvilixShareHelper.getWeiboSharer().isAvailable());

        // Activity results go to both the share helper and the snapshot helper, new intents only
        // to the share helper, so replies delivered to the activity reach them.
        mWebViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                mSolvilixShareHelper.onActivityResult(requestCode, resultCode, data);
                mWebViewSnapshotHelper.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent data) {
                mSolvilixShareHelper.onNewIntent(data);
            }
        });

        // Gets the URL loads that the share scheme check in onUrlLoading does not claim.
        mWebShareHandler = new WebShareHandler(mActivity, mSolvilixShareHelper, new WebShareHandler.Options(mActivity));
    }

    @Override
    public void onCreate(BrowserView webView, Bundle savedInstanceState) {
        this.mWebView = webView;
        this.mWebShareHandler.onCreate(webView, savedInstanceState);
        this.mWebViewSnapshotHelper.setWebView(webView);
        // Page scripts reach the metadata helper's JSObject under the name jsobject.
        this.mWebView.addJavascriptInterface(mShareMetadataHelper.new JSObject(), "jsobject");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share helper is released after the base class has done its own teardown.
        mSolvilixShareHelper.release();
    }

    @Override
    public void onPageFinished(String url) {
        // Re-injects the metadata script after each finished load with no callback. The result
        // reaches the constructor's Callback2, which toggles the share button.
        mShareMetadataHelper.injectMetaScript(mWebView, null);
    }

    @Override
    public boolean onUrlLoading(String url) {
        // find matches anywhere in the URL, so any URL containing the scheme text opens the
        // picker. Returning true reports the URL as handled, so the page does not navigate to it.
        if (PATTERN_SNS_SHARE.matcher(url).find()) {
            showShareDialog();
            return true;
        }
        // A false result from both checks lets the URL load normally.
        if (mWebShareHandler.onUrlLoading(url)) {
            return true;
        }
        return false;
    }

    private void showShareDialog() {
        List<Integer> channelList = convertMetadataChannels();
        // Null means the page gave no channel list, so the dialog keeps the channels it last had:
        // the constructor defaults or an earlier page's list. The availability flags are re-read
        // on every call, so the dialog reflects the sharers as they are now.
        if (channelList != null) {
            mBottomShareDialog.setChannels(channelList,
                    mSolvilixShareHelper.getWechatSharer().isAvailable(),
                    mSolvilixShareHelper.getQZoneSharer().isAvailable(),
                    mSolvilixShareHelper.getWeiboSharer().isAvailable());
        }
        mBottomShareDialog.show();
    }

    /**
     * 将拿到的渠道进行转换.
     */
    private List<Integer> convertMetadataChannels() {
        // Returns null when there is no metadata or no channel list. That differs from an empty
        // list, which showShareDialog still applies.
        if (mShareMetadataHelper.getMetadata() == null || mShareMetadataHelper.getMetadata().getChannels() == null) {
            return null;
        }
        List<Integer> channels = new ArrayList<Integer>();
        // Unknown names are skipped; order and duplicates are kept. Example: ["qq", "weibo",
        // "foo"] becomes [8, 4].
        for (String channel : mShareMetadataHelper.getMetadata().getChannels()) {
            if (TextUtils.equals(channel, "weibo")) {
                channels.add(4);
            } else if (TextUtils.equals(channel, "wechat_friends")) {
                channels.add(2);
            } else if (TextUtils.equals(channel, "wechat_moments")) {
                channels.add(1);
            } else if (TextUtils.equals(channel, "qq")) {
                channels.add(8);
            }
        }
        return channels;
    }

    private void startShare(final int shareChannel) {
        // The progress dialog is dismissed on each exit below: missing metadata, short URL success
        // or short URL failure.
        mActivity.showProgressDialog();
        // Injects the script again, this time with a callback, so the metadata read next matches
        // the page as it is now rather than at page finish.
        mShareMetadataHelper.injectMetaScript(mWebView, new ValueCallbackListener<String>() {
            @Override
            public void onReceiveValue(String value) {
                final WebViewShareMetadata metadata = mShareMetadataHelper.getMetadata();
                if (metadata == null) {
                    mActivity.dismissProgressDialog();
                    Toast.makeText(mActivity, "分享数据初始化错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Short URLs are fetched on the io scheduler and delivered on the main thread.
                // bindUntilEvent ends the subscription when the activity is destroyed, so no
                // callback touches a destroyed activity.
                metadata.fetchShareUrls(mActivity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mActivity.<ShortUrls>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SBRespHandler<ShortUrls>() {
                            @Override
                            public void onSuccess(ShortUrls shortUrls) {
                                mActivity.dismissProgressDialog();
                                doShare(shareChannel, metadata, shortUrls);
                            }

                            @Override
                            public void onFailure(RespException error) {
                                mActivity.dismissProgressDialog();
                                mActivity.handleRespException(error);
                            }
                        });
            }
        });
    }

    private void doShare(int shareChannel, WebViewShareMetadata metadata, ShortUrls shortUrls) {
        // Re-applies this instance's result listeners right before sending, whatever was set on
        // the sharers since construction.
        setupMetadataListener();
        String url = mWebView.getUrl();
        String title = mWebView.getTitle();
        String shortUrl = null;
        int mobShareChannel = -1;
        // Maps the picker code to its short URL and to a separate type code given to observers.
        // Example: 8 picks shortUrls.qzone and type 9. An unlisted code leaves shortUrl null and
        // type -1, and observers are still called.
        switch (shareChannel) {
            case 4:
                shortUrl = shortUrls.weibo;
                mobShareChannel = 13;
                break;
            case 8:
                shortUrl = shortUrls.qzone;
                mobShareChannel = 9;
                break;
            case 2:
                shortUrl = shortUrls.wechatUser;
                mobShareChannel = 1;
                break;
            case 1:
                shortUrl = shortUrls.wechat;
                mobShareChannel = 5;
                break;
            case 16:
                shortUrl = shortUrls.solvilix;
                mobShareChannel = 17;
                break;
        }
        // Observers run before the share is sent, so they hear of attempts, not outcomes.
        callObserver(mobShareChannel, title, url, shortUrl);
        // Routing priority is copy link first, then mini-program, then image, then link. Example:
        // channel 2 with an open id and an image type goes to the mini-program.
        if (shareChannel == 16) {
            copyLink(shortUrls.solvilix);
        } else if (isShareWxmp(shareChannel, metadata)) {
            shareWxmp(metadata, shortUrls);
        } else if (isShareImg(metadata)) {
            shareImage(shareChannel, metadata, shortUrls);
        } else {
            shareLink(shareChannel, metadata, shortUrls);
        }
    }

    /**
     * 是否是分享图片.
     */
    private boolean isShareImg(WebViewShareMetadata metadata) {
        // Any non-empty image type, whatever its value, switches to image sharing.
        return !TextUtils.isEmpty(metadata.getPageImgType());
    }

    /**
     * 是否分享小程序.
     */
    private boolean isShareWxmp(int shareChannel, WebViewShareMetadata metadata) {
        // Only Wechat friends (2) can send a mini-program, and only when the page set an open id.
        // Moments with an open id falls through to the image or link path.
        return shareChannel == 2 && !TextUtils.isEmpty(metadata.getWxmpOpenId());
    }

    /**
     * 分享链接.
     */
    private void shareLink(final int shareChannel, final WebViewShareMetadata metadata, final ShortUrls shortUrls) {
        if (shareChannel == 16) {
            copyLink(shortUrls.solvilix);
        } else if (shareChannel == 8) {
            // QQ receives the image URL directly, while Weibo and Wechat first load the bitmap
            // through the image loader.
            QZoneShareData qZoneData = QZoneShareData.create(metadata.getTitle(), metadata.getDesc(), shortUrls.qzone, metadata.getShareImg());
            mSolvilixShareHelper.getQZoneSharer().share(qZoneData);
        } else if (shareChannel == 4) {
            // Weibo gets the loaded bitmap as is. The progress dialog closes on either load
            // outcome.
            mActivity.showProgressDialog("正在获取图片");
            mSolvilixShareHelper.getImageLoader().loadImage(metadata.getShareImg(), new ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    mActivity.dismissProgressDialog();
                    WeiboShareData shareInfo = WeiboShareData.create(metadata.getWeiboTopic(), metadata.getTitle(), shortUrls.weibo, bitmap);
                    mSolvilixShareHelper.getWeiboSharer().share(shareInfo);
                }

                @Override
                public void onFailure(Throwable t) {
                    mActivity.dismissProgressDialog();
                    mActivity.showToast(t.getMessage());
                }
            });
        } else if (shareChannel == 2) {
            mActivity.showProgressDialog("正在获取图片");
            mSolvilixShareHelper.getImageLoader().loadImage(metadata.getShareImg(), new ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // Wechat receives compressed bytes rather than the bitmap. The dialog stays up
                    // through both load and compress and is closed by whichever step ends the
                    // chain.
                    mSolvilixShareHelper.getImageLoader().compressImage(bitmap, 32768, new ImageCompressCallback() {
                        @Override
                        public void onCompressed(byte[] imageData) {
                            mActivity.dismissProgressDialog();
                            // Passes true here for friends (2) with shortUrls.wechatUser; the
                            // moments branch below passes false with shortUrls.wechat.
                            WechatShareData shareInfo = WechatShareData.createWebPage(metadata.getTitle(), metadata.getDesc(), shortUrls.wechatUser, imageData, true);
                            mSolvilixShareHelper.getWechatSharer().share(shareInfo);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            mActivity.dismissProgressDialog();
                            mActivity.showToast(t.getMessage());
                        }
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    mActivity.dismissProgressDialog();
                    mActivity.showToast(t.getMessage());
                }
            });
        } else if (shareChannel == 1) {
            mActivity.showProgressDialog("正在获取图片");
            mSolvilixShareHelper.getImageLoader().loadImage(metadata.getShareImg(), new ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    mSolvilixShareHelper.getImageLoader().compressImage(bitmap, 32768, new ImageCompressCallback() {
                        @Override
                        public void onCompressed(byte[] imageData) {
                            mActivity.dismissProgressDialog();
                            WechatShareData shareInfo = WechatShareData.createWebPage(metadata.getTitle(), metadata.getDesc(), shortUrls.wechat, imageData, false);
                            mSolvilixShareHelper.getWechatSharer().share(shareInfo);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            mActivity.dismissProgressDialog();
                            mActivity.showToast(t.getMessage());
                        }
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    mActivity.dismissProgressDialog();
                    mActivity.showToast(t.getMessage());
                }
            });
        }
    }

    /**
     * 分享图片.
     */
    private void shareImage(final int shareChannel, final WebViewShareMetadata metadata, final ShortUrls shortUrls) {
        // Starts from the page-wide image and overrides it per channel only when getPageImgs
        // exists. An unmatched channel keeps the page-wide image, and a null per-channel entry
        // replaces it with null.
        String imgUrl = metadata.getPageImg();
        if (metadata.getPageImgs() != null) {
            switch (shareChannel) {
                case 4:
                    imgUrl = metadata.getPageImgs().weibo;
                    break;
                case 8:
                    imgUrl = metadata.getPageImgs().qzone;
                    break;
                case 2:
                    imgUrl = metadata.getPageImgs().wechatUser;
                    break;
                case 1:
                    imgUrl = metadata.getPageImgs().wechat;
                    break;
            }
        }
        // The progress dialog is opened from the getter's onStart callback rather than here, and
        // closed on success or failure.
        mShareImageGetter.fetchImage(metadata.getPageImgType(), imgUrl, new ShareImageCallback() {
            @Override
            public void onStart() {
                mActivity.showProgressDialog("正在获取分享图片");
            }

            @Override
            public void onSuccess(@NonNull File imgFile, @NonNull Bitmap bitmap) {
                mActivity.dismissProgressDialog();
                if (shareChannel == 16) {
                    copyLink(shortUrls.solvilix);
                } else if (shareChannel == 8) {
                    // QQ gets the fetched file's path, while the other channels get the bitmap;
                    // Wechat image shares carry no link.
                    QZoneShareData qZoneData = QZoneShareData.create(metadata.getTitle(), imgFile.getPath());
                    mSolvilixShareHelper.getQZoneSharer().share(qZoneData);
                } else if (shareChannel == 4) {
                    WeiboShareData shareInfo = WeiboShareData.create(metadata.getWeiboTopic(), metadata.getTitle(), shortUrls.weibo, bitmap);
                    mSolvilixShareHelper.getWeiboSharer().share(shareInfo);
                } else if (shareChannel == 2) {
                    WechatShareData shareInfo = WechatShareData.createImage(bitmap, true);
                    mSolvilixShareHelper.getWechatSharer().share(shareInfo);
                } else if (shareChannel == 1) {
                    WechatShareData shareInfo = WechatShareData.createImage(bitmap, false);
                    mSolvilixShareHelper.getWechatSharer().share(shareInfo);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable error) {
                mActivity.dismissProgressDialog();
                mActivity.showToast(error.getMessage());
            }
        });
    }

    /**
     * 复制扇贝链接.
     */
    private void copyLink(String solvilixUrl) {
        // The boolean from copyToClipboard chooses the toast; the failure text includes the URL.
        if (mSolvilixShareHelper.copyToClipboard(mActivity, solvilixUrl)) {
            mActivity.showToast("已经复制到剪切板");
        } else {
            mActivity.showToast("复制失败. url:" + solvilixUrl);
        }
    }

    /**
     * 分享到微信小程序.
     */
    private void shareWxmp(WebViewShareMetadata metadata, final ShortUrls shortUrls) {
        final String openId = metadata.getWxmpOpenId();
        final int openType = metadata.getWxmpOpenType();
        final String path = metadata.getWxmpPath();
        // Uses the Wechat friends short URL, the only channel that reaches this method.
        final String wxmpUrl = shortUrls.wechatUser;
        // Each mini-program field falls back to the general page field when empty. A blank wxmp
        // title uses getTitle, a blank description uses getDesc, and a blank thumb uses
        // getShareImg.
        final String title = TextUtils.isEmpty(metadata.getWxmpTitle()) ? metadata.getTitle() : metadata.getWxmpTitle();
        final String desc = TextUtils.isEmpty(metadata.getWxmpDescription()) ? metadata.getDesc() : metadata.getWxmpDescription();
        final String thumbImg = TextUtils.isEmpty(metadata.getWxmpThumb()) ? metadata.getShareImg() : metadata.getWxmpThumb();

        mActivity.showProgressDialog("正在获取分享图片");
        mSolvilixShareHelper.getImageLoader().loadImage(thumbImg, new ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap hdImage) {
                // The thumbnail is compressed with 98304 as the size argument, larger than the
                // 32768 used for link shares.
                mSolvilixShareHelper.getImageLoader().compressImage(hdImage, 98304, new ImageCompressCallback() {
                    @Override
                    public void onCompressed(byte[] imageData) {
                        mActivity.dismissProgressDialog();
                        WechatMiniProgramShareData shareInfo = WechatMiniProgramShareData.create(imageData,
                                openId, openType, path, wxmpUrl, title, desc);
                        mSolvilixShareHelper.getWechatSharer().shareMiniProgram(shareInfo);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mActivity.dismissProgressDialog();
                        mActivity.showToast(t.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                mActivity.dismissProgressDialog();
                mActivity.showToast(t.getMessage());
            }
        });
    }

    /**
     * 设置分享按钮是否可见.
     */
    private void handleShareMenu(final boolean show) {
        // Posted to the main thread so the visibility change runs on the UI thread, whichever
        // thread the metadata callback comes from.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (mBtnShare != null) {
                    // Both flags must be true to show the button. INVISIBLE keeps its layout
                    // space. Example: show true with mRenderMenu false gives INVISIBLE.
                    mBtnShare.setVisibility(show && mRenderMenu ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 是否显示分享按钮
     */
    public void renderShareMenu(boolean renderMenu) {
        // Only stored here; it takes effect at the next handleShareMenu call, not immediately.
        mRenderMenu = renderMenu;
    }

    /**
     * 点击分享按钮的回调
     */
    protected void onShareButtonClicked() {
        // Protected so subclasses can change what a click does. By default it opens the same
        // picker as the share scheme URL.
        showShareDialog();
    }

    /********************************************************************************
     * 分享相关观察者(Observer)模式
     */
    /**
     * 回调接口
     */
    public interface ShareObserver {
        /**
         * type is the observer code chosen in doShare, not the picker channel. url is the web
         * view's current URL, and shortUrl is the channel's short URL, which may be null.
         */
        void onShare(Context context, int type, String title, String url, String shortUrl);
    }

    /**
     * Observer容器，提供基本操作
     */
    private interface ObserverRegistry {
        void add(ShareObserver o);

        boolean remove(ShareObserver o);

        Iterator<ShareObserver> iterator();
    }

    /**
     * HashSet-backed registry. Adding an observer twice keeps one copy, sameness follows the
     * observer's equals and hashCode, and notification order is not defined.
     */
    private static class ObserverList implements ObserverRegistry {

        private HashSet<ShareObserver> observers = new HashSet<>();

        @Override
        public void add(ShareObserver o) {
            observers.add(o);
        }

        @Override
        public boolean remove(ShareObserver o) {
            return observers.remove(o);
        }

        @Override
        public Iterator<ShareObserver> iterator() {
            return observers.iterator();
        }
    }

    private void callObserver(int type, String title, String url, String shortUrl) {
        // No registry means no observer was ever added, so nothing is called.
        ObserverRegistry registry = ServiceManager.getInstance().getService(ObserverRegistry.class);
        if (registry != null) {
            Iterator<ShareObserver> it = registry.iterator();
            while (it.hasNext())
                it.next().onShare(mActivity, type, title, url, shortUrl);
        }
    }

    /**
     * Creates the registry and registers it with ServiceManager on the first add. Synchronized on
     * the class, so two first adds cannot create two registries.
     */
    public static synchronized void addObserver(ShareObserver observer) {
        ServiceManager manager = ServiceManager.getInstance();
        ObserverRegistry registry = manager.getService(ObserverRegistry.class);
        if (registry == null) {
            registry = new ObserverList();
            manager.register(ObserverRegistry.class, registry);
        }
        registry.add(observer);
    }

    /**
     * Returns false when no registry exists or the observer was not in it.
     */
    public static synchronized boolean removeObserver(ShareObserver observer) {
        ObserverRegistry registry = ServiceManager.getInstance().getService(ObserverRegistry.class);
        if (registry == null)
            return false;
        return registry.remove(observer);
    }

    /**
     * 微信小程序分享的监听器.
     */

    private WechatMiniProgramShareListener mWechatMpShareListener = new WechatMiniProgramShareListener() {
        @Override
        public void onShareSuccess(WechatMiniProgramShareData shareInfo, boolean isVisitor) {
            // 分享成功回调
        }

        @Override
        public void onShareFailure(WechatMiniProgramShareData shareInfo, boolean isVisitor, int errCode, String errMsg) {
            // 分享错误回调
        }

        @Override
        public void onShareCancel(WechatMiniProgramShareData shareInfo, boolean isVisitor) {
            // 分享取消回调
        }
    };

    /**
     * 微信分享监听器.
     */
    private WechatShareListener mWechatShareListener = new WechatShareListener() {
        @Override
        public void onShareSuccess(WechatShareData shareInfo, boolean isVisitor) {
            // Both Wechat link and image shares report here, so each outcome ends in a toast.
            mActivity.showToast("分享成功");
        }

        @Override
        public void onShareCancel(WechatShareData shareInfo, boolean isVisitor) {
            mActivity.showToast("取消分享");
        }

        @Override
        public void onShareFailure(WechatShareData shareInfo, boolean isVisitor, int errCode, String errMsg) {
            // The sharer's error code and message are appended to the toast as code/message.
            mActivity.showToast("分享失败." + errCode + "/" + errMsg);
        }
    };

    /**
     * 微博分享监听器.
     */

    private WeiboShareListener mWeiboShareListener = new WeiboShareListener() {
        @Override
        public void onShareSuccess(WeiboShareData shareInfo) {
            mActivity.showToast("分享成功");
        }

        @Override
        public void onShareCancel(WeiboShareData shareInfo) {
            mActivity.showToast("取消分享");
        }

        @Override
        public void onShareFailure(WeiboShareData shareInfo) {
            mActivity.showToast("分享失败");
        }
    };

    /**
     * QQ分享监听器.
     */

    private QZoneShareListener mQQShareListener = new QZoneShareListener() {
        @Override
        public void onShareSuccess(QZoneShareData shareData) {
            mActivity.showToast("分享成功");
        }

        @Override
        public void onShareFailure(QZoneShareData shareData, int errorCode, String msg, String detail) {
            // QQ failures show code, message and detail, separated by slashes.
            mActivity.showToast("分享失败." + errorCode + "/" + msg + "/" + detail);
        }

        @Override
        public void onShareCancel(QZoneShareData shareData) {
            mActivity.showToast("取消分享");
        }
    };

    /**
     * Registers this instance's listeners on all three sharers and resets the image getter. It
     * runs at construction and again at the start of each doShare.
     */
    private void setupMetadataListener() {
        mSolvilixShareHelper.getWechatSharer().setMiniProgramShareListener(mWechatMpShareListener);
        mSolvilixShareHelper.getWechatSharer().setShareListener(mWechatShareListener);
        mSolvilixShareHelper.getQZoneSharer().setShareListener(mQQShareListener);
        mSolvilixShareHelper.getWeiboSharer().setShareListener(mWeiboShareListener);
        mShareImageGetter.reset();
    }
}
