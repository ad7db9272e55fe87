package com.solvilix.biz.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.HelpCategory;
import com.solvilix.biz.common.model.HelpDetail;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 帮助中心模块接口
 */

public interface HelpApi {

    /**
     * 获取帮助分类
     *
     * @return Observable<SBResponse>
     */
    @GET("api/v1/help/category/")
    Observable<SBResponse<List<HelpCategory>>> fetchHelpCategories();

    /**
     * 获取帮助详情
     *
     * @param slug 标识
     * @return Observable<SBResponse>
     */
    @GET("api/v1/help/article/{slug}")
    Observable<SBResponse<HelpDetail>> fetchHelpDetail(@Path("slug") String slug);
}
