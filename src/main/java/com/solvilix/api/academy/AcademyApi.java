package com.solvilix.api.academy;

import com.google.gson.JsonElement;
import com.solvilix.api.academy.model.Academy;
import com.solvilix.biz.video.sdk.Lecture;
import com.solvilix.biz.video.sdk.LiveToken;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Section, lecture and live-token endpoints. Every call returns an rx Observable wrapping an SBResponse.
 * Paths are relative, so they resolve against the Retrofit base URL. updateAcademyLearning sends
 * its progress map as a JSON body keyed by name with Long values. uploadCourseComment sends its
 * score map with Integer values. Both put the section id into the path.
 */
public interface AcademyApi {

    /**
     * 获取视频的地址信息
     *
     * @param id 小节的ID
     * @return Academy
     */
    @GET("api/v2/academy/sections/{id}/")
    Observable<SBResponse<Academy>> fetchAcademyLearning(@Path("id") String id);

    /**更新小节的学习记录
     *
     * @param sectionId 小节的ID
     */
    @PUT("api/v2/academy/sections/{id}/learning/")
    Observable<SBResponse<JsonElement>> updateAcademyLearning(@Path("id") String sectionId, @Body Map<String, Long> body);

    /**
     * 获取 lecture 信息
     *
     * @param lectureId 小节的lecture id
     * @return 返回 Lecture 对象
     */
    @GET("api/v2/academy/lectures/{id}/")
    Observable<SBResponse<Lecture>> fetchLecture(@Path("id") String lectureId);

    /**
     * 请求获取直播间token
     *
     * @param lectureId 小节的lecture id
     * @return 返回 Livetoken 对象
     */
    @GET("api/v2/academy/lectures/{id}/token/")
    Observable<SBResponse<LiveToken>> fetchLiveToken(@Path("id") String lectureId);

    /**上传课程评分
     *
     * @param sectionId 小节 ID
     */
    @POST("api/v2/academy/sections/{section_id}/comments/")
    Observable<SBResponse<JsonElement>> uploadCourseComment(@Path("section_id") String sectionId, @Body
                                                         Map<String, Integer> score);
}
