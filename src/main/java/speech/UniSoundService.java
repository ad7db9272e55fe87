/*
 * A lazily created singleton that posts a recording, plus the headers and form fields supplied by
 * the page, as one multipart request and returns the API's JSON result as an Observable. The API
 * interface is built once on an isolated client and reused by every later call.
 */
package speech;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.handler.audio.unisound.UniSoundApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 云知声口语评测: 把录音 (aac) 连同网页给的请求头和表单字段发去评测, 返回评测结果
 */
public class UniSoundService {

    private static UniSoundService sInstance;

    private final UniSoundApi mApi;

    private UniSoundService(UniSoundApi api) {
        mApi = api;
    }

    public static synchronized UniSoundService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UniSoundService(SBClient.createIsolateClient(context).getClient()
                    .create(UniSoundApi.class));
        }
        return sInstance;
    }

    public Observable<JsonElement> evaluate(Map<String, String> headers, Map<String, String> body,
                                            File audioFile) {
        Map<String, RequestBody> parts = new HashMap<>();
        if (body != null) {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                // Each form field becomes its own text/plain part keyed by its name. A null body
                // sends the audio alone.
                parts.put(entry.getKey(), RequestBody.create(entry.getValue(), MediaType.parse("text/plain")));
            }
        }
        MultipartBody.Part audio = MultipartBody.Part.createFormData("audio", audioFile.getName(),
                RequestBody.create(audioFile, MediaType.parse("audio/aac")));
        // Null headers become an empty map before the call.
        return mApi.getAudioResult(headers != null ? headers : new HashMap<String, String>(), parts, audio);
    }
}
