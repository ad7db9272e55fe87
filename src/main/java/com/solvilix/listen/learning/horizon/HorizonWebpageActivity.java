/*
 * An Android web page for a course-learning screen that lets page script drive native recording,
 * speech scoring, playback of the recording and video playback. Page script pushes strings in
 * through the "horizon" JavaScript interface, then navigates to custom solvilix.native.app URLs
 * that handleUrl matches to act natively. Recording goes through a speech engine adapter obtained
 * by binding a service in onCreate. Its grading callback writes the score and per-phrase results
 * back into the page through onVoiceScored. The player and the recording path exist only after a
 * recordstart URL has been handled, so a replay depends on that earlier step.
 */
package com.solvilix.listen.learning.horizon;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.solvilix.base.http.Model;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.video.sdk.VideoService;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.R;
import app.media2.MediaSource;
import audio.AudioPlayer;
import com.solvilix.tools.se.EngineError;
import com.solvilix.tools.se.EngineResult;
import com.solvilix.tools.se.EngineTask;
import com.solvilix.tools.se.service.SpeechEngineAdapter;
import com.solvilix.tools.se.service.SpeechEngineCallback;
import com.solvilix.tools.se.service.SpeechEngineService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地平线课程学习页
 */
public class HorizonWebpageActivity extends SolvilixWebPageActivity {

