/*
 * Shows the settings screen for a single applet. It wires a presenter to a view and to a model
 * with no behaviour of its own. Callers build the launch intent with createIntent, which stores
 * the applet as JSON plus a boolean flag. onCreate reads both back under the same keys, picks a
 * title from the applet's codeName, and hands them to the presenter's setup after start. The
 * presenter is stopped in onDestroy.
 */
package com.solvilix.biz.settings.applet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.market.applet.sdk.Applet;
import com.solvilix.biz.settings.applet.presenter.AppletSettingsPresenter;
import com.solvilix.biz.settings.applet.presenter.AppletSettingsPresenterImpl;
import com.solvilix.biz.settings.applet.model.AppletModelImpl;
import com.solvilix.biz.settings.applet.view.AppletSettingsSettingsViewImpl;

public class AppletSettingsActivity extends BizActivity {

    private AppletSettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_applet_setting);

        // The applet is expected under "applet_data" as the JSON string written by createIntent;
        // the flag falls back to false when its extra is absent.
        Applet applet = Model.fromJson(getIntent().getStringExtra("applet_data"), Applet.class);
        boolean status = getIntent().getBooleanExtra("cn_definition_status", false);
        // The title is set only when an action bar exists; a codeName matching none of the four
        // cases leaves the default title in place.
        if (getSupportActionBar() != null) {
            switch (applet.codeName) {
                case "collins":
                    setTitle("柯林斯词典");
                    break;
                case "oxford":
                    setTitle("牛津英汉词典");
                    break;
                case "roots":
                    setTitle("智慧词根");
                    break;
                case "affixes":
                    setTitle("派生联想");
                    break;
            }
        }

        // View and model are bound before start, and setup runs last, so the presenter already
        // holds both when it receives the applet and flag.
        presenter = new AppletSettingsPresenterImpl();
        presenter.bindView(new AppletSettingsSettingsViewImpl(this));
        presenter.bindModel(new AppletModelImpl());
        presenter.start();
        presenter.setup(applet, status);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    public static Intent createIntent(Context context, Applet applet, boolean status) {
        Intent intent = new Intent(context, AppletSettingsActivity.class);
        intent.putExtra("applet_data", Model.toJson(applet));
        intent.putExtra("cn_definition_status", status);
        return intent;
    }
}
