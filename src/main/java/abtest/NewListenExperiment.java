/*
 * Holds one experiment's plan name in a static field, null until fetchPlan succeeds, so
 * isNewListen returns false before then. On success the response's userTestPlan is stored through
 * setPlanName and replaces any earlier value. isNewListen compares the stored name with
 * "newListen" exactly, case included, so any other name, null among them, reads as false.
 */
package abtest;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestApiService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewListenExperiment {
    private static String planName;

    /**
     * Returns the value it has just stored.
     */
    static String setPlanName(String name) {
        return NewListenExperiment.planName = name;
    }

    public static void fetchPlan(Context context) {
        // The request runs on an io scheduler and the result is observed on the main thread. Failures are
        // ignored, leaving planName unchanged.
        AbTestApiService.getInstance(context).fetchPlan("bbgeax")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, new SBRespHandler<AbTestApi.AbTestPlan>() {
                    @Override
                    public void onSuccess(AbTestApi.AbTestPlan jsonElement) {
                        // The plan name is stored as received; a later successful fetch overwrites
                        // it.
                        setPlanName(jsonElement.userTestPlan);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    public static boolean isNewListen() {
        return TextUtils.equals(planName, "newListen");
    }
}
