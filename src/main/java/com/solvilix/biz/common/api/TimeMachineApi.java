/*
 * Reads the time machine state, fetches its task list and checks in a task by id. Each path starts
 * with "/", so it resolves from the host root.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.TimeMachineCheckin;
import com.solvilix.biz.common.model.TimeMachineState;
import com.solvilix.biz.common.model.TimeMachineTaskList;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TimeMachineApi {

    @GET("/api/v1/checkin/timemachine/")
    Observable<SBResponse<TimeMachineState>> fetchTimeMachineState(@Query("days") int days);

    /**
     * Although this is a POST, days goes in the query string, and the request body is empty.
     */
    @POST("/api/v1/checkin/timemachine/")
    Observable<SBResponse<TimeMachineTaskList>> fetchTaskList(@Query("days") int days);

    /**
     * The task id goes in the path, and the PUT body is empty.
     */
    @PUT("/api/v1/checkin/timemachine/{id}/")
    Observable<SBResponse<TimeMachineCheckin>> checkin(@Path("id") long id);
}
