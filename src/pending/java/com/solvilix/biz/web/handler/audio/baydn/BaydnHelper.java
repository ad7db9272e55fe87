package com.solvilix.biz.web.handler.audio.baydn;

import android.content.Context;

import androidx.annotation.Keep;

import app.network.MediaTokenService;

import com.google.renamedgson.Gson;
import com.google.renamedgson.annotations.SerializedName;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import dv.e_2;

import java.io.File;

import rx.c_2;

public class BaydnHelper {

  @Keep
  public static class BaydnOption {
    @SerializedName("key")
    public String mediaCode;
  }

  public static c_2<String> upload(final Context context, String mediaCode, final File file) {
    return MediaTokenService.getInstance(context).fetchMediaToken(mediaCode, "aac")
        .u(new e_2<MediaToken, c_2<String>>() {
          @Override
          public c_2<String> call(MediaToken token) {
            try {
              String uploadResult = AliYunClientUtil.uploadFile(context, token,
                  file.getAbsolutePath()).getServerCallbackReturnBody();
              AliYunOSS result = new Gson().fromJson(uploadResult, AliYunOSS.class);
              if (result != null && result.data != null && result.data.url != null) {
                return c_2.z(result.data.url);
              }
            } catch (Throwable tr) {
              tr.printStackTrace();
            }
            return c_2.z(null);
          }
        });
  }
}