    /**
     * Created when the activity is constructed and used only to delay the permission prompt.
     */
    private Handler handler = new Handler();
    /**
     * Set when the service connects and cleared when it disconnects. Until binding completes it is
     * null, so recordstart and recordstop then do nothing with the engine.
     */
    private SpeechEngineAdapter speechEngine;
    private ServiceConnection speechServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            speechEngine = SpeechEngineService.fetchSpeechEngineAdapter(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            speechEngine = null;
        }
    };

    /**
     * Points at the temporary recording file, which the audiostart URL replays.
     */
    private MediaSource recordConfig;
    /**
     * Replaced at each record start and stopped on back, on destroy and on audiostop.
     */
    private AudioPlayer player;
    /**
     * Raw JSON from the page; record start reads "contentJSON" and "time" (in seconds) from it.
     */
    private String voiceInfo;

    private final String audioStartUrl = "solvilix.native.app://horizon/common/audiostart";
    /**
     * Matched with find(), so a URL that merely contains this text, for example with a query
     * string appended, still matches.
     */
    private final Pattern audioStartPattern = Pattern.compile(audioStartUrl);
    private final String videoStartUrl = "solvilix.native.app://horizon/common/videostart";
    private final Pattern videoStartPattern = Pattern.compile(videoStartUrl);
    private final String audioStopUrl = "solvilix.native.app://horizon/common/audiostop";
    private final Pattern audioStopPattern = Pattern.compile(audioStopUrl);
    private final String requestRecordPermissionUrl = "solvilix.native.app://horizon/common/requestRecordPermission";
    private final Pattern requestRecordPermissionPattern = Pattern.compile(requestRecordPermissionUrl);
    private final String recordStartUrl = "solvilix.native.app://horizon/common/recordstart";
    private final Pattern recordStartPattern = Pattern.compile(recordStartUrl);
    private final String recordStopUrl = "solvilix.native.app://horizon/common/recordstop";
    private final Pattern recordStopPattern = Pattern.compile(recordStopUrl);
    private String videoUrl;
    private String videoSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if needed; the binding is released in onDestroy.
        bindService(new Intent(this, SpeechEngineService.class), speechServiceConnection, Context.BIND_AUTO_CREATE);
        // Returning true marks every long click as handled, so the web view's default long-press
        // handling does not run.
        webViewWrapper.getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Exposes the bridge to page script as window.horizon. WebView calls these methods on a
        // background thread rather than the UI thread.
        webViewWrapper.addJavascriptInterface(new HorizonJsBridge(), "horizon");
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped and the player dropped before the service is unbound.
        if (player != null) {
            player.stop();
            player = null;
        }
        unbindService(speechServiceConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            player.stop();
        }
        super.onBackPressed();
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Prompts only when RECORD_AUDIO is missing. Request code 35 is the one
            // onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAPTURE_AUDIO_OUTPUT}, 35);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, for RECORD_AUDIO, is checked. An empty result array, as from a
        // cancelled request, falls through to super even for code 35.
        if (requestCode == 35 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("录音权限被禁用，请在权限管理修改");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean handleUrl(String url) {

        // The base class gets the first chance, and any URL it consumes never reaches the branches
        // below.
        if (super.handleUrl(url)) return true;

        // The old player is stopped and replaced even when voiceInfo is blank. In that case the
        // branch does not return, and the URL falls through to the other checks and ends as
        // unhandled.
        if (recordStartPattern.matcher(url).find()) {
            if (player != null) {
                player.stop();
            }
            player = new AudioPlayer(this);
            if (StringUtils.isNotBlank(voiceInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(this.voiceInfo);
                    // get throws JSONException when the key is absent; that exception is caught
                    // below.
                    String contentJSON = jsonObject.get("contentJSON").toString();
                    if (StringUtils.isBlank(contentJSON))
                        return true;
                    // A duration of zero returns without recording. Text that is not a number
                    // throws NumberFormatException, which is caught below.
                    String sentenceDuration = jsonObject.get("time").toString();
                    if (Long.parseLong(sentenceDuration) == 0)
                        return true;

                    // Every recording reuses the same "temp" file, so each new one overwrites the
                    // last.
                    String voiceDir = StorageUtils.getStorageDir(1, "horizonVoice");
                    File voiceFile = new File(voiceDir, "temp");
                    recordConfig = new MediaSource.MediaSourceBuilder().setFilePath(voiceFile.getAbsolutePath()).build();
                    if (speechEngine != null) {
                        // The duration is converted from seconds to milliseconds, for example
                        // "time" = "5" gives 5000. The task also receives the text to grade and
                        // the output path.
                        speechEngine.startRecord(new EngineTask(contentJSON, Long.parseLong(sentenceDuration) * 1000, voiceFile.getAbsolutePath()),
                                new LearningSpeechEngineListener());
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Failures are only logged; the URL still counts as handled.
                    Log.w("HorizonWebpageActivity", e.getMessage());
                    e.printStackTrace();
                }
                return true;
            }
        }
        if (recordStopPattern.matcher(url).find()) {
            if (speechEngine != null) {
                speechEngine.stopRecord();
            }
            return true;
        }
        if (audioStopPattern.matcher(url).find()) {
            if (player != null) {
                player.stop();
            }
            return true;
        }
        if (requestRecordPermissionPattern.matcher(url).find()) {

            // 延迟一秒弹出授权框
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestRecordPermission();
                }
            }, 1000);
            return true;
        }

        if (audioStartPattern.matcher(url).find()) {
            if (player != null) {
                // Replays the last recording file. Nothing plays if no recordstart has created a
                // player.
                player.play(recordConfig);
            }
            return true;
        }

        if (videoStartPattern.matcher(url).find()) {
            // Uses the URL pushed earlier by getVideoUrl. When it is blank, the page is told to
            // fetch it again through onVideoInfoRetry.
            if (StringUtils.isNotBlank(videoUrl)) {
                startActivity(ServiceManager.getInstance().getService(VideoService.class)
                        .createVideoIntent(this, videoUrl, videoSubtitle));
            } else {
                showToast("视频飞走啦，检查网络吧");
                webViewWrapper.evaluateJavascript("onVideoInfoRetry()", null);
            }
            return true;
        }

        // Unmatched URLs are reported as unhandled.
        return false;
    }

    public static Intent newIntent(Context context, String url) {
        // The builder sets the layout, listener and page URL; the component is then pointed at
        // this class so the intent opens this screen.
        Intent intent = new WebIntentBuilder(context).layout(R.layout.biz_activity_solvilix_horizon_webpage).listener(DefaultWebViewListener.class).url(url).build();
        intent.setComponent(new ComponentName(context, HorizonWebpageActivity.class));
        return intent;
    }

    /**
     * Only grading results are acted on; the other engine events are ignored.
     */
    private class LearningSpeechEngineListener extends SpeechEngineCallback {
        @Override
        public void doOnStarted() {
        }

        @Override
        protected void doOnRecording(long timeMillis) {
        }

        @Override
        public void doOnEnd(boolean hasScore) {
        }

        @Override
        public void doOnCancel() {
        }

        @Override
        public void doOnError(EngineError error) {
        }

        @Override
        public void doOnGrade(EngineResult engineResult) {
            // Each phrase result becomes one SpeechResult holding the phrase's score and its start
            // and end indices.
            List<SpeechResult> speechResults = new ArrayList<>();
            for (EngineResult.PhraseResult result : engineResult.phraseResults) {
                speechResults.add(new SpeechResult(result.gopOfPhrase, result.startIndex, result.endIndex));
            }
            String results = new Gson().toJson(speechResults);
            // The overall score is inserted as a quoted integer and the phrase array as a JSON
            // literal. For example, a score of 85 gives onVoiceScored('85',[...]) with one object
            // per phrase.
            final String command = String.format(Locale.US, "onVoiceScored('%d',%s)", engineResult.score, results);
            webViewWrapper.evaluateJavascript(command, null);
        }
    }

    /**
     * The page must call these setters before it navigates to recordstart or videostart, because
     * those URLs read the stored values.
     */
    private class HorizonJsBridge {
        @JavascriptInterface
        public void getVoiceInfo(String voiceInfo) {
            HorizonWebpageActivity.this.voiceInfo = voiceInfo;
        }

        @JavascriptInterface
        public void getVideoUrl(String videoUrl) {
            HorizonWebpageActivity.this.videoUrl = videoUrl;
        }

        @JavascriptInterface
        public void getVideoSubtitle(String videoSubtitle) {
            HorizonWebpageActivity.this.videoSubtitle = videoSubtitle;
        }
    }

    /**
     * Gson serialises its public fields, which gives the page a score, startIndex and endIndex for
     * each phrase.
     */
    static class SpeechResult extends Model {
        public double score;
        public int startIndex;
        public int endIndex;

        public SpeechResult(double score, int startIndex, int endIndex) {
            this.score = score;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }
}
