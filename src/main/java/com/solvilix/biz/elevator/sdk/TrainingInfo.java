package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Basic Training info, containing part and progress.
 */

@Keep
public class TrainingInfo {
    /**
     * Parts info and trainingStat are separate lists, not merged here.
     */
    public List<PartInfo> partsInfo;
    public TrainingStat trainingStat;
    public boolean isFinished;
    public ServiceInfo serviceInfo;
}
