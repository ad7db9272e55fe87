/*
 * Declares one Retrofit POST endpoint that uploads an activation record and returns the server's
 * reply as an RxJava Observable. Signature, timestamp and content type travel as headers, and
 * DataBody is the request body.
 */
package com.solvilix.listen.ocpx.api;

import androidx.annotation.Keep;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface OcpxApi {
    @POST("/api/uploadActiveData")
    Observable<DataResult> uploadActiveData(@Header("signature") String signature,
                                            @Header("timestamp") long timestamp,
                                            @Header("Content-Type") String contentType,
                                            @Body DataBody body);

    @Keep
    class DataBody {
        public String ouId;
        public int channel;
        public String pkg;
        public int type;
        public int ascribeType;
        public long timestamp;
        public int dataType;
    }

    @Keep
    class DataResult {
        public int ret;
        public String msg;
    }
}
