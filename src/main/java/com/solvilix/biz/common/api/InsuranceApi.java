/*
 * Declares the Retrofit endpoints for exam insurance: browsing exam categories, exams and their
 * conditions, reading or abandoning the user's insurance, submitting grades and compensation
 * claims, and identity verification. Each method returns an RxJava Observable of SBResponse that
 * wraps either a decoded model or a raw JsonElement. Retrofit's Observables are cold, so no
 * request is sent until a caller subscribes. The user insurance id is the path key shared by
 * fetchCompensation, fetchUserInsurance(long), giveUp, submitCompensation and submitGrade. Images
 * go up as multipart RequestBody parts, while grades go as form-encoded fields.
 */
package com.solvilix.biz.common.api;

import okhttp3.RequestBody;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.biz.common.model.ExamCategoryData;
import com.solvilix.biz.common.model.ExamInfo;
import com.solvilix.biz.common.model.IdentityStatus;
import com.solvilix.biz.common.model.InsuranceCompensation;
import com.solvilix.biz.common.model.SchoolPage;
import com.solvilix.biz.common.model.UserInsurance;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Most paths are relative and resolve against the Retrofit base URL. getRemindUpdate starts with
 * "/", so it resolves from the host root instead. In the multipart part names, the embedded \";
 * filename=\" turns the Content-Disposition header into name="id_img"; filename="insurance". That
 * makes the server treat the part as a file upload. The compensation path is read with GET and
 * written with PUT.
 */
public interface InsuranceApi {

    /**
     * 获取考试保险补偿情况
     *
     * @param id 用户考试保险id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/userinsurance/{id}/compensation/")
    Observable<SBResponse<List<InsuranceCompensation>>> fetchCompensation(@Path("id") long id);


    /**
     * 获取考试专业列表
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/compensation/major/")
    Observable<SBResponse<JsonElement>> fetchCompensationMajor(@Query("academic_type") int academicType);

    /**
     * 获取考试保险信息
     *
     * @param id 考试id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/exam/{id}/")
    Observable<SBResponse<ExamInfo>> fetchExamById(@Path("id") long id);


    /**
     * 获取考试分类
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/examcategory/")
    Observable<SBResponse<List<ExamCategory>>> fetchExamCategories();

    /**
     * 获取考试的条件
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/exam/{id}/condition/")
    Observable<SBResponse<JsonElement>> fetchExamCondition(@Path("id") long examId);

    /**
     * 根据分类获取该分类下的考试列表
     *
     * @param id 考试分类id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/examcategory/{id}/")
    Observable<SBResponse<ExamCategoryData>> fetchExamsByCategoryId(@Path("id") long id);

    /**
     * 获取用户身份认证状态
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/people/identity/")
    Observable<SBResponse<IdentityStatus>> fetchIdentityStatus();

    /**
     * 获取提醒
     */
    @GET("/api/v1/insurance/remind_update/")
    Observable<SBResponse<JsonElement>> getRemindUpdate();

    /**
     * 获取用户投保情况
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/userinsurance/")
    Observable<SBResponse<UserInsurance>> fetchUserInsurance();

    /**
     * 获取用户投保信息
     *
     * @param id 用户考试保险id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/insurance/userinsurance/{id}/")
    Observable<SBResponse<UserInsurance>> fetchUserInsurance(@Path("id") long id);

    /**
     * 放弃购买保险
     *
     * @param id 用户考试保险id
     * @return Observable<SBResponse>
     */
    @DELETE("api/v1/insurance/userinsurance/{id}/")
    Observable<SBResponse<JsonElement>> giveUp(@Path("id") long id);

    /**
     * 更新用户身份认证状态
     *
     * @param name   姓名
     * @param idFile 文件
     * @return Observable<SBResponse>
     */
    @Multipart
    @POST("api/v1/people/identity/")
    Observable<SBResponse<JsonElement>> updateIdentityStatus(
            @Part("name") String name,
            @Part("id_img\"; filename=\"insurance") RequestBody idFile);

