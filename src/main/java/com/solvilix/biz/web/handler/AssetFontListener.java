/*
 * Serves font files from the app's assets to the WebView. It answers requests whose scheme is
 * "solvilix.native.proxy" and whose host is "font". The constructor builds a
 * FontRequestInterceptor with the host activity as its Context, and onCreate installs it as the
 * WebView's client. For each request the interceptor checks scheme, host and the first path
 * segment, then returns that asset's stream with open CORS headers. Any other request goes to the
 * adapter's default handling.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.solvilix.biz.web.host.WebViewHost;
import app.webview.WebViewClientAdapter;
import webview.api.BrowserView;
import webview.api.WebResourceRequest;
import webview.api.WebResourceResponse;

public class AssetFontListener extends WebViewListenerAdapter {
  private static final String TAG = "AssetFontListener";
  private BrowserView mWebView;
  private final FontRequestInterceptor mListener;

  private static class FontRequestInterceptor extends WebViewClientAdapter {
    private final Context context;

    public FontRequestInterceptor(Context context) {
      this.context = context;
    }

    /**
     * Compares only against the entries at the root of the assets folder, listed with the "" path,
     * so a name inside a subfolder never matches. A listing error is printed and counts as not
     * found.
     */
    private boolean hasAsset(Context context, String name) {
      AssetManager assets = context.getAssets();
      try {
        String[] list = assets.list("");
        for (String s : list) {
          if (s.equals(name)) {
            return true;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
      return false;
    }

    @Override
    public WebResourceResponse interceptRequest(final BrowserView view, WebResourceRequest request) {
      try {
        if (view == null || request == null) {
          return super.interceptRequest(view, request);
        }
        if (!TextUtils.equals(request.getUrl().getScheme(), "solvilix.native.proxy")) {
          return super.interceptRequest(view, request);
        }
        if (!TextUtils.equals(request.getUrl().getHost(), "font")) {
          return super.interceptRequest(view, request);
        }
        // The first path segment is taken as the asset file name. A URL with no path segment
        // throws here, and the catch below hands the request to the default handling.
        String assetName = request.getUrl().getPathSegments().get(0);
        // A font URL that names an asset not in the list returns null here instead of going to the
        // default handling.
        if (!hasAsset(context, assetName)) {
          return null;
        }
        InputStream inputStream = context.getAssets().open(assetName);
        // The MIME type comes from the extension of the full request URL. For an extension the map
        // doesn't know, getMimeTypeFromExtension gives null.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        Map<String, String> headers = new HashMap<>();
        // These headers let a page from any origin read the font response across origins.
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept");
        WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", 200, "OK", headers, inputStream);
        return response;
      } catch (Throwable e) {
        e.printStackTrace();
        Log.e(TAG, "intercept font resource failed: " + e.getMessage());
        Log.e(TAG, "request is : " + request.getUrl());
        return super.interceptRequest(view, request);
      }
    }
  }

  protected AssetFontListener(WebViewHost host) {
    super(host);
    mListener = new FontRequestInterceptor(host.getActivity());
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

  @Override
  public void onCreate(BrowserView WebView, @Nullable Bundle savedInstanceState) {
    super.onCreate(WebView, savedInstanceState);
    // Until onCreate runs, no interceptor is installed and fonts are not served.
    this.mWebView = WebView;
    this.mWebView.setWebViewClient(mListener);
  }

}
