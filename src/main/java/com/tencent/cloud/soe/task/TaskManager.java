/*
 * Runs one spoken-audio evaluation at a time for each manager, on a single background thread. It
 * builds an evaluator from the configuration and the request's PCM source, then hands it to a task
 * along with the user info, credential provider and HTTP client. Every manager in the process
 * shares one static OkHttpClient: the first constructor creates it, a count tracks the managers,
 * and the last release drops it. Start, stop and cancel hold the instance lock and all act on the
 * task field; stop and cancel clear that field, so a repeated call returns false. Call release
 * last, because it shuts the executor down.
 */
package com.tencent.cloud.soe.task;

import com.tencent.cloud.soe.audio.data.TAIPcmDataSource;
import com.tencent.cloud.soe.auth.AbsCredentialProvider;
import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.entity.HttpConfig;
import com.tencent.cloud.soe.entity.OralEvaluationConfiguration;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.UserInfo;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public final class TaskManager {

  private final static String TAG = TaskManager.class.getName();

  /**
   * Each instance takes a share of the static client and gets its own single-thread executor. Pair
   * every construction with one release call, or the count stays above zero and the client is
   * kept.
   */
  public TaskManager(UserInfo userInfo, HttpConfig httpConfig, AbsCredentialProvider credentialProvider) {
    this.userInfo = userInfo;
    this.httpConfig = httpConfig;
    this.credentialProvider = credentialProvider;
    this.okHttpClient = getOkHttpClient();
    this.taskExecutors = Executors.newSingleThreadExecutor();
  }

  /**
   * Locks on the class rather than the instance because the client and its count are static. The
   * count rises on every call, even when an existing client is returned, so later managers' HTTP
   * timeouts are ignored.
   */
  private OkHttpClient getOkHttpClient() {
    synchronized (TaskManager.class) {
      OkHttpClientCount ++;
      if (null == okHttpClient) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .retryOnConnectionFailure(true)
            .cache(null)
            .hostnameVerifier(new HostnameVerifier() {
              @Override
              public boolean verify(String hostname, SSLSession session) {
                //Oral Evaluation host is soe.cloud.tencent.com
                HostnameVerifier verifier_old = HttpsURLConnection.getDefaultHostnameVerifier();
                return verifier_old.verify("soe.cloud.tencent.com", session);
              }
            });
        // Timeouts are read as milliseconds and only apply when this call builds the client.
        builder.connectTimeout(httpConfig.getHttpConnectTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.MILLISECONDS);
        okHttpClient = builder.build();
      }

      return okHttpClient;
    }
  }

  /**
   * The cancel error goes to the listener from the last start before the task is checked, so the
   * listener hears it, with a null request, even when nothing is running.
   */
  public boolean cancelOralEvaluation() {
    synchronized (this) {
      if (taiListener != null) {
        ClientException clientException =
            new ClientException(ClientExceptionType.ORAL_EVALUATION_CANCEL, "Oral evaluation is cancelled");
        taiListener.onError(null, clientException, null, null);
      }
      if (oralEvaluationTask == null) {
        return false;
      }
      oralEvaluationTask.cancel();
      oralEvaluationTask = null;
      return true;
    }
  }

  public void release() {
    synchronized (this) {
      // Cancelling comes before shutdown; shutdown lets an already submitted task run to
      // completion instead of interrupting it.
      cancelOralEvaluation();
      taskExecutors.shutdown();
    }
    // This lock is on the class because the count spans all managers. With two managers the count
    // is 2: the first release leaves 1 and keeps the client, and the second leaves 0 and clears
    // it.
    synchronized (TaskManager.class) {
      OkHttpClientCount --;
      if ((null != okHttpClient) && (OkHttpClientCount < 1)) {
        okHttpClient = null;
      }
    }
  }

  public void startOralEvaluation(OralEvaluationRequest oralEvaluationRequest, TAIListener taiListener,
      OralEvaluationStateListener oralEvaluationStateListener, OralEvaluationConfiguration oralEvaluationConfiguration) {
    // The listener is stored before the lock and the null checks, so a later cancel notifies it
    // even if this start failed validation.
    this.taiListener = taiListener;
    synchronized (this) {
      // Validation failures report through the listener and return without touching the task
      // field, so a task from an earlier start stays referenced.
      if (oralEvaluationRequest == null) {
        taiListener.onError(oralEvaluationRequest, new ClientException(ClientExceptionType.AUDIO_EVALUTION_REQUEST_NULL),
            null, null);
        return;
      }
      TAIPcmDataSource dataSource = oralEvaluationRequest.getPcmAudioDataSource();
      if (dataSource == null) {
        taiListener.onError(oralEvaluationRequest, new ClientException(ClientExceptionType.AUDIO_SOURCE_DATA_NULL),
            null, null);
        return;
      }
      OralEvaluationer oralEvaluationer = new OralEvaluationer.Builder()
          .minVolumeCallbackTime(oralEvaluationConfiguration.getMinVolumeCallbackTime())
          .silentDetectTimeOut(oralEvaluationConfiguration.getSilentDetectTimeOut())
          .sliceTime(oralEvaluationConfiguration.getSliceTime())
          .setSilentDetectTimeOutAutoStop(oralEvaluationConfiguration.isSilentDetectTimeOutAutoStop())
          .setVadDBThreshold(oralEvaluationConfiguration.getVadDBThreshold())
          .setVadInerval(oralEvaluationConfiguration.getVadInterval())
          .pcmAudioDataSource(dataSource).build();
      // Replacing the field does not stop an earlier task; with one executor thread, the new task
      // waits in the queue until the earlier one returns.
      oralEvaluationTask = new OralEvaluationTask(oralEvaluationRequest, oralEvaluationer,
          userInfo, okHttpClient, credentialProvider);
      oralEvaluationTask.setTAIListener(taiListener);
      oralEvaluationTask.setOralEvaluationStateListener(oralEvaluationStateListener);
      // Throws RejectedExecutionException once release has shut the executor down.
      taskExecutors.submit(oralEvaluationTask);
    }
  }
  /**
   * Unlike cancel, this sends no error to the listener; in both cases the field is cleared until
   * the next start.
   */
  public boolean stopOralEvaluation() {
    synchronized (this) {
      if (oralEvaluationTask == null) {
        return false;
      }
      oralEvaluationTask.stop();
      oralEvaluationTask = null;
      return true;
    }
  }

  private UserInfo userInfo;
  private HttpConfig httpConfig;
  /**
   * Replaced only under the class lock; volatile lets instance methods read it outside that lock.
   */
  private static volatile OkHttpClient okHttpClient;
  private static volatile int OkHttpClientCount;
  private final ExecutorService taskExecutors;
  private TAIListener taiListener;
  OralEvaluationTask oralEvaluationTask;
  private final AbsCredentialProvider credentialProvider;
}
