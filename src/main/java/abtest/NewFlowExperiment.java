/*
 * Keeps one experiment's plan name in a static field that starts out null, so isNew is false until
 * fetchPlan has succeeded. fetchPlan requests the plan on an io scheduler and, on the main thread,
 * stores the response's userTestPlan through setPlanName, replacing any earlier value. A failure
 * leaves the field as it was. isNew matches lowercase "new" exactly, so "New" or null reads as
 * false.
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

public class NewFlowExperiment {
    private static String planName;

    /**
     * Returns the value it has just stored.
     */
    static String setPlanName(String name) {
        return NewFlowExperiment.planName = name;
    }

    public static void fetchPlan(Context context) {
        AbTestApiService.getInstance(context).fetchPlan("lowns")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, new SBRespHandler<AbTestApi.AbTestPlan>() {
                    @Override
                    public void onSuccess(AbTestApi.AbTestPlan jsonElement) {
                        setPlanName(jsonElement.userTestPlan);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    public static boolean isNew() {
        return TextUtils.equals(planName, "new");
    }
}
