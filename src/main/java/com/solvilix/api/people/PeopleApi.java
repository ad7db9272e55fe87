/*
 * Declares the Retrofit endpoints for user profiles, province, city, study level and discipline
 * lookups, school search and a blacklist. Each one returns an rx Observable of SBResponse wrapping
 * the parsed payload. The caller's own profile is read and updated on one path with GET and PUT,
 * while another user's profile is read by id. Both searchSchool overloads call the same URL: one
 * sends its text as the default parameter, the other sends name with page and ipp. The blacklist
 * path is queried, created and deleted with GET, a POST body, and DELETE keyed by blocked_id.
 */
package com.solvilix.api.people;

import com.google.gson.JsonElement;
import com.solvilix.api.people.model.Discipline;
import com.solvilix.api.people.model.PeopleBlackStatus;
import com.solvilix.api.people.model.PeopleCity;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.api.people.model.PeopleProvince;
import com.solvilix.api.people.model.StudyLevel;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.SchoolPage;
import com.solvilix.biz.studyroom.sdk.StudyRoomBlackInsert;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PeopleApi {

    @GET("api/v2/people/user/profile/")
    Observable<SBResponse<PeopleProfile>> fetchMyProfile();

    @GET("api/v2/people/users/{id}/profile/")
    Observable<SBResponse<PeopleProfile>> fetchUserProfile(@Path("id") String id);

    /**
     * The raw Map becomes the request body through the configured converter, and its keys go out
     * unchanged.
     */
    @PUT("api/v2/people/user/profile/")
    Observable<SBResponse<PeopleProfile>> updateMyProfile(@Body Map body);

    @GET("api/v2/people/provinces/")
    Observable<SBResponse<List<PeopleProvince>>> fetchProvincesList();

    /**
     * A province id fills the {id} segment; Retrofit rejects the call if the id is null.
     */
    @GET("api/v2/people/provinces/{id}/cities/")
    Observable<SBResponse<List<PeopleCity>>> fetchCitiesList(@Path("id") String id);

    /**
     * Unlike the other lookups, this returns a single StudyLevel, not a list.
     */
    @GET("api/v2/people/constants/study_levels/")
    Observable<SBResponse<StudyLevel>> fetchStudyLevels();

    /**
     * The int is always sent as the type query parameter.
     */
    @GET("api/v2/people/disciplines/")
    Observable<SBResponse<List<Discipline>>> fetchDisciplines(@Query("type") int type);

    /**
     * 搜索学校
     */
    @GET("api/v2/people/schools/search/")
    Observable<SBResponse<SchoolPage>> searchSchool(@Query("default") String key);

    /**
     * 搜索学校
     */
    @GET("api/v2/people/schools/search/")
    Observable<SBResponse<SchoolPage>> searchSchool(@Query("name") String name,
                                                    @Query("page") int page,
                                                    @Query("ipp") int ipp);
    /**
     * 判断是否被拉入黑名单
     *
     * @param id 目标用户id
     */
    @GET("api/v2/people/user/blacklist/")
    Observable<SBResponse<PeopleBlackStatus>> fetchBlackList(@Query("blocked_id") String id);

    /**
     * 建立一条黑名单数据
     */
    @POST("api/v2/people/user/blacklist/")
    Observable<SBResponse<JsonElement>> postBlackList(@Body StudyRoomBlackInsert blackInsert);

    /**
     * 删除一条黑名单数据
     */
    @DELETE("api/v2/people/user/blacklist/")
    Observable<SBResponse<JsonElement>> deleteBlackList(@Query("blocked_id") String blockedId);
}
