/* Stand-in for the Tencent Cloud oral evaluation (SOE) SDK's TAIOralController: the members this
   app calls; there is no evaluation service here, so every evaluation fails at once and nothing is
   recorded. */
package com.tencent.cloud.soe;

import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.ClientExceptionType;
import com.tencent.cloud.soe.entity.TAIConfig;
import com.tencent.cloud.soe.listener.OralEvaluationStateListener;
import com.tencent.cloud.soe.listener.TAIListener;

public class TAIOralController {

    public TAIOralController(TAIConfig config) {
    }

    public void startOralEvaluation(TAIListener listener, OralEvaluationStateListener stateListener) {
        ClientException e = new ClientException(ClientExceptionType.SERVICE_UNAVAILABLE,
                "no oral evaluation service");
        listener.onError(null, e, null, e.getMessage());
    }

    public boolean stopOralEvaluation() {
        return false;
    }

    public boolean cancelOralEvaluation() {
        return false;
    }
}
