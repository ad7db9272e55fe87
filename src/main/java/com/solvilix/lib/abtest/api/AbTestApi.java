/*
 * Retrofit description of the A/B test call: a GET with the test's name as the test_name query,
 * answered with the user's plan.
 */
package com.solvilix.lib.abtest.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * AB 实验: 当前用户在某个实验中分到的方案
 */
public interface AbTestApi {

    @GET("abtest/user_plan")
    Observable<AbTestPlan> fetchPlan(@Query("test_name") String testName);

    @Keep
    class AbTestPlan {
        @SerializedName("user_test_plan")
        public String userTestPlan;
    }
}
