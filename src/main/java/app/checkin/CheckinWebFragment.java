/*
 * Hosts the check-in web page inside a BayWebView and links it to native features. onCreate reads
 * the arguments and registers a broadcast receiver through the service's receiver handler.
 * onCreateView sets up the web view, and onActivityCreated loads the page URL, first from the
 * cache and then from the repository. onDestroy releases the web view and unregisters the
 * receiver. CheckinWebClient intercepts solvilix.native.app links to start a share, offer the rate
 * prompt or quit. The sharing flag stops a second share from starting while one is running.
 */
package app.checkin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;
import com.solvilix.biz.checkin.share.CheckinShareActivity;
import com.solvilix.biz.checkin.utils.CheckinUrlCache;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ActivityHelper;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.nightmode.renderer.NightThemeCover;
import com.trello.rxlifecycle.FragmentEvent;

import rx.functions.Action1;
import rx.functions.Func1;

import com.solvilix.biz.common.AccountHelper;
import base.BaseFragment;

import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;
import app.checkin.receiver.CheckinReceiverHandler;
import app.checkin2.CheckinRepository;
import app.eventbus.EventBusPoster;
import app.result2.BooleanResult;
import app.webview.WebViewClientAdapter;

import rx.android.schedulers.AndroidSchedulers;
import logging.ErrorLogger;
import cache.CacheHelper;
import market.MarketLauncher;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import webview.api.BrowserView;
import com.solvilix.bay.lib.core.ServiceRegistry;

