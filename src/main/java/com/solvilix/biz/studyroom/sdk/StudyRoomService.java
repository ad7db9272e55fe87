/*
 * Sets up the study room feature, stores an app type, and builds launch and share intents.
 */
package com.solvilix.biz.studyroom.sdk;

import android.content.Context;
import android.content.Intent;

public interface StudyRoomService {

    /**
     * Member-less annotation used as a marker on app type strings.
     */
    @interface AppTypeDef {
    }

    void init(Context context);

    void setAppType(@AppTypeDef String appType);

    String getAppType();

    Intent getLaunchIntent(Context context, String appType);

    Intent getShareIntent(Context context, String url);
}
