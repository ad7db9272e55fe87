/*
 * Collects share metadata from the page shown in a BrowserView. injectMetaScript records the page
 * title and URL, then runs a script that scans the meta tags and passes a JSON string of their
 * contents to window.jsobject.fetchMetas. JSObject.fetchMetas parses that JSON into
 * WebViewShareMetadata and stores it in this helper. When the metadata has share channels, it also
 * fills the fallback data from the recorded title and URL. The outcome reaches Callback2 on the
 * main thread, after which getMetadata returns the stored model.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.BizUtils;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import webview.api.BrowserView;
import webview.api.ValueCallbackListener;

/**
 * WebView 中分享元数据处理的小封装
 */
public class WebViewShareMetadataHelper {

    /**
     * Told of the outcome of each fetchMetas call. It may be null, in which case results are
     * dropped.
     */
    private Callback2 listener = null;
    /**
     * Captured in injectMetaScript and read later in fetchMetas as the fallback URL and title.
     */
    private String pageUrl = null;
    private String pageTitle = null;
    private Context context;

    /**
     * Written by fetchMetas, including null or invalid results. It is read through getMetadata.
     */
    private WebViewShareMetadata metadata = null;

    public WebViewShareMetadataHelper(Context context, Callback2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 注入一段 JS 脚本, 抓取页面分享相关 meta 元数据并回调
     */
    public void injectMetaScript(BrowserView webView, ValueCallbackListener<String> callback) {
        // 获取页面标题和页面地址
        pageTitle = webView.getTitle();
        // Title and URL are taken before the script runs, so the fallbacks describe the page at
        // injection time.
        pageUrl = webView.getUrl();

        // Both branches run the same script and differ only in whether callback is passed to
        // evaluateJavascript; the metadata itself still arrives through fetchMetas. In the script,
        // each known meta name copies its content, or "" when the attribute is missing. Names with
        // no tag stay null, and a repeated name keeps the last tag's content.
        if (callback == null) {
            // 无结果回调版本
            webView.evaluateJavascript(
                    "window.jsobject.fetchMetas((function(){"
                            + "var metas=document.getElementsByTagName(\"meta\");"
                            + "var i;"
                            + "var result_obj={share_title:null,description:null,share_url:null,share_urls:null,share_img:null,share_weibo_topic:null,track_object:null,share_page_img_type:null,share_page_img:null,share_page_imgs:null,share_wxmp_open_id:null,share_wxmp_open_type:null,share_wxmp_path:null,share_wxmp_title:null,share_wxmp_description:null,share_wxmp_thumb:null,share_channels:null};"
                            + "for(i=0;i<metas.length;i++){"
                            + "console.log(\"metas\"+metas[i].name);"
                            + "if(metas[i].name==\"share_title\"){result_obj.share_title=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"description\"){result_obj.description=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_url\"){result_obj.share_url=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_img\"){result_obj.share_img=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_urls\"){result_obj.share_urls=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_weibo_topic\"){result_obj.share_weibo_topic=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_page_img_type\"){result_obj.share_page_img_type=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_page_img\"){result_obj.share_page_img=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_page_imgs\"){result_obj.share_page_imgs=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_open_id\"){result_obj.share_wxmp_open_id=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_open_type\"){result_obj.share_wxmp_open_type=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_path\"){result_obj.share_wxmp_path=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_title\"){result_obj.share_wxmp_title=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_description\"){result_obj.share_wxmp_description=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_thumb\"){result_obj.share_wxmp_thumb=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_channels\"){result_obj.share_channels=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "}"
                            + "return JSON.stringify(result_obj)"
                            + "})());", null);
        } else {
            // 带结果回调版本
            webView.evaluateJavascript(
                    "window.jsobject.fetchMetas((function(){"
                            + "var metas=document.getElementsByTagName(\"meta\");"
                            + "var i;"
                            + "var result_obj={share_title:null,description:null,share_url:null,share_urls:null,share_img:null,share_weibo_topic:null,track_object:null,share_page_img_type:null,share_page_img:null,share_page_imgs:null,share_wxmp_open_id:null,share_wxmp_open_type:null,share_wxmp_path:null,share_wxmp_title:null,share_wxmp_description:null,share_wxmp_thumb:null,share_channels:null};"
                            + "for(i=0;i<metas.length;i++){"
                            + "console.log(\"metas\"+metas[i].name);"
                            + "if(metas[i].name==\"share_title\"){result_obj.share_title=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"description\"){result_obj.description=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_url\"){result_obj.share_url=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_img\"){result_obj.share_img=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_urls\"){result_obj.share_urls=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_weibo_topic\"){result_obj.share_weibo_topic=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_page_img_type\"){result_obj.share_page_img_type=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_page_img\"){result_obj.share_page_img=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_page_imgs\"){result_obj.share_page_imgs=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_open_id\"){result_obj.share_wxmp_open_id=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_open_type\"){result_obj.share_wxmp_open_type=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_path\"){result_obj.share_wxmp_path=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_title\"){result_obj.share_wxmp_title=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_description\"){result_obj.share_wxmp_description=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_wxmp_thumb\"){result_obj.share_wxmp_thumb=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "if(metas[i].name==\"share_channels\"){result_obj.share_channels=(metas[i].getAttribute(\"content\")||\"\")}"
                            + "}"
                            + "return JSON.stringify(result_obj)"
                            + "})());", callback);
        }
    }

    /**
     * 在主线程通知结果回调
     */
    private void notifyResult(final boolean success) {
        // @JavascriptInterface methods run off the main thread, so the listener call is scheduled
        // on the Android main thread. The listener is checked for null when the task runs, not
        // when it is scheduled.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (listener != null) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                }
            }
        });
    }

    /**
     * 从 WebView 中抓取分享元数据的回调
     */
    public interface Callback2 {
        /**
         * Called when valid metadata with fallbacks applied is available from getMetadata.
         */
        void onSuccess();

        /**
         * Called when the page JSON could not be parsed or declared no share channels.
         */
        void onFailure();
    }

    /**
     * 获取最终得到的元数据模型
     */
    public WebViewShareMetadata getMetadata() {
        // Null before the first fetchMetas and after a parse failure. After an invalid result it
        // holds an instance without channels or fallback data.
        return metadata;
    }

    /**
     * 解析,处理页面回传元数据使用的 JSObject
     */
    public class JSObject extends Model {

        @JavascriptInterface
        public void fetchMetas(String metaJSON) {
            WebViewShareMetadata metadata;
            try {
                // Malformed JSON is reported to Bugly's CrashReport as a caught exception and
                // treated as no metadata.
                metadata = Model.fromJson(metaJSON, WebViewShareMetadata.class);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("checkin fetch metas failed. ", e));
                e.printStackTrace();
                metadata = null;
            }

            // The result is stored before validation, so a failure also replaces any earlier
            // metadata.
            WebViewShareMetadataHelper.this.metadata = metadata;

            if (WebViewShareMetadataHelper.this.metadata == null) {
                notifyResult(false);
            } else {
                // isValid checks only that share_channels lists at least one entry. Fallbacks are
                // applied only to valid metadata, before onSuccess, so the listener sees complete
                // values.
                if (!metadata.isValid()) {
                    notifyResult(false);
                } else {
                    // 设置默认元信息
                    WebViewShareMetadataHelper.this.metadata.setFallbackData(
                            pageUrl,
                            pageTitle,
                            BizUtils.getDefaultLogoUrl(context));
                    notifyResult(true);
                }
            }
        }
    }
}
