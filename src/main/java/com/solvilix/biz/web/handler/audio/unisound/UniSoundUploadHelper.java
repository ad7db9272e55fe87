/*
 * Passes caller headers, form fields and an audio file to UniSoundService.evaluate, and turns each
 * JSON reply into its serialized string. UniSoundOption carries the two maps as plain fields.
 */
package com.solvilix.biz.web.handler.audio.unisound;

import android.content.Context;

import androidx.annotation.Keep;

import speech.UniSoundService;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UniSoundUploadHelper {

  @Keep
  public static class UniSoundOption {
    public Map<String, String> body;
    public Map<String, String> header;
  }

  public static Observable<String> upload(
      Context context,
      Map<String, String> headers,
      Map<String, String> body,
      File audioFile
  ) {
    return UniSoundService.getInstance(context).evaluate(headers, body, audioFile).map(new Func1<JsonElement, String>() {
      @Override
      public String call(JsonElement jsonElement) {
        return jsonElement.toString();
      }
    });
  }
}
