/*
 * Hosts the tabbed home screen and hands nearly all of its work to a presenter. onCreate builds
 * the tab view, the presenter and its route model, and registers a callback that turns a VoidTask
 * into a back press. It then runs init, SDK setup, intent handling, data loading and applet
 * fetching in that order, and picks the tab from the intent's extra last. Later lifecycle
 * callbacks, saved and restored state, activity results and permission results go straight to the
 * presenter.
 */
package com.solvilix.listen.home.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.home.thiz.model.RouteModelImpl;
import com.solvilix.listen.home.thiz.view.RouteViewImpl;

import app.listen.task.VoidTask;
import home2.HomePresenter;

/**
 * 首页: the five tabs (home feed, study plans, courses, discover, me) in RouteViewImpl, driven by
 * home2.HomePresenter, which hands the page's lifecycle on to the tabs' web containers.
 */
public class HomeActivity extends ListenActivity {

    /**
     * Intent key for the tab index; onCreate falls back to tab 0 when it is absent.
     */
    private static final String EXTRA_TAB = "tab";

    private RouteViewImpl routeView;
    private HomePresenter presenter;

    /**
     * With CLEAR_TOP and SINGLE_TOP, when a HomeActivity is already in the task, the activities
     * above it are finished and this intent reaches that instance through onNewIntent instead of
     * creating a new one.
     */
    public static Intent newSelectTabIntent(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    // HomePresenterImpl.handleIntentSelection reads these extras
    public static Intent newSelectSectionIntent(Context context, String sectionId, String categoryId) {
        // Always targets tab 0, with the same reuse flags as newSelectTabIntent.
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
        routeView = new RouteViewImpl(this);
        presenter = new HomePresenter(this);
        presenter.setContext(this);
        presenter.setModel(new RouteModelImpl());
        presenter.setView(routeView);
        // a web tab's back link on its first page goes back as the system key does
        presenter.registerCallback(VoidTask.class, value -> onBackPressed());
        presenter.init();
        presenter.initSdks();
        presenter.handleIntent(getIntent(), savedInstanceState);
        presenter.loadData();
        presenter.fetchApplets();
        // The tab is selected last, after the presenter has set up the view and handled the
        // intent.
        routeView.setPageIndex(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the screen.
        setIntent(intent);
        presenter.onNewIntent(intent);
        routeView.setPageIndex(intent.getIntExtra(EXTRA_TAB, routeView.getIconCount()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        // Here and in onStop and onDestroy the presenter is told before the activity's own
        // teardown runs; in onResume it is told after.
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        presenter.exit();
        presenter.detach();
        super.onDestroy();
    }
}
