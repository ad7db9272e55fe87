/*
 * Lets other modules open the elevator module's home screen for a given trainingId.
 */
package com.solvilix.router.elevator;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ElevatorLauncher extends IProvider {

    String ELEVATOR_LAUNCHER = "/elevator/launcher";

    void startHomeActivity(Context context, String trainingId);

}
