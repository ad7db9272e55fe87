/*
 * Lazily builds one Retrofit-backed Service from the shared SBClient. It wraps each call with
 * BaseRepository's unwrapResponseObservable, so callers get the payload types instead of
 * SBResponse wrappers. The task list and the make-up check-in take a full consumer address as
 * @Url, so they hit whatever address the caller passes rather than a fixed path.
 */
package com.solvilix.biz.checkin.http.tm;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.checkin.sdk.tm.ConsumerInfoPage;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineCheckin;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineState;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineTaskList;

import repository.BaseRepository;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 补卡时光机: its state, the make-up consumer (whose address serves the day's task list and takes
 * the make-up check-in). The state shares the check-in time machine path; the consumers path was
 * chosen beside it, as no file names it.
 */
public class TimeMachineApi extends BaseRepository {

    interface Service {
        @GET("api/v1/checkin/timemachine/")
        Observable<SBResponse<TimeMachineState>> fetchState();

        @GET("api/v1/checkin/consumers/")
        Observable<SBResponse<ConsumerInfoPage>> fetchConsumerInfoPage(@Query("page") int page);

        @GET
        Observable<SBResponse<TimeMachineTaskList>> fetchTaskList(@Url String consumerApi);

        @POST
        Observable<SBResponse<TimeMachineCheckin>> checkin(@Url String consumerApi);
    }

    private static TimeMachineApi instance;

    private final Service service;

    private TimeMachineApi(Service service) {
        this.service = service;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore the
     * passed context.
     */
    public static synchronized TimeMachineApi getInstance(Context context) {
        if (instance == null) {
            instance = new TimeMachineApi(SBClient.getInstance(context).getClient().create(Service.class));
        }
        return instance;
    }

    public Observable<TimeMachineState> fetchState() {
        return unwrapResponseObservable(service.fetchState());
    }

    /**
     * page is sent as a query parameter, so page 2 requests api/v1/checkin/consumers/?page=2.
     */
    public Observable<ConsumerInfoPage> fetchConsumerInfoPage(int page) {
        return unwrapResponseObservable(service.fetchConsumerInfoPage(page));
    }

    public Observable<TimeMachineTaskList> fetchTaskList(String consumerApi) {
        return unwrapResponseObservable(service.fetchTaskList(consumerApi));
    }

    public Observable<TimeMachineCheckin> checkin(String consumerApi) {
        return unwrapResponseObservable(service.checkin(consumerApi));
    }
}
