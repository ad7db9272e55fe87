package com.solvilix.biz.common.api;

import com.solvilix.biz.common.model.MediaTokenWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 媒体上传凭证
 */
public interface MediaApi {

    /**
     * @param category 媒体用途 (如 feedback-log, soup_pub_audio)
     * @param filename 文件类型 (如 zip, aac)
     */
    @GET("/api/v2/media/token/")
    Observable<MediaTokenWrapper> fetchToken(@Query("code") String category,
                                             @Query("media_type") String filename);

    /**
     * @param objectId 这个媒体所属的记录 (如考试助手的作答照片)
     */
    @GET("/api/v2/media/token/")
    Observable<MediaTokenWrapper> fetchToken(@Query("code") String category,
                                             @Query("object_id") String objectId,
                                             @Query("media_type") String filename);
}
