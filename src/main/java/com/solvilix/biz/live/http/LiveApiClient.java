/*
 * Wraps the live-room endpoints of LiveApi so each call hands back an Observable of only the
 * response's data, through ResponseUnwrapper.unwrapResponseObservable. Every method builds a fresh
 * LiveApi proxy from the shared SBClient and passes its arguments straight through. History paging
 * and sending a message first assemble a field map.
 */
package com.solvilix.biz.live.http;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;
import com.solvilix.biz.live.sdk.LiveMessage;
import com.solvilix.biz.live.sdk.LiveRoomInfo;
import com.solvilix.biz.live.sdk.LiveRoomState;

import java.util.HashMap;
import java.util.Map;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 直播接口: 解开 SBResponse, 只留下 data
 */
public class LiveApiClient extends ResponseUnwrapper {

    private final Context mContext;

    LiveApiClient(Context context) {
        // Keeps the application context rather than the caller's, so the client holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Called on every request, so each call creates a new proxy over SBClient's client.
     */
    private LiveApi api() {
        return SBClient.getInstance(mContext).getClient().create(LiveApi.class);
    }

    public Observable<LiveRoomInfo> fetchRoomInfo() {
        return unwrapResponseObservable(api().fetchTestLiveRoomInfo());
    }

    public Observable<LiveRoomState> fetchRoomState(String roomId, String token) {
        return unwrapResponseObservable(api().fetchLiveRoomState(roomId, token));
    }

    public Observable<LiveRoomState> fetchLectureLiveStatus(String roomId) {
        return unwrapResponseObservable(api().fetchLectureLiveStatus(roomId));
    }

    /**
     * 历史消息: 从 lastMessageId 之前的消息往前翻, 为 null 时从最新的开始
     */
    public Observable<HistoryLiveMessagePage> fetchHistoryMessages(String roomId, String lastMessageId) {
        Map<String, Object> fields = new HashMap<>();
        // Without an id the key is left out of the map entirely, not sent empty.
        if (lastMessageId != null) {
            fields.put("last_msg_id", lastMessageId);
        }
        return unwrapResponseObservable(api().fetchHistoryMessage(roomId, fields));
    }

    public Observable<LiveMessage> sendMessage(String content, String roomId) {
        Map<String, Object> body = new HashMap<>();
        body.put("room_id", roomId);
        body.put("content", content);
        // Messages sent from here are always of the text type.
        body.put("msg_type", LiveMessage.TEXT);
        return unwrapResponseObservable(api().sendMessage(body));
    }
}