    /**
     * 提交补偿所需信息
     *
     * @param id            用户考试保险id
     * @param phone         手机号码
     * @param alipay        支付宝账号
     * @param ticketNum     准考证号
     * @param school        学校
     * @param academicType  学历
     * @param major         专业
     * @param examFile      准考证图片
     * @param transcriptImg 成绩单图片
     * @return Observable<SBResponse>
     */
    @Multipart
    @PUT("api/v1/insurance/userinsurance/{id}/compensation/")
    Observable<SBResponse<JsonElement>> submitCompensation(
            @Path("id") long id,
            @Part("phone") String phone,
            @Part("alipay") String alipay,
            @Part("ticket_num") String ticketNum,
            @Part("school") long school,
            @Part("academic_type") int academicType,
            @Part("major") int major,
            @Part("exam_ticket\"; filename=\"exam_ticket_img") RequestBody examFile,
            @Part("transcript\"; filename=\"transcript_img") RequestBody transcriptImg);

    /**
     * Sends a PUT to the same compensation path as the fixed-parameter overload. Each map key
     * becomes a part name, so the caller can send any subset of parts, for example only phone and
     * alipay. A file key needs the same \"; filename=\" suffix that the fixed overload uses.
     * Retrofit throws IllegalArgumentException when the call is built if the map, a key or a value
     * is null.
     */
    @Multipart
    @PUT("api/v1/insurance/userinsurance/{id}/compensation/")
    Observable<SBResponse<JsonElement>> submitCompensation(@Path("id") long id,
                                                    @PartMap Map<String, RequestBody> params);

    /**
     * 提交分数
     *
     * @param id    用户投保id
     * @param grade 分数
     * @return Observable<SBResponse>
     */
    @FormUrlEncoded
    @PUT("api/v1/insurance/userinsurance/{id}/submitgrade/")
    Observable<SBResponse<UserInsurance.UserInsurancePlan>> submitGrade(
            @Path("id") long id,
            @Field("grade") String grade);

    /**
     * 提交分数（含省份）
     *
     * @param id    用户投保id
     * @param pro   省份
     * @param grade 分数
     * @return Observable<SBResponse>
     */
    @FormUrlEncoded
    @PUT("api/v1/insurance/userinsurance/{id}/submitgrade/")
    Observable<SBResponse<UserInsurance.UserInsurancePlan>> submitGrade(
            @Path("id") long id,
            @Field("province") int pro,
            @Field("grade") String grade);

    /**
     * All three submitGrade overloads PUT to the same path and differ only in their form fields.
     * This one adds school, academic_type and major, the same fields that submitCompensation
     * carries. Primitive values are written as text, so a school of 1024 is sent as school=1024.
     * Retrofit leaves out a null grade instead of sending an empty field.
     */
    @FormUrlEncoded
    @PUT("api/v1/insurance/userinsurance/{id}/submitgrade/")
    Observable<SBResponse<UserInsurance.UserInsurancePlan>> submitGrade(
            @Path("id") long id,
            @Field("school") long school,
            @Field("academic_type") int academicType,
            @Field("major") int major,
            @Field("grade") String grade);

    /**
     * 搜索学校
     *
     * @param target 关键字
     * @return Observable<SBResponse>
     */
    @GET("api/v1/school/search/")
    Observable<SBResponse<SchoolPage>> searchSchool(
            @Query("target") String target,
            @Query("level") String level);

    /**
     * 上传投保信息（姓名与证件照片）
     *
     * @return Observable<SBResponse>
     */
    @Multipart
    @PUT("api/v1/checkin/userplan/")
    Observable<SBResponse<JsonElement>> uploadInsuranceInfo(@Part("name") String name,
                                                     @Part("personal_id_img\"; filename=\"avatar.png") RequestBody file);

}
