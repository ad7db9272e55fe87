/*
 * Aggregate model for a training's state: whether it is finished, its progress stats, support
 * contact info and per-part details.
 */
package com.solvilix.api.elevator.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.TrainingStat;

import java.util.List;

public class TrainingInfo extends Model {

    public boolean isFinished;
    public TrainingStat trainingStat;
    public ServiceInfo serviceInfo;

    public List<PartInfo> partsInfo;
}
