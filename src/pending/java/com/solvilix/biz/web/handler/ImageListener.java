/*
 * Uploads a picture chosen elsewhere in the app and runs the resulting script in the page.
 * onCreate builds the UploadImageHelper and registers on the event bus. onUrlLoading lets that
 * helper decide whether a URL starts an upload request, and a later PictureSelectedEvent triggers
 * the upload of the chosen file. onDestroy drops the bus registration and any pending uploads.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.net.Uri;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBus;
import com.solvilix.biz.misc.event.PictureSelectedEvent;
import com.solvilix.biz.web.UploadImageHelper;
import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.host.WebViewHost;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class ImageListener extends WebViewListenerAdapter {

    private Activity mActivity;
    private IWebView mWebView;

    private UploadImageHelper mUploadImageHelper;
    /**
     * Collects upload subscriptions so onDestroy can cancel them.
     */
    private SubscriptionList mSubscriptionList;

    protected ImageListener(WebViewHost host) {
        super(host);
        mActivity = host.getActivity();
        mSubscriptionList = new SubscriptionList();
    }

    @Override
    public void onCreate(IWebView webView) {
        mWebView = webView;
        mUploadImageHelper = new UploadImageHelper();
        EventBus.register(this);
    }

    /**
     * Requires onCreate to have run, because the helper is created there. Also requires a host
     * activity that is a BizActivity, or the cast fails.
     */
    @Override
    public boolean onUrlLoading(String url) {
        return mUploadImageHelper.shouldHandle((BizActivity) mActivity, url);
    }

    /**
     * Ignores an event that has no URI or file path, and an event that arrives while the helper is
     * not ready; both return before any progress dialog is shown.
     */
    public void onEventMainThread(PictureSelectedEvent event) {
        Uri imageUri = event.getUri();
        if (imageUri == null || imageUri.getPath() == null) {
            return;
        }

        if (!mUploadImageHelper.isReady()) {
            return;
        }
        final BizActivity activity = (BizActivity) mActivity;
        activity.showProgressDialog();
        // upload file and then trigger web event to modify view content
        mSubscriptionList.a(mUploadImageHelper.upload(imageUri.getPath())
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .b(new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String javascript) {
                        activity.dismissProgressDialog();
                        mWebView.evaluateJavascript(javascript);
                    }

                    // The activity gets the first chance to handle the error; only errors it does
                    // not handle are shown as a toast.
                    @Override
                    public void onFailure(RespException error) {
                        activity.dismissProgressDialog();
                        if (!activity.handleCommonException(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                }));
    }

    /**
     * Unregisters first so no new event can start an upload, then cancels uploads still in flight.
     */
    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        mSubscriptionList.unsubscribe();
    }
}
