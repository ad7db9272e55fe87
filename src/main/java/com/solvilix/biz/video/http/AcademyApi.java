/*
 * Retrofit declarations for course sections and lectures: learning progress, section comments,
 * lecture details and a live token. Each call returns an Observable of the SBResponse wrapper and
 * substitutes its id argument into the path.
 */
package com.solvilix.biz.video.http;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.video.sdk.Academy;
import com.solvilix.biz.video.sdk.Lecture;
import com.solvilix.biz.video.sdk.LiveToken;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface AcademyApi {

    /**
     * @param id 视频课程id
     */
    @GET("api/v2/academy/sections/{id}/")
    Observable<SBResponse<Academy>> fetchAcademyLearning(
            @Path("id") String id
    );

    /**
     * @param id 视频课程id
     * @param values post值
     */
    @PUT("api/v2/academy/sections/{id}/learning/")
    Observable<SBResponse<JsonElement>> updateAcademyLearning(
            @Path("id") String id,
            @Body Map<String, Long> values
    );

    /**
     * The section_id placeholder is filled from the courseId argument, so the course id here
     * addresses a section.
     */
    @POST("api/v2/academy/sections/{section_id}/comments/")
    Observable<SBResponse<JsonElement>> uploadCourseComment(
            @Path("section_id") String courseId,
            @Body Map<String, Integer> values
    );

    @GET("api/v2/academy/lectures/{id}/")
    Observable<SBResponse<Lecture>> fetchLecture(
            @Path("id") String id
    );

    /**
     * The token is requested by lecture id, not by room id.
     */
    @GET("api/v2/academy/lectures/{id}/token/")
    Observable<SBResponse<LiveToken>> fetchLiveToken(
            @Path("id") String id
    );
}
