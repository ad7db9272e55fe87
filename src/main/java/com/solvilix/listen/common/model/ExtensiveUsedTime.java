package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 泛听听力时长
 */
@Keep
public class ExtensiveUsedTime {
    /**
     * 秒数
     */
    @SerializedName("used_time")
    public long usedTimeSec;

    /**
     * 所需秒数
     */
    @SerializedName("required_used_time")
    public long requiredUsedTimeSec;
}
