package com.solvilix.biz.elevator.common.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.elevator.sdk.CheckinStatus;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.Training;
import com.solvilix.biz.elevator.sdk.TrainingStat;
import com.solvilix.biz.elevator.sdk.WithDrawal;

import java.util.List;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 阶梯训练接口 (api/v2/elevator): 解开 SBResponse, 只留下 data
 */
public class ElevatorApi3 extends ResponseUnwrapper {

    private final ElevatorApi api;

    private ElevatorApi3(Context context) {
        api = SBClient.getInstance(context.getApplicationContext()).getClient().create(ElevatorApi.class);
    }

    public static ElevatorApi3 getInstance(Context context) {
        return new ElevatorApi3(context);
    }

    public Observable<Training> fetchTraining(String trainingId) {
        return unwrapResponseObservable(api.fetchCurrentTraining(trainingId));
    }

    public Observable<TrainingStat> fetchTrainingStat(String trainingId) {
        return unwrapResponseObservable(api.fetchTrainingStat(trainingId));
    }

    public Observable<List<PartInfo>> fetchPartsInfo(String trainingId) {
        return unwrapResponseObservable(api.fetchPartsInfo(trainingId));
    }

    public Observable<CheckinStatus> fetchCheckinStatus(String trainingId) {
        return unwrapResponseObservable(api.fetchCheckinStatus(trainingId));
    }

    public Observable<WithDrawal> fetchWithDrawal() {
        return unwrapResponseObservable(api.fetchWithDrawalInfo());
    }
}
