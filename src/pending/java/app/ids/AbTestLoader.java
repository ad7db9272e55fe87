/*
 * Requests the plan for "bwnog" from AbTestManager and, through the i_2 callbacks, stores each
 * plan that onNext delivers in the static abTestPlan field. onCompleted and onError do nothing, so
 * after a failure the field keeps its last value.
 */
package app.ids;

import android.content.Context;

import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestManager;

import rx.i_2;
import rx.schedulers.Schedulers;

public class AbTestLoader {

    private static AbTestApi.AbTestPlan abTestPlan;

    public static void fetchAbTestPlan(Context context) {
        AbTestManager.getInstance(context)
                .fetchPlan("bwnog")
                .b0(Schedulers.c())
                .Z(new i_2<AbTestApi.AbTestPlan>() {
                    @Override
                    public void onNext(AbTestApi.AbTestPlan plan) {
                        // Each delivered plan overwrites the previous one, on whichever thread
                        // calls onNext.
                        abTestPlan = plan;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // failures are ignored; the previous plan is kept
                    }
                });
    }
}
