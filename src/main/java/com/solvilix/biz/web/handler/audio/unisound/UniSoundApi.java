/*
 * Retrofit service for one multipart POST to a fixed evaluation URL. It sends the caller's
 * headers, text parts and one audio part, and returns the raw JSON reply.
 */
package com.solvilix.biz.web.handler.audio.unisound;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface UniSoundApi {
  @Multipart
  @POST("https://edu.hivoice.cn/eval/aac")
  Observable<JsonElement> getAudioResult(
      @HeaderMap Map<String, String> header,
      @PartMap Map<String, RequestBody> body,
      @Part MultipartBody.Part audio
  );
}
