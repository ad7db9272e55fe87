/*
 * Holds two integer lists that Gson fills from the JSON keys LISTEN and SPEAK.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ListenChallengeRecords {

    @SerializedName("LISTEN")
    public List<Integer> listen;
    @SerializedName("SPEAK")
    public List<Integer> speak;

}
