package com.solvilix.biz.live.sdk;

import android.content.Context;

import rx.Observable;

/**
 * 直播模块给其他模块的服务 (经 ServiceManager 取得): 直播间的开闭
 */
public interface LiveService {

    Observable<LiveRoomState> fetchLiveRoomState(Context context, String roomId);
}
