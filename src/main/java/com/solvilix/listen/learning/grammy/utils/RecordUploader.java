/*
 * Drives one voice recording and submits it. startRecord and stopRecord control the shared
 * VoiceRecorder and relay its callbacks to an optional UploadListener, and submitRecord later
 * reads the recorded file. Submission pairs the file's duration with an upload that fetches a
 * media token and yields the stored object's key. It then posts both with the training id and
 * hands the saved UserAudioRecord to the listener on the main thread. The activity supplies
 * toasts, the progress dialog, error handling and lifecycle binding, so it must be non-null for
 * submitRecord.
 */
package com.solvilix.listen.learning.grammy.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserAudioRecord;
import com.trello.rxlifecycle.ActivityEvent;

import com.solvilix.base.android.AppContextHolder;
import rx.functions.Func1;
import rx.functions.Func2;
import app.network.MediaTokenService;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RecordUploader {

  /**
   * onRecordStart fires synchronously inside startRecord; VoiceRecorder posts the other recording
   * callbacks to the main thread.
   */
  public interface UploadListener {

    void onRecordStart();

    void onTooShort();

    void onRecordComplete();

    void onVolume(double volume);

    void onRecordSaved(UserAudioRecord record);
  }

  private UploadListener listener;
  private VoiceRecorder recorder;
  private BizActivity activity;
  private String trainingId;

  public RecordUploader(BizActivity activity, String trainingId) {
    this.activity = activity;
    this.trainingId = trainingId;
    // The recorder is a process-wide singleton, so every RecordUploader shares one recorder and
    // one output file.
    recorder = VoiceRecorder.getInstance();
  }

  public void setListener(UploadListener listener) {
    this.listener = listener;
  }

  //开始录音
  public void startRecord() {
    if (recorder == null) {
      return;
    }
    // Registering this callback replaces any callback another uploader set on the shared recorder.
    recorder.start(new VoiceRecorder.RecordCallback() {
      @Override
      public void onStart() {
        if (listener != null) {
          listener.onRecordStart();
        }
      }

      @Override
      public void onTooShort() {
        if (getActivity() != null) {
          //"录音时间太短啦"
          getActivity().showToast(R.string.grammy_mic_bar_too_short_time);
        }
        if (listener != null) {
          listener.onTooShort();
        }
      }

      @Override
      public void onStop() {
        if (listener != null) {
          listener.onRecordComplete();
        }
      }

      @Override
      public void onVolume(double volume) {
        if (listener != null) {
          listener.onVolume(volume);
        }
      }
    });
  }

  //停止录音
  public void stopRecord() {
    if (recorder == null) {
      return;
    }
    recorder.stop();
  }

  public String getAudioPath() {
    if (recorder != null) {
      return recorder.getFilePath();
    }
    return null;
  }

  public void release() {
    if (recorder != null) {
      recorder.release();
    }
  }

  //提交录音
  public void submitRecord() {
    // An empty path ends the call with no request, dialog or callback.
    String audioPath = getAudioPath();
    if (TextUtils.isEmpty(audioPath)) {
      return;
    }
    // zip waits for both the duration and the uploaded object key before building the request. If
    // either fails, the post never runs and onFailure receives the error.
    Observable.zip(getAudioLength(audioPath), uploadAudio(audioPath),
        new Func2<Integer, String, ListenV3Api.RecordReq>() {
      @Override
      public ListenV3Api.RecordReq call(Integer audioLength, String audioKey) {
        ListenV3Api.RecordReq recordReq = new ListenV3Api.RecordReq();
        recordReq.audioKey = audioKey;
        recordReq.audioLength = audioLength;
        recordReq.trainingId = trainingId;
        return recordReq;
      }
    })
        .flatMap(new Func1<ListenV3Api.RecordReq, Observable<UserAudioRecord>>() {
          @Override
          public Observable<UserAudioRecord> call(ListenV3Api.RecordReq recordReq) {
            return ListenService2.getInstance(getActivity()).postUserRecord(recordReq);
          }
        })
        .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<UserAudioRecord>() {
          @Override
          public void onSuccess(UserAudioRecord userAudioRecord) {
            getActivity().dismissProgressDialog();
            if (listener != null) {
              listener.onRecordSaved(userAudioRecord);
            }
          }

          // The progress dialog shown in onStart is dismissed on success and on failure.
          @Override
          public void onFailure(RespException error) {
            if (!getActivity().handleCommonException(error)) {
              getActivity().showMessage(error.getMessage());
            }
          }

          @Override
          public void onStart() {
            // Runs at subscription, before any network work, and shows the dialog that onSuccess
            // dismisses.
            getActivity().showProgressDialog();
          }
        });
  }

  /**
   * Fetches an upload token, uploads the file and emits the object key; an empty key emits through
   * Observable.error(null) instead of just().
   */
  private Observable<String> uploadAudio(String audioPath) {
    //阿里OSS
    return MediaTokenService.getInstance(getActivity())
        //从服务器获取阿里OSS的上传参数
        .fetchMediaToken("soup_pub_audio", "aac")
        .flatMap(new Func1<MediaToken, Observable<String>>() {
          @Override
          public Observable<String> call(MediaToken mediaToken) {
            // uploadToOss blocks until the upload returns and rethrows any failure as a
            // RuntimeException, which surfaces as an error of this stream.
            String ossKey = uploadToOss(mediaToken, audioPath);
            if (TextUtils.isEmpty(ossKey)) {
              return Observable.error(null);
            }
            return Observable.just(ossKey);
          }
        });
  }

  private BizActivity getActivity() {
    return activity;
  }

  private Observable<Integer> getAudioLength(String audioPath) {
    // The duration is read immediately when submitRecord builds the chain, on the calling thread,
    // not on the io scheduler.
    int audioDuration = (int) AudioFileUtils.getAudioDuration(audioPath);
    return Observable.just(audioDuration);
  }

  //上传OSS
  private String uploadToOss(MediaToken mediaToken, String audioPath) {
    // Stays null when the callback body has no data object, and uploadAudio then emits an error.
    String ossKey = null;
    try {
      // 服务器返回json字符串
      String callbackString = AliYunClientUtil
          .uploadFile(AppContextHolder.getContext(), mediaToken, audioPath)
          .getServerCallbackReturnBody();
      // json to object
      AliYunOSS.Data ossData = new Gson()
          .fromJson(callbackString, AliYunOSS.class).data;
      if (ossData != null) {
        String url = ossData.url;
        // The key is the URL from "soup_pub_audio" to the end. If that marker is missing, indexOf
        // returns -1, substring throws, and the catch passes the exception on.
        ossKey = url.substring(url.indexOf("soup_pub_audio"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return ossKey;
  }
}
