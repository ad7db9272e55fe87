package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

/**
 * Project with just an id
 (Section and Question are associated with this Project by projectId)
 */
@Keep
public class Project {
    /**
     * Other types refer to this only through matching projectId strings.
     */
    public String id;
}
