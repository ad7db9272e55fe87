/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's OralEvaluationTask: the job its task
   manager runs; there is no evaluation service here, so a run that was not stopped or cancelled
   ends in an error. */
package com.tencent.cloud.soe.task;

import com.tencent.cloud.soe.auth.AbsCredentialProvider;
import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.UserInfo;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;

import okhttp3.OkHttpClient;

public class OralEvaluationTask implements Runnable {
    private final OralEvaluationRequest request;
    private volatile TAIListener listener;
    private volatile boolean ended;

    public OralEvaluationTask(OralEvaluationRequest request, OralEvaluationer evaluationer, UserInfo userInfo,
                              OkHttpClient okHttpClient, AbsCredentialProvider credentialProvider) {
        this.request = request;
    }

    public void setTAIListener(TAIListener listener) {
        this.listener = listener;
    }

    public void setOralEvaluationStateListener(OralEvaluationStateListener stateListener) {
    }

    public void stop() {
        ended = true;
    }

    public void cancel() {
        ended = true;
    }

    @Override
    public void run() {
        TAIListener l = listener;
        if (ended || l == null) {
            return;
        }
        ClientException e = new ClientException(ClientExceptionType.SERVICE_UNAVAILABLE, "no oral evaluation service");
        l.onError(request, e, null, e.getMessage());
    }
}
