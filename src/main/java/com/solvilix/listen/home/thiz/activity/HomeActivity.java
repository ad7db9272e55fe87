package com.solvilix.listen.home.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;

/**
 * 首页. Its five tabs (RouteViewImpl driven by home2.HomePresenter) join here once their classes
 * are in the build; until then it shows the home layout.
 */
public class HomeActivity extends ListenActivity {

    private static final String EXTRA_TAB = "tab";

    public static Intent newSelectTabIntent(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    // HomePresenterImpl.handleIntentSelection reads these extras
    public static Intent newSelectSectionIntent(Context context, String sectionId, String categoryId) {
        Intent intent = newSelectTabIntent(context, 0);
        intent.putExtra("cmd", "select_section_id");
        intent.putExtra("section_id", sectionId);
        intent.putExtra("category_id", categoryId);
        return intent;
    }

    // LoadingProgressDialog: after the questionnaire, go home instead of the plan recommendation
    public static Intent newSkipProfileRecommendIntent(Context context, boolean skip) {
        Intent intent = newSelectTabIntent(context, 0);
        intent.putExtra("skip_profile_recommend", skip);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
