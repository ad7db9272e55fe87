/*
 * Fetches the user's A/B test plan from the remote service and keeps a copy in the local cache,
 * under a key that combines the test name with the current user id. fetchPlan returns an
 * Observable that emits the plan string, or the fallback if anything fails, and leaves threading
 * to the caller. loadPlanWithFallback subscribes itself, fetching on the io scheduler and handling
 * the result on the main thread, and saves the outcome to the cache. getCachedPlan reads that
 * cache synchronously, so it returns its default until a load has stored a plan for the current
 * user.
 */
package app.abtest;

import com.solvilix.biz.common.AccountHelper;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestApiService;

import rx.functions.Func1;

import cache.CacheHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AbTestUtils {
    public static String getCachedPlan(Context context, String testName, String defaultValue) {
        // The key includes the current user id, so a plan saved under one account is not returned
        // after switching accounts. When nothing is stored, defaultValue is returned.
        return CacheHelper.getString(context, buildCacheKey(context, testName), defaultValue);
    }

    /**
     * 获取用户的 abtest 方案
     *
     * @param context  context
     * @param testName abtest 实验名
     * @param fallback plan 请求失败时返回的值
     * @return 返回用户的方案
     */
    public static Observable<String> fetchPlan(final Context context, final String testName,
            final String fallback) {
        // Any error, whether from the fetch or from the map step, becomes a single emission of
        // fallback, so subscribers never get onError. The fallback is emitted as-is, even when it
        // is null.
        return AbTestApiService.getInstance(context).fetchPlan(testName)
                .map(new Func1<AbTestApi.AbTestPlan, String>() {
                    @Override
                    public String call(AbTestApi.AbTestPlan plan) {
                        return plan.userTestPlan;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(Throwable throwable) {
                        return Observable.just(fallback);
                    }
                });
    }

    private static String buildCacheKey(Context context, String testName) {
        // Example: testName "reading" with user id "42" gives the key "key_ab_testreading42".
        return "key_ab_test" + testName + AccountHelper.getUserId(context);
    }

    private static void savePlan(Context context, String testName, String plan) {
        CacheHelper.putString(context, buildCacheKey(context, testName), plan);
    }

    /**
     * 无兜底值的 {@link #loadPlanWithFallback(Context, String, String)}。
     */
    public static void loadPlan(final Context context, final String testName) {
        // With a null fallback, a failed request leaves any previously cached plan unchanged.
        loadPlanWithFallback(context, testName, null);
    }

    /**
     * 加载 abtest 方案，并最终以 testName 为键值保存到本地
     *
     * @param context  context
     * @param testName abtest 实验名
     * @param fallback plan 请求失败时的兜底值
     */
    public static void loadPlanWithFallback(final Context context, final String testName,
            final String fallback) {
        AbTestApiService.getInstance(context).fetchPlan(testName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(context, new SBRespHandler<AbTestApi.AbTestPlan>() {
                    @Override
                    public void onSuccess(AbTestApi.AbTestPlan plan) {
                        // A successful response overwrites any plan cached earlier for this test
                        // and user.
                        savePlan(context, testName, plan.userTestPlan);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A null or empty fallback skips the write, so a failure never clears an
                        // existing cached value.
                        if (!TextUtils.isEmpty(fallback)) {
                            // 网络请求失败时保存兜底方案
                            savePlan(context, testName, fallback);
                        }
                    }
                }));
    }
}