import java.io.File;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class CheckinWebFragment extends BaseFragment {

    private boolean sharing = false;
    private BayWebView webView;
    private String source;
    private String extraQuery;
    /**
     * Ignores broadcasts until the web view exists. It then injects the handler's script for the
     * intent into the page before letting the handler dispatch the intent.
     */
    private BroadcastReceiver checkinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (webView == null) {
                return;
            }
            CheckinReceiverHandler handler = ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler();
            webView.injectScript(handler.getMessage(intent));
            handler.dispatchIntent(getContext(), intent, this);
        }
    };

    /**
     * Arguments are kept in a Bundle, so they survive if the system recreates the
     * fragment.
     */
    public static CheckinWebFragment newInstance(String source, String extraQuery) {
        CheckinWebFragment fragment = new CheckinWebFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putString("extra_query", extraQuery);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The key ends with the user id, so each account keeps its own "prompt shown" flag.
     */
    private void saveMarketTipShown(boolean shown) {
        String key = "show_app_market_tips" + AccountHelper.getUserId(getActivity());
        CacheHelper.putBoolean(getActivity(), key, shown);
    }

    private boolean isMarketTipShown() {
        String key = "show_app_market_tips" + AccountHelper.getUserId(getActivity());
        // Defaults to false, so each user gets the prompt once until it is saved as shown.
        return CacheHelper.getBoolean(getActivity(), key, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            source = args.getString("source");
            extraQuery = args.getString("extra_query");
        }

        // Paired with postEventAsync(this) in onDestroy.
        EventBusPoster.postDelayedEvent(this);

        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment.
        ServiceRegistry.getInstance().getService(CheckinService.class)
                .getReceiverHandler()
                .registerReceiver(getContext(), checkinReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.biz_checkin_fragment_checked, container, false);
        webView = (BayWebView) view.findViewById(ViewIds.web_view);
        // A zoom of 100 percent keeps the page text at its own size whatever the system font scale
        // is.
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new CheckinWebClient());

        ActivityHelper.setupActivity(getActivity());

        if (DayNightModeUtils.shouldUseNightMode()) {
            NightThemeCover.showCover(webView.getView());
        }
        return view;
    }

    private void showRateDialog() {
        if (!canShowRateDialog()) {
            return;
        }
        // The flag is saved before the dialog opens, so the prompt is not offered again even if
        // the user taps cancel.
        saveMarketTipShown(true);
        new AlertDialog.Builder(getActivity())
                .setMessage("\n 觉得不错的话，给个好评吧 ^_^ \n")
                .setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the market page for this app's own package name.
                        MarketLauncher.openMarket(getActivity(), getActivity().getPackageName());
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void maybeShowRateDialog() {
        if (!isMarketTipShown()) {
            showRateDialog();
        }
    }

    private void startShare() {
        // Only one share may run at a time. The flag stays set until resetSharing clears it on
        // success, cancel or error.
        if (sharing) {
            showToast("正在分享中，请稍后");
            return;
        }
        prepareShareView();

        sharing = true;
        // Formats to "toggleSharing(true)", which tells the page that a share has begun.
        runJavascript(String.format(Locale.US, "toggleSharing(%s)", true));
        // Posting on the web view's View runs finishShare on the main thread after 200 ms.
        webView.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishShare();
            }
        }, 200);
    }

    /**
     * extraQuery takes priority: when it is set, its query parameters are appended and source is
     * ignored. For example, url "…/page?a=1" with extraQuery "?x=2" gives "…/page?a=1&x=2". When
     * only source is set, "from" is appended, so source "home" adds from=home. Parameters are
     * added, never replaced, so a name that is already present appears twice.
     */
    private String appendQueryParams(String url) {
        if (!TextUtils.isEmpty(extraQuery)) {
            Uri uri = Uri.parse(url);
            Uri extraUri = Uri.parse(extraQuery);
            Uri.Builder builder = uri.buildUpon();
            for (String name : extraUri.getQueryParameterNames()) {
                builder.appendQueryParameter(name, extraUri.getQueryParameter(name));
            }
            return builder.build().toString();
        }

        if (!TextUtils.isEmpty(source)) {
            Uri uri = Uri.parse(url);
            return uri.buildUpon().appendQueryParameter("from", source).build().toString();
        }
        return url;
    }

    private void loadCheckinUrl() {
        // The cached URL comes first and the repository URL second. A cache miss becomes null
        // through onErrorReturn and is removed by filter, so then only the fetched URL loads. On a
        // cache hit both values pass, so the page loads the cached URL and then the fetched one.
        // The fetched URL is cached for next time.
        Observable.concat(
                // 1. default local url
                Observable.create(new Observable.OnSubscribe<CheckinWebUrl>() {
                    @Override
                    public void call(Subscriber<? super CheckinWebUrl> subscriber) {
                        String url = CheckinUrlCache.getCachedUrl(getActivity());
                        if (StringUtils.isEmpty(url)) {
                            subscriber.onError(new RuntimeException("Can not find default checkin url in cache."));
                        } else {
                            CheckinWebUrl checkinWebUrl = new CheckinWebUrl();
                            checkinWebUrl.url = url;
                            subscriber.onNext(checkinWebUrl);
                            subscriber.onCompleted();
                        }
                    }
                }).onErrorReturn(new Func1<Throwable, CheckinWebUrl>() {
                    @Override
                    public CheckinWebUrl call(Throwable throwable) {
                        return null;
                    }
                }),
                // 2. gimp url
                CheckinRepository.getInstance(getActivity())
                        .fetchCheckinUrl()
                        .doOnNext(new Action1<CheckinWebUrl>() {
                            @Override
                            public void call(CheckinWebUrl webUrl) {
                                CheckinUrlCache.cacheUrl(getActivity(), webUrl.url);
                            }
                        }))
                .filter(new Func1<CheckinWebUrl, Boolean>() {
                    @Override
                    public Boolean call(CheckinWebUrl checkinWebUrl) {
                        return checkinWebUrl != null;
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<CheckinWebUrl>() {
                    @Override
                    public void onSuccess(CheckinWebUrl checkinWebUrl) {
                        webView.loadUrl(appendQueryParams(checkinWebUrl.url));
                    }

                    @Override
                    public void onFailure(RespException error) {
                        ErrorLogger.log(error);
                    }
                });
    }

    public void finishShare() {
        // Each outcome of the chooser, whether a file, a cancel or an error, ends in resetSharing,
        // which clears the flag that startShare set.
        webView.startFileChooser(-1, new BrowserView.FileCallback() {
            // Tells the page that sharing has ended and puts back the night cover, which
            // prepareShareView may have changed.
            private void resetSharing() {
                sharing = false;
                hideSharingProgress();
                String script = String.format(Locale.US, "toggleSharing(%s)", false);
                runJavascript(script);

                if (DayNightModeUtils.shouldUseNightMode()) {
                    NightThemeCover.showCover(webView.getView());
                }
            }

            @Override
            public void onFileSelected(File file) {
                // The chosen file's absolute path is handed to the share screen.
                Intent intent = CheckinShareActivity.newIntent(getContext(), file.getAbsolutePath());
                startActivity(intent);
                resetSharing();
            }

            @Override
            public void onCancel() {
                // A cancel resets the sharing state just like success or error.
                resetSharing();
            }

            @Override
            public void onError(Throwable e) {
                showToast("分享失败. " + e.getMessage());
                resetSharing();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCheckinUrl();
    }

    @Override
    public void onDestroy() {
        // A local copy is null-checked because webView is only set once onCreateView has run.
        BayWebView localWebView = webView;
        if (localWebView != null) {
            localWebView.release();
        }
        ServiceRegistry.getInstance().getService(CheckinService.class)
                .getReceiverHandler()
                .unregisterReceiver(getContext(), checkinReceiver);
        EventBusPoster.postEventAsync(this);
        super.onDestroy();
    }

    /**
     * Shows the night cover when the event's value is enabled and hides it otherwise. Events that
     * arrive before the view exists are ignored.
     */
    public void onEventMainThread(BooleanResult result) {
        BayWebView localWebView = webView;
        if (localWebView == null) {
            return;
        }
        if (result.enabled) {
            NightThemeCover.showCover(localWebView.getView());
        } else {
            NightThemeCover.hideCover(localWebView.getView());
        }
    }

    protected void runJavascript(String script) {
        // Runs the script by loading a javascript: URL in the page.
        webView.loadUrl("javascript:" + script);
    }

    /**
     * The two hooks split the work: shouldOverrideUrl only reports which URLs are intercepted,
     * while isExternalUrl carries out the action for the same three native links. URLs with no
     * authority are also treated as handled in both hooks.
     */
    private class CheckinWebClient extends WebViewClientAdapter {

        @Override
        public boolean shouldOverrideUrl(String url) {
            String authority = Uri.parse(url).getAuthority();
            if (StringUtils.startsWith(url, "solvilix.native.app://checkin/share/container/show")) {
                return true;
            }

            if (StringUtils.startsWith(url, "solvilix.native.app://webview/render-finished")) {
                return true;
            }

            if (StringUtils.startsWith(url, "solvilix.native.app://webview/quit")) {
                return true;
            }

            FragmentActivity activity = getActivity();
            // Only a BizActivity host can route URLs, and any other host falls through to the
            // authority check.
            if (activity instanceof BizActivity && UrlRouter.handleUrlFromActivity((BizActivity) activity, url)) {
                return true;
            }
            return StringUtils.isBlank(authority);
        }

        @Override
        public boolean isExternalUrl(String url) {
            // A blank URL shows a toast and is consumed so that nothing loads.
            if (StringUtils.isBlank(url)) {
                showToast("无效链接！");
                return true;
            }
            String authority = Uri.parse(url).getAuthority();

            if (StringUtils.startsWith(url, "solvilix.native.app://checkin/share/container/show")) {
                startShare();
                return true;
            }

            if (StringUtils.startsWith(url, "solvilix.native.app://webview/render-finished")) {
                maybeShowRateDialog();
                return true;
            }

            if (StringUtils.startsWith(url, "solvilix.native.app://webview/quit")) {
                // finish follows onBackPressed, so the activity closes even if the back press was
                // handled in another way.
                getActivity().onBackPressed();
                getActivity().finish();
                return true;
            }

            FragmentActivity activity = getActivity();
            // Routes the URL through the host activity, and a true result stops the web view from
            // loading it.
            if (activity instanceof BizActivity && UrlRouter.openUrlFromActivityWithFlag((BizActivity) activity, url, true)) {
                return true;
            }
            return StringUtils.isBlank(authority);
        }
    }
}
