package com.solvilix.api.insurance;

import com.solvilix.api.insurance.model.InsuranceVisible;
import com.solvilix.api.insurance.model.UserInsurancePage;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 保险模块API
 *
 */
public interface InsuranceApi {
    /**
     * @return 用户的保险列表
     */
    @GET("api/v2/insurance/user/userinsurances/")
    Observable<SBResponse<UserInsurancePage>> fetchUserInsurance(@Query("page") int page, @Query("ipp") int ipp);

    /**
     * @return 保险缴费入口是否显示
     */
    @GET("api/v2/insurance/entry/")
    Observable<SBResponse<InsuranceVisible>> fetchInsuranceVisibility();
}
