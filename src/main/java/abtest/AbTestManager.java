/*
 * Fetches the plan the current user is assigned in a named A/B experiment and recasts it as a
 * WordsAbTestPlan. Each call to from builds a new manager that holds only the application context.
 */
package abtest;

import android.content.Context;

import com.solvilix.biz.account.user.http.abtest.model.WordsAbTestPlan;
import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestApiService;

import rx.Observable;
import rx.functions.Func1;

/**
 * 取当前用户在某个 AB 实验中分到的方案
 */
public class AbTestManager {

    private final Context context;

    private AbTestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AbTestManager from(Context context) {
        return new AbTestManager(context);
    }

    public Observable<WordsAbTestPlan> getPlan(String testName) {
        return AbTestApiService.getInstance(context).fetchPlan(testName)
                .map(new Func1<AbTestApi.AbTestPlan, WordsAbTestPlan>() {
                    @Override
                    public WordsAbTestPlan call(AbTestApi.AbTestPlan plan) {
                        // Only userTestPlan is carried over from the fetched plan; any other field
                        // it has is not copied.
                        WordsAbTestPlan wordsPlan = new WordsAbTestPlan();
                        wordsPlan.userTestPlan = plan.userTestPlan;
                        return wordsPlan;
                    }
                });
    }
}
