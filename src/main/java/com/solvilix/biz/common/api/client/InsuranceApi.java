/*
 * Wraps the exam-insurance Retrofit interface from the api package, which has the same simple name
 * and so is written fully qualified. Each call goes through the inherited
 * unwrapResponseObservable. getInstance builds a new wrapper that keeps only the application
 * context, and every method calls api(), which gets SBClient's client and creates the Retrofit
 * service again.
 */
package com.solvilix.biz.common.api.client;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.biz.common.model.ExamCategoryData;
import com.solvilix.biz.common.model.IdentityStatus;
import com.solvilix.biz.common.model.InsuranceCompensation;
import com.solvilix.biz.common.model.UserInsurance;

import java.util.List;
import java.util.Map;

import app.network.ResponseUnwrapper;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 考试保险接口: 解开 SBResponse, 只留下 data
 */
public class InsuranceApi extends ResponseUnwrapper {

    private final Context mContext;

    private InsuranceApi(Context context) {
        // Keeping the application context rather than the caller's means a long-running request
        // does not hold on to a screen.
        mContext = context.getApplicationContext();
    }

    /**
     * Despite its name, this returns a fresh object on every call.
     */
    public static InsuranceApi getInstance(Context context) {
        return new InsuranceApi(context);
    }

    /**
     * The service is created on each call and nothing caches it, so every request repeats
     * Retrofit's create step.
     */
    private com.solvilix.biz.common.api.InsuranceApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.biz.common.api.InsuranceApi.class);
    }

    /**
     * 所有考试类别
     */
    public Observable<List<ExamCategory>> fetchExamCategories() {
        return unwrapResponseObservable(api().fetchExamCategories());
    }

    /**
     * 一个类别下的考试与它们的保险
     */
    public Observable<ExamCategoryData> fetchExamsByCategoryId(long id) {
        return unwrapResponseObservable(api().fetchExamsByCategoryId(id));
    }

    /**
     * 用户的保险: 实名信息与各场考试的保险计划
     */
    public Observable<UserInsurance> fetchUserInsurance() {
        return unwrapResponseObservable(api().fetchUserInsurance());
    }

    /**
     * 一份保险: 它的计划 (打卡、补卡与赔付状态)
     */
    public Observable<UserInsurance> fetchUserInsurance(long id) {
        return unwrapResponseObservable(api().fetchUserInsurance(id));
    }

    /**
     * 身份认证状态
     */
    public Observable<IdentityStatus> fetchIdentityStatus() {
        return unwrapResponseObservable(api().fetchIdentityStatus());
    }

    /**
     * 提交身份认证: 姓名与证件照片 (papers 为 null 时只提交姓名)
     */
    public Observable<JsonElement> updateIdentityStatus(String name, RequestBody papers) {
        return unwrapResponseObservable(api().updateIdentityStatus(name, papers));
    }

    /**
     * 一份保险的理赔表单: 各字段与已填的值
     */
    public Observable<List<InsuranceCompensation>> fetchCompensation(long id) {
        return unwrapResponseObservable(api().fetchCompensation(id));
    }

    /**
     * 提交理赔表单 (multipart, 只发送给出的部分)
     */
    public Observable<JsonElement> submitCompensation(long id, Map<String, RequestBody> parts) {
        return unwrapResponseObservable(api().submitCompensation(id, parts));
    }
}
