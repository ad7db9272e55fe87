/*
 * Declares the Retrofit endpoints for people data: study levels, disciplines, a user's own and
 * other users' profiles, provinces and cities, school search and the per-user blacklist. Each
 * method returns a c_2 wrapping an SBResponse of the parsed body. Paths are relative to the
 * Retrofit base URL.
 */
package com.solvilix.biz.account.user.http.people;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.account.user.sdk.people.Discipline;
import com.solvilix.biz.account.user.sdk.people.PeopleBlackStatus;
import com.solvilix.biz.account.user.sdk.people.PeopleCity;
import com.solvilix.biz.account.user.sdk.people.PeopleProfile;
import com.solvilix.biz.account.user.sdk.people.PeopleProvince;
import com.solvilix.biz.account.user.sdk.people.SchoolPage;
import com.solvilix.biz.account.user.sdk.people.StudyLevel;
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

import rx.c_2;

/**
 * people 相关 api
 */

public interface PeopleApi {

  @GET("api/v2/people/constants/study_levels/")
  c_2<SBResponse<StudyLevel>> fetchStudyLevels();

  @GET("api/v2/people/disciplines/")
  c_2<SBResponse<List<Discipline>>> fetchDisciplines(@Query("type") int type);

  @GET("api/v2/people/user/profile/")
  c_2<SBResponse<PeopleProfile>> fetchMyProfile();

  @GET("api/v2/people/users/{id}/profile/")
  c_2<SBResponse<PeopleProfile>> fetchUserProfile(@Path("id") String userId);

  /**
   * The raw Map is serialized as the request body, so the fields sent are exactly the keys the
   * caller puts in.
   */
  @PUT("api/v2/people/user/profile/")
  c_2<SBResponse<PeopleProfile>> updateMyProfile(@Body Map data);

  @GET("api/v2/people/provinces/")
  c_2<SBResponse<List<PeopleProvince>>> fetchProvincesList();

  @GET("api/v2/people/provinces/{id}/cities/")
  c_2<SBResponse<List<PeopleCity>>> fetchCitiesList(@Path("id") String proviceId);

  /**
   * Sends only a "default" query parameter. The overload below sends name, page and page size
   * (ipp) instead.
   */
  @GET("api/v2/people/schools/search/")
  c_2<SBResponse<SchoolPage>> searchSchool(@Query("default") String name);

  @GET("api/v2/people/schools/search/")
  c_2<SBResponse<SchoolPage>> searchSchool(@Query("name") String name, @Query("page") int page, @Query("ipp") int pageSize);

  /**
   * The blacklist resource uses one path for three verbs. DELETE and GET pass the blocked user's
   * id as the blocked_id query parameter, while POST sends a StudyRoomBlackInsert body.
   */
  @DELETE("api/v2/people/user/blacklist/")
  c_2<SBResponse<JsonElement>> deleteBlackList(@Query("blocked_id")String blockedId);

  @GET("api/v2/people/user/blacklist/")
  c_2<SBResponse<PeopleBlackStatus>> fetchBlackList(@Query("blocked_id")String blockedId);

  @POST("api/v2/people/user/blacklist/")
  c_2<SBResponse<JsonElement>> postBlackList(@Body StudyRoomBlackInsert body);
}
