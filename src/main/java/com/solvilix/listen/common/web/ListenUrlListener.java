/*
 * Bridges the generic URL handler to ListenUrlRouter. Both handle and open first require the url
 * to start with the listen native prefix. handle then asks the router whether it recognises the
 * url, and open asks it to launch the matching screen.
 */
package com.solvilix.listen.common.web;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import urlhandler.UrlHandler;

public class ListenUrlListener extends UrlHandler {

    private static final Pattern listenUrlPattern = Pattern.compile("^solvilix.native.app://listen/.*");
    
    /**
     * Only answers whether the router knows this url. No screen is started here; that happens in
     * open.
     */
    @Override
    public boolean handle(Renderable renderable, String url) {
        if (listenUrlPattern.matcher(url).find()) {
            return ListenUrlRouter.isListenUrl(url);
        }
        return false;
    }

    @Override
    public boolean open(Renderable renderable, String url) {
        if (listenUrlPattern.matcher(url).find()) {
            return ListenUrlRouter.route(renderable, url);
        }
        return false;
    }
}
