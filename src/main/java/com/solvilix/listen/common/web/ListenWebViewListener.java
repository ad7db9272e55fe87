/*
 * Extends the default web view listener with interception of listen-specific urls. onUrlLoading
 * offers each url to a private list of handlers before the default handling. The one handler built
 * here catches the save-album link: it decodes the image url, loads the bitmap, saves it and
 * reports the outcome with a toast. onHandlerConfigure places a NativeHrefListener at the head of
 * the listener list.
 */
package com.solvilix.listen.common.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.listen.misc.image.ImageLoader;

import logging.Logger;

import callback.ImageLoadCallback;

import imagesave.BitmapSaver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

public class ListenWebViewListener extends DefaultWebViewListener {

    private final ImageLoader mImageLoader;
    /**
     * Tried in insertion order; the first handler returning true ends the search.
     */
    private final List<UrlHandler> mUrlHandlers;

    public ListenWebViewListener(WebViewHost webViewHost) {
        super(webViewHost);
        mUrlHandlers = new ArrayList<>();
        mImageLoader = new ImageLoader(webViewHost.getActivity());

        mUrlHandlers.add(new UrlHandler() {
            private final Pattern pattern = Pattern.compile("solvilix.native.app://listening/save_album\\?img_url=(.+)");

            @Override
            public boolean handleUrl(String url) {
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String imagUrl = matcher.group(1);
                    imagUrl = URLDecoder.decode(imagUrl);
                    loadAndSaveAlbum(imagUrl);
                    // Returning true consumes the url, so super.onUrlLoading never sees it.
                    return true;
                }
                return false;
            }
        });
    }

    private void log(String msg) {
        Logger.log("ListenWebViewListener", msg);
    }

    /**
     * Loading is asynchronous. The toasts use the host's activity as it is when the callback
     * arrives.
     */
    private void loadAndSaveAlbum(String imageUrl) {
        mImageLoader.loadUrl(imageUrl)
                .intoBitmap(new ImageLoadCallback<Bitmap>() {
                    @Override
                    public void onLoadStarted(ImageLoader loader) {
                    }

                    @Override
                    public void onLoadCleared(ImageLoader loader) {
                    }

                    @Override
                    public void onLoadFailed(ImageLoader loader) {
                        // A failed load shows one toast. A failed save and a successful save each
                        // show a different one.
                        Toast.makeText(mWebViewHost.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResourceReady(ImageLoader loader, Bitmap data) {
                        String path = BitmapSaver.saveBitmap(mWebViewHost.getActivity(), data);
                        // A null or empty path from BitmapSaver counts as a failed save.
                        if (TextUtils.isEmpty(path)) {
                            Toast.makeText(mWebViewHost.getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                        } else {
                             Toast.makeText(mWebViewHost.getActivity(), "保存成功，请到系统相册查看", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void onHandlerConfigure(List<WebViewListener> listeners){
        // Index 0 places the NativeHrefListener ahead of every listener already in the list.
        listeners.add(0, new NativeHrefListener(mWebViewHost));
    }

    @Override
    public boolean onUrlLoading(String url) {
        for (UrlHandler handler : mUrlHandlers) {
            if (handler.handleUrl(url)) {
                return true;
            }
        }
        return super.onUrlLoading(url);
    }

    /**
     * Private to this class, and separate from the UrlHandler base class used by
     * ListenUrlListener.
     */
    private interface UrlHandler {

        boolean handleUrl(String url);
    }
}
