/*
 * Base screen for learning settings. onCreate wires the presenter to its view, model and context,
 * starts it, and then hands it a map of pages. Subclasses supply the page stored under key 0
 * through createDefaultPage and may override createPageMap to add more keys.
 */
package com.solvilix.biz.settings.learning;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.settings.learning.presenter.LearningSettingsPage;
import com.solvilix.biz.settings.learning.presenter.LearningSettingsPresenter;
import com.solvilix.biz.settings.learning.presenter.LearningSettingsPresenterImpl;
import com.solvilix.biz.settings.learning.model.LearningSettingsModelImpl;
import com.solvilix.biz.settings.learning.view.LearningSettingsViewImpl;

public abstract class LearningSettingsActivity extends BizActivity {

    private LearningSettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_learning_settings);

        // Binding and start come before setPages, so the presenter already has its view, model and
        // context when the pages arrive.
        presenter = new LearningSettingsPresenterImpl();
        presenter.bindView(new LearningSettingsViewImpl(this));
        presenter.bindModel(new LearningSettingsModelImpl());
        presenter.bindContext(getContext());
        presenter.start();
        presenter.setPages(createPageMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    /**
     * Called from onCreate after the layout is set, so subclass overrides and createDefaultPage
     * run during activity creation.
     */
    protected ArrayMap<Integer, LearningSettingsPage> createPageMap() {
        ArrayMap<Integer, LearningSettingsPage> result = new ArrayMap<>();
        result.put(0, createDefaultPage());
        return result;
    }

    protected abstract LearningSettingsPage createDefaultPage();
}
