/*
 * Declares one Retrofit call that downloads any absolute URL as a raw response body.
 */
package com.solvilix.biz.common.api;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 按完整地址下载文件
 */
public interface FileDownloadApi {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
