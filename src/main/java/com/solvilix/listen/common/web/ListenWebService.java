/*
 * Installs the app-wide web view service, backed either by the system web view or by an X5 kernel.
 * init does work only when X5 is not ready, and initX5 only when it is, so for the same readiness
 * result just one of them installs a delegate. Both register the same cookie config and then run
 * setupListeners. setupListeners sends web console errors and blank-page detections to analytics
 * events. It also registers global listener classes with DefaultWebViewListener.
 */
package com.solvilix.listen.common.web;

import android.content.Context;

import app.cookie.CookieEntry;
import app.cookie.StatBarCookie;
import app.webview.BayWebViewService;
import app.webview3.SysWebViewHost;

import com.solvilix.biz.common.utils.DebugSettings;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.blankchecker.BlankCheckListener;
import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.x5.X5WebKernel;
import com.solvilix.listen.common.web.x5.ListenCourseWebListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.solvilix.kit.ScreenUtils;

import com.solvilix.listen.analytics.EventTracker;

import webview.api.WebViewHost;

import x5.X5LocalSwitch;
import x5.X5RemoteSwitch;

public class ListenWebService {

    public static void init(Context context) {
        if (!isX5Ready(context)) {
            BayWebViewService.getInstance().initDelegate(new SysWebViewHost(),createCookieConfig(context));
            setupListeners(context);
        }
    }

    /**
     * Supplies one cookie for web.solvilix.com carrying the screen width in dp. It supplies no
     * extra headers.
     */
    private static WebViewHost.WebViewConfig createCookieConfig(final Context context){
        return new WebViewHost.WebViewConfig() {
            @Override
            public List<CookieEntry> getListeners() {
                // screen width converted to dp
                int screenWidth = ScreenUtils.getScreenWidth(context);
                float density = context.getResources().getDisplayMetrics().density;
                // The cast truncates. 1080 px at density 3.0 gives 360, and 1080 px at 2.75 gives
                // 392, not 393.
                int statBarWith = (int) (screenWidth / density);
                final StatBarCookie statusBarCookie = new StatBarCookie("web.solvilix.com", statBarWith);
                // A new list is built on every call, so the width reflects the display at that
                // moment.
                return new ArrayList<CookieEntry>() {
                    {
                        add(statusBarCookie);
                    }
                };
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }
        };
    }

    /**
     * Runs after a delegate has been installed by init or initX5. The blank-page callback reads
     * getDelegate() to label the kernel type.
     */
    private static void setupListeners(Context context) {

        if (DebugSettings.isEnabled(context)) {
            BayWebViewService.getInstance().setDebugEnabled(true);
        }


        // Asks X5RemoteSwitch to fetch its remote config. isX5Ready reads the same switch.
        fetchX5Config(context);

        addConsoleErrorListener(context);

        // Registers four listener classes globally with DefaultWebViewListener.
        DefaultWebViewListener.addGlobalWebViewListener(
                BlankCheckListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(
                ListenCourseWebListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(
                WordSearchListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(
                NativeHrefListener.class
        );

        // Reports each blank page as one event. The event carries the kernel type, the url, every
        // extra header as its own field, and the detector's messages.
        BlankCheckListener.setBlankDetectedListener(new BlankCheckListener.BlankDetectedListener() {
            @Override
            public void onBlankDetected(String checkVersion, String url, String errorMsg, String consoleMsg, String renderProcessMsg) {
                EventTracker event = EventTracker.getInstance().newEvent("arch-webview_blank");
                Object delegate = BayWebViewService.getInstance().getDelegate();
                // The kernel type is chosen by the delegate's class: an X5WebKernel is reported as
                // "x5", anything else as "sys".
                event.put("webview_type", delegate instanceof X5WebKernel ? "x5" : "sys");
                event.put("url", url);
                // Header fields are put after "url" and before the messages. A header named "url"
                // would therefore replace the url, while one named "errorMsg" would be overwritten
                // by the detector's value.
                for (Map.Entry<String, String> entry: BayWebViewService.getInstance().getExtraHeaders(context).entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
                event.put("errorMsg", errorMsg);
                event.put("consoleMsg", consoleMsg);
                event.put("renderProcessMsg", renderProcessMsg);
                event.put("checkVersion", checkVersion);
                event.send();
            }
        });
    }

    /**
     * Returns early without touching the service unless both X5 switches are on.
     */
    public static void initX5(Context context) {

        if (!isX5Ready(context)) {
            return;
        }

        BayWebViewService.getInstance().initDelegate(new X5WebKernel(context),createCookieConfig(context));

        setupListeners(context);

    }

    private static void addConsoleErrorListener(final Context context){
        BayWebViewService.getInstance().setConsoleSink(new WebViewHost.ConsoleLogSink() {
            @Override
            public void onConsole(String url, ConsoleMessage message, boolean fromExtension) {
                // Skips messages from extensions, null messages and anything below ERROR level.
                if (!fromExtension && message != null && message.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)){
                    String error = message.message();
                    // Only errors on solvilix.com urls are reported, and "Failed to fetch" messages
                    // are dropped.
                    if (url != null && url.contains("solvilix.com") && error != null){
                        if(!error.contains("Failed to fetch")){
                            // Any failure while building or sending the event is swallowed, so
                            // analytics cannot throw out of the console callback.
                            try{
                                EventTracker event = EventTracker.getInstance().newEvent("arch-webview_load_error");
                                // Records the delegate's simple class name, not the "x5"/"sys"
                                // label used for blank pages.
                                event.put("bayservice", BayWebViewService.getInstance().getDelegate().getClass().getSimpleName());
                                event.put("url",  url);
                                for (Map.Entry<String, String> entry : BayWebViewService.getInstance().getExtraHeaders(context).entrySet()) {
                                    event.put(entry.getKey(), entry.getValue());
                                }
                                event.put("errorMsg", message.message());
                                event.put("errorSource", message.sourceId());
                                event.send();
                            }catch (Throwable e){

                            }

                        }
                    }
                }
            }
        });
    }


    public static void fetchX5Config(Context context) {
        X5RemoteSwitch.fetchX5RemoteConfig(context);
    }

    /**
     * Requires both switches. The local switch is only consulted when the remote switch is
     * enabled.
     */
    public static boolean isX5Ready(Context context) {
        if (!X5RemoteSwitch.isX5RemoteEnabled(context)) {
            return false;
        } else {
            return X5LocalSwitch.isX5LocalEnabled(context);
        }
    }

}
