/*
 * Uploads a local audio file and yields its hosted URL. It first fetches a media token for the
 * given code with type "aac", then uploads the file with that token and reads the URL from the
 * server's JSON callback body.
 */
package com.solvilix.biz.web.handler.audio.baydn;

import android.content.Context;

import androidx.annotation.Keep;

import app.network.MediaTokenService;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class BaydnHelper {

  @Keep
  public static class BaydnOption {
    /**
     * Gson maps this field to the JSON name "key".
     */
    @SerializedName("key")
    public String mediaCode;
  }

  public static Observable<String> upload(final Context context, String mediaCode, final File file) {
    return MediaTokenService.getInstance(context).fetchMediaToken(mediaCode, "aac")
        .flatMap(new Func1<MediaToken, Observable<String>>() {
          @Override
          public Observable<String> call(MediaToken token) {
            // The upload runs synchronously inside flatMap. Any thrown failure or missing URL ends
            // in an Observable that emits null rather than an error.
            try {
              String uploadResult = AliYunClientUtil.uploadFile(context, token,
                  file.getAbsolutePath()).getServerCallbackReturnBody();
              AliYunOSS result = new Gson().fromJson(uploadResult, AliYunOSS.class);
              if (result != null && result.data != null && result.data.url != null) {
                return Observable.just(result.data.url);
              }
            } catch (Throwable tr) {
              tr.printStackTrace();
            }
            return Observable.just(null);
          }
        });
  }
}
