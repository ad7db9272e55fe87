/*
 * Shows the product family page by building a SolvilixFamilyView over the window's root view and
 * handing it to a SolvilixFamilyPresenter, which is started at once.
 */
package com.solvilix.biz.misc.activity;

import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.misc.presenter.SolvilixFamilyPresenter;
import com.solvilix.biz.misc.view.SolvilixFamilyView;

/**
 * 展示产品家族页面
 */

public class SolvilixFamilyActivity extends BizActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views
        setContentView(R.layout.biz_activity_solvilix_family);
        // The view is built after setContentView, so the decor view already holds the inflated
        // layout.
        SolvilixFamilyView familyView = new SolvilixFamilyView(getWindow().getDecorView());
        // Presenter
        SolvilixFamilyPresenter presenter = new SolvilixFamilyPresenter(this, familyView);
        presenter.start();
    }
}
