/*
 * Registers this ElevatorLauncher under a router path; init does nothing, and startHomeActivity
 * opens the elevator home screen for the given training id.
 */
package com.solvilix.biz.elevator.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.router.elevator.ElevatorLauncher;

@Route(path = "/elevator/launcher")
public class ElevatorLauncherImpl implements ElevatorLauncher {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startHomeActivity(Context context, String trainingId) {
        // The training id travels to the home screen only through the intent that newIntent
        // builds.
        context.startActivity(ElevatorHomeActivity.newIntent(context, trainingId));
    }
}
