/*
 * Answers LiveService's room-state query by passing the context and room id to LiveApi's lecture
 * live status request. It returns that observable without subscribing, so the caller chooses
 * threads and when to subscribe.
 */
package com.solvilix.biz.live;

import android.content.Context;

import com.solvilix.biz.live.http.LiveApi;
import com.solvilix.biz.live.sdk.LiveRoomState;
import com.solvilix.biz.live.sdk.LiveService;

import rx.Observable;

/**
 * 直播服务: 由 BizModule 登记
 */
public class LiveServiceImpl implements LiveService {

    @Override
    public Observable<LiveRoomState> fetchLiveRoomState(Context context, String roomId) {
        return LiveApi.getInstance(context).fetchLectureLiveStatus(roomId);
    }
}
