/*
 * Keeps one experiment's plan name in a static field that starts out null. fetchPlan requests the
 * plan on an io scheduler and, on the main thread, stores the response's userTestPlan through
 * setPlanName; a failure leaves the field unchanged. isNew matches "New" and isOld matches "Old",
 * both exactly. The two can never both be true, and both are false while the name is null or any
 * other value.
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

public class NewOldExperiment {
    private static String planName;

    /**
     * Returns the value it has just stored.
     */
    static String setPlanName(String name) {
        return NewOldExperiment.planName = name;
    }

    public static void fetchPlan(Context context) {
        AbTestApiService.getInstance(context).fetchPlan("utdbz")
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
        return TextUtils.equals(planName, "New");
    }

    public static boolean isOld() {
        return TextUtils.equals(planName, "Old");
    }
}
