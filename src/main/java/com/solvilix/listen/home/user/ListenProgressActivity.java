/*
 * Hosts the listening-progress screen. It adds a ProgressViewImpl's view to the layout root and
 * wires a ProgressPresenterImpl to that view, a ProgressModelImpl and this activity. It then
 * starts the first load and detaches the presenter in onDestroy.
 */
package com.solvilix.listen.home.user;

import android.os.Bundle;
import android.view.ViewGroup;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.home.user.progress.model.ProgressModelImpl;
import com.solvilix.listen.home.user.progress.view.ProgressView;
import com.solvilix.listen.home.user.progress.view.ProgressViewImpl;

import app.progress.ProgressPresenter;
import app.progress.ProgressPresenterImpl;

public class ListenProgressActivity extends ListenActivity {

    private ProgressView progressView;

    private ProgressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_progress);
        ViewGroup rootView = findViewById(R.id.root);
        progressView = new ProgressViewImpl(this);
        // The progress view is built in code and added to the root container rather than declared
        // in the layout.
        rootView.addView(progressView.getView());

        // Order matters: view attached, model and context set, then init before the first load.
        presenter = new ProgressPresenterImpl();
        presenter.setView(progressView);
        presenter.setModel(new ProgressModelImpl());
        presenter.setContext(this);
        presenter.init();
        presenter.loadProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setView and setContext in onCreate and runs after the base class teardown.
        presenter.detach();
    }
}
