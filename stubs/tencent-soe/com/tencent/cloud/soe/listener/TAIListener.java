/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIListener: the result callbacks this
   app implements. */
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.ServerException;

public interface TAIListener {

    void onMessage(String result);

    void onFinish(String result);

    void onError(OralEvaluationRequest request, ClientException clientException,
                 ServerException serverException, String requestId);

    void onVad();

    void onVolumeDb(float db);
}
