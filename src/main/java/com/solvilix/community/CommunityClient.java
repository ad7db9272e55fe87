package com.solvilix.community;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import app.network.ResponseUnwrapper;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社区页面的请求: 解开 SBResponse, 把 data 交给页面的 handler (handler 按自己的类解析)
 */
public class CommunityClient extends ResponseUnwrapper {

    interface Endpoints {
        @GET("api/v1/team/{team_id}/badge/")
        Observable<SBResponse<JsonElement>> fetchGroupBadges(@Path("team_id") long teamId);
    }

    private static CommunityClient sInstance;

    public static synchronized CommunityClient getInstance() {
        if (sInstance == null) {
            sInstance = new CommunityClient();
        }
        return sInstance;
    }

    private Endpoints endpoints(Context context) {
        return SBClient.getInstance(context).getClient().create(Endpoints.class);
    }

    /** 小组设置的徽章 */
    public void fetchGroupBadges(Context context, long teamId, ModelResponseHandler<?> handler) {
        request(endpoints(context).fetchGroupBadges(teamId), handler);
    }

    private void request(Observable<SBResponse<JsonElement>> call, final ModelResponseHandler<?> handler) {
        unwrapResponseObservable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.onFailure(e);
                    }

                    @Override
                    public void onNext(JsonElement data) {
                        handler.handle(data);
                    }
                });
    }
}
