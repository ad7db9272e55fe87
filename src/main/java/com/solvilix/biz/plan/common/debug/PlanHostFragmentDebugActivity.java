/*
 * Debug host that shows a single PlanHostFragment inside the simple_fragment container of its own
 * layout, so the fragment can be opened by itself.
 */
package com.solvilix.biz.plan.common.debug;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.plan.PlanHostFragment;
import com.solvilix.biz.plan.R;

public class PlanHostFragmentDebugActivity extends BizActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_plan_activity_debug_fragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment the container already holds before adding the new one.
        ft.replace(R.id.simple_fragment, new PlanHostFragment());
        ft.commit();
    }
}
