/*
 * Contract that builds an Intent from a Context and takes an app type string.
 */
package com.solvilix.biz.ask.answer.sdk;

import android.content.Context;
import android.content.Intent;

public interface AskAnswerService {

    @interface AppTypeDef {
    }

    Intent newIntent(Context context);

    void setAppType(@AppTypeDef String appType);

}
