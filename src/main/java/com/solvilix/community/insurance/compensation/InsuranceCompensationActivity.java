/*
 * Hosts the claim screen for one insurance plan passed in as JSON, and serves as the
 * CompensationView that CompensationPresenterImpl drives. onCreate finds the name, date and submit
 * views, then builds the presenter from a navigator, an indicator presenter, a decor binder and a
 * toolbar presenter, and finally hands it the plan through loadPlan. When the presenter calls
 * pickPicture, the flag is kept in pendingFlag and the picker opens for a result. onActivityResult
 * then passes the first cached picture back to the presenter with that flag. Back always returns
 * to the insurance list.
 */
package com.solvilix.community.insurance.compensation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.res.R;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.insurance.InsuranceListActivity;
import com.solvilix.community.insurance.view.impl.InsuranceIndicatorPresenter;
import com.solvilix.community.insurance.view.impl.InsuranceNavigator;
import com.solvilix.community.insurance.compensation.presenter.CompensationPresenter;
import com.solvilix.community.insurance.compensation.presenter.impl.CompensationPresenterImpl;
import com.solvilix.community.insurance.compensation.view.CompensationView;
import com.solvilix.community.insurance.compensation.view.impl.CompensationDecorBinder;
import com.solvilix.community.insurance.compensation.view.impl.CompensationToolbarPresenter;
import com.solvilix.biz.common.model.UserInsurance;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.base.http.Model;

/**
 * UI 界面
 */

public class InsuranceCompensationActivity extends com.solvilix.community.activity.BaseActivity implements CompensationView {

    /**
     * Extra key holding the plan JSON; newIntent writes it and onCreate reads it.
     */
    private static final String EXTRA_PLAN = "insurance_plan";
    /**
     * Request code that onActivityResult matches for the picture picker.
     */
    private static final int REQUEST_PICTURE = 32;
    private static final String STATE_PENDING_FLAG = "pending_flag";

    private TextView nameView;
    private TextView dateView;
    private Button submitButton;

    private CompensationPresenter presenter;
    /**
     * Flag from the latest pickPicture call, which goes back to the presenter with the picked
     * picture.
     */
    private boolean pendingFlag;

    /**
     * Set by the presenter through setListener; this class only stores it.
     */
    Listener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_compensation);
        UserInsurance.UserInsurancePlan userInsurancePlan = Model.fromJson(getIntent().getStringExtra(EXTRA_PLAN), UserInsurance.UserInsurancePlan.class);
        if (userInsurancePlan == null) {
            finish();
        }
        nameView = ((TextView) findViewById(R.id.insurance_compensation_name));
        dateView = ((TextView) findViewById(R.id.insurance_compensation_date));
        submitButton = (Button) findViewById(R.id.insurance_compensation_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        View root = getWindow().getDecorView();
        InsuranceNavigator navigator = new InsuranceNavigator(this);
        InsuranceIndicatorPresenter indicatorPresenter = new InsuranceIndicatorPresenter((IndicatorWrapper) findViewById(R.id.insurance_compensation_indicator));
        CompensationDecorBinder decorBinder = new CompensationDecorBinder(root);
        CompensationToolbarPresenter toolbarPresenter = new CompensationToolbarPresenter(root);
        // Every collaborator exists before the presenter is built, so it is complete before
        // loadPlan runs at the end of onCreate.
        presenter = new CompensationPresenterImpl(this, navigator, indicatorPresenter, decorBinder, toolbarPresenter);

        // PictureHolder is reset only on a fresh start, so a recreated activity keeps the pictures
        // already picked, and the flag of the picture field the picker was opened for.
        if (savedInstanceState == null) {
            PictureFileUtils.clearCachedPictures();
        } else {
            pendingFlag = savedInstanceState.getBoolean(STATE_PENDING_FLAG);
        }
        presenter.loadPlan(userInsurancePlan);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Home is routed to onBackPressed, so the up button also lands on the insurance list.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        }
        if (!ret) {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen: CLEAR_TOP brings an existing
        // InsuranceListActivity forward and removes the activities above it, or starts a new one,
        // and this screen then finishes.
        Intent intent = new Intent(this, InsuranceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a picker result arriving after recreation is matched to the field it was
        // opened for.
        outState.putBoolean(STATE_PENDING_FLAG, pendingFlag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the reset in onCreate and frees the held pictures when this screen goes away
        // for good, not when it is destroyed to be recreated.
        if (isFinishing()) {
            PictureFileUtils.clearCachedPictures();
        }
    }

    @Override
    public void showInsuranceName(String name) {
        // A fixed suffix is appended to the plan name.
        nameView.setText(name + "考试保险");
    }

    @Override
    public void showDate(String date) {
        dateView.setText(date);
    }

    @Override
    public void setSubmitVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        if (visible) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void pickPicture(boolean repeatFlag) {
        // Stored before launch because the flag has to outlive the round trip to the picker.
        pendingFlag = repeatFlag;
        Intent intent = PictureListActivity.newIntent(this, 2);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request with result code 34 loads a picture; any other result leaves the form
        // unchanged.
        if (requestCode == REQUEST_PICTURE && resultCode == 34) {
            loadSelectedPicture();
        }
    }

    private void loadSelectedPicture() {
        // Only the first cached picture is used and an empty cache does nothing; the presenter
        // check covers calls made before onCreate built it.
        if (!PictureFileUtils.getCachedPictures().isEmpty()) {
            Uri uri = (Uri) PictureFileUtils.getCachedPictures().get(0);
            if (presenter != null) {
                presenter.onPictureSelected(pendingFlag, uri);
            }
        }
    }

    /**
     * Serializes the plan under EXTRA_PLAN so onCreate can rebuild it.
     */
    public static Intent newIntent(Context context, UserInsurance.UserInsurancePlan plan) {
        Intent intent = new Intent(context, InsuranceCompensationActivity.class);
        intent.putExtra(EXTRA_PLAN, Model.toJson(plan));
        return intent;
    }
}
