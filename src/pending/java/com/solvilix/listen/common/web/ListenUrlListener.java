package com.solvilix.listen.common.web;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import nativeurl.NativeUrlHandler;

public class ListenUrlListener extends NativeUrlHandler {

    private static final Pattern listenUrlPattern = Pattern.compile("^solvilix.native.app://listen/.*");
    
    @Override
    public boolean canHandle(Renderable renderable, String url) {
        if (listenUrlPattern.matcher(url).find()) {
            return ListenUrlRouter.isListenUrl(url);
        }
        return false;
    }

    @Override
    public boolean handle(Renderable renderable, String url) {
        if (listenUrlPattern.matcher(url).find()) {
            return ListenUrlRouter.route(renderable, url);
        }
        return false;
    }
}
