package com.solvilix.base.http.resp.v3;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide handlers that SBRespController asks, in the order they were added, about a 401 or
 * 427 that the request's own handler left unhandled.
 */
public class HostEnv {

    private static final List<SBRespHandler> sSBRespHandlers = new CopyOnWriteArrayList<>();

    public static void addSBRespHandler(Context context, SBRespHandler handler) {
        sSBRespHandlers.add(handler);
    }

    public static List<SBRespHandler> getSBRespHandlers() {
        return sSBRespHandlers;
    }
}
