package com.solvilix.biz.web.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.solvilix.base.http.SBClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.device.AndroidIdProvider;
import app.device.ImeiProvider;
import app.device.MacAddressProvider;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

public class DeviceInfoListener extends WebViewListenerAdapter {

    /**
     * The ^ and $ anchors make the pattern match only the whole URL, so a query string or extra
     * path stops a match; the unescaped dots match any character.
     */
    private static final String DEVICE_INFO = "^solvilix.native.app://device/info$";

    private static final Pattern PATTERN_DEVICE_INFO = Pattern.compile(DEVICE_INFO);

    /**
     * Static flag shared by all instances; while false, mac stays null and the IMEI list stays
     * empty.
     */
    private static boolean sEnableUnsafeMode;

    /**
     * Static and possibly null; while unset, the oaid field is sent as an empty string.
     */
    private static OaidGetter sOaidGetter;

    private BrowserView mWebView;

    protected DeviceInfoListener(WebViewHost host) {
        super(host);
    }

    public static void setOaidGetter(OaidGetter oaidGetter) {
        sOaidGetter = oaidGetter;
    }

    public static void setUnsafeModeEnabled(boolean enabled) {
        sEnableUnsafeMode = enabled;
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Only reports whether the URL is this listener's call; the page-host check happens in
        // onUrlLoading.
        return url != null && PATTERN_DEVICE_INFO.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Returning false for a null or non-matching URL leaves it to other handling.
        if (url == null || !PATTERN_DEVICE_INFO.matcher(url).find()) {
            return false;
        }
        // The device ids go only to a page of the product's own domains; another page's call is
        // consumed without an answer.
        String pageUrl = mWebView == null ? null : mWebView.getUrl();
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (!isOwnHost(host, "solvilix.com") && !isOwnHost(host, SBClient.COOKIE_DOMAIN)) {
            // Returning true still consumes the request, so the call URL is not loaded as a page.
            return true;
        }

        // Reading the static field once means the null check and the call use the same getter even
        // if setOaidGetter runs in between.
        OaidGetter oaidGetter = sOaidGetter;
        String oaid = oaidGetter == null ? "" : oaidGetter.getOaid();

        DeviceInfo deviceInfo = new DeviceInfo(
                sEnableUnsafeMode ? MacAddressProvider.getMacAddress(mWebViewHost.getActivity().getApplication()) : null ,
                AndroidIdProvider.getAndroidId(mWebViewHost.getActivity()),
                sEnableUnsafeMode ? ImeiProvider.getImei(mWebViewHost.getActivity()) : null,
                oaid);

        // Gson names the JSON keys after the public fields (idfa, mac, imei, oaid, android_id),
        // and by default leaves out null fields such as mac when the flag is off.
        String json = new GsonBuilder().create().toJson(deviceInfo);
        if (mWebView != null) {
            // The && chain makes the script do nothing when the page has not defined nativeBridge
            // or its getDeviceInfo function.
            mWebView.injectScript(String.format("window.nativeBridge&&window.nativeBridge.getDeviceInfo&&window.nativeBridge.getDeviceInfo('%s')", json));
        }
        return true;
    }

    /**
     * Matches the domain itself or any subdomain. With "solvilix.com", both "solvilix.com" and
     * "m.solvilix.com" pass, but "xsolvilix.com" fails because the suffix check includes the
     * leading dot; a null host always fails.
     */
    private static boolean isOwnHost(@Nullable String host, String domain) {
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    @Keep
    private static class DeviceInfo {
        public String idfa;

        public String mac;

        public List<String> imei;

        public String oaid;

        public String android_id;

        public DeviceInfo(String mac, String android_id, String imei, String oaid) {
            // idfa is always sent as an empty string.
            this.idfa = "";
            this.mac = mac;
            // imei is a list holding at most one value; a null or empty IMEI yields [].
            this.imei = new ArrayList<>();
            if (!TextUtils.isEmpty(imei)) {
                this.imei.add(imei);
            }
            // Falls back to "" so the oaid key stays in the JSON even when the getter returns null
            // or empty.
            this.oaid = "";
            if(!TextUtils.isEmpty(oaid)) {
                this.oaid = oaid;
            }

            this.android_id = android_id;
        }
    }

    /**
     * Supplies the OAID string; it is registered through setOaidGetter.
     */
    public interface OaidGetter {
        String getOaid();
    }
}
