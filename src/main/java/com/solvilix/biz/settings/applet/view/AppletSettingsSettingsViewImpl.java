/*
 * Renders the applet settings screen and forwards taps to the presenter. The constructor looks up
 * the switch, the two definition rows with their check marks, and the recharge row. It registers
 * itself as click listener on the switch container and on the three rows. The presenter pushes
 * state in through bindState and asks for navigation through the three open methods. Each open
 * method gets its intent from the AppletService registered with ServiceManager.
 */
package com.solvilix.biz.settings.applet.view;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.market.applet.sdk.AppletService;
import com.solvilix.biz.settings.applet.presenter.AppletSettingsCallback;

public class AppletSettingsSettingsViewImpl extends SBMvpView<AppletSettingsCallback> implements View.OnClickListener, IAppletSettingsView {
    private SwitchCompat switchView;
    private View enDefinitionChecked;
    private View cnEnDefinitionChecked;
    private View enDefinitionContainer;
    private View cnEnDefinitionContainer;
    private View rechargeContainer;

    public AppletSettingsSettingsViewImpl(Activity activity) {
        super(activity);
        // The listener goes on the switch's container rather than the switch, so a tap anywhere in
        // that row reaches onClick.
        switchView = (SwitchCompat) activity.findViewById(R.id.applet_setting_switch);
        activity.findViewById(R.id.applet_setting_switch_container).setOnClickListener(this);
        enDefinitionChecked = activity.findViewById(R.id.en_definition_checked);
        cnEnDefinitionChecked = activity.findViewById(R.id.cn_en_definition_checked);
        enDefinitionContainer = activity.findViewById(R.id.en_definition_container);
        cnEnDefinitionContainer = activity.findViewById(R.id.cn_en_definition_container);
        enDefinitionContainer.setOnClickListener(this);
        cnEnDefinitionContainer.setOnClickListener(this);
        rechargeContainer = activity.findViewById(R.id.recharge_container);
        rechargeContainer = activity.findViewById(R.id.recharge_container);
        rechargeContainer.setOnClickListener(this);
    }

    /**
     * Switch state, recharge row visibility and the definition rows are all redrawn from one Data
     * snapshot on each call.
     */
    @Override
    public void bindState(Data data) {
        switchView.setChecked(data.isSwitchOpened);
        rechargeContainer.setVisibility(data.isRechargeVisiable ? View.VISIBLE : View.GONE);
        applyDefinitionStatus(data.definitionStatus);
    }

    /**
     * When the rows are visible, exactly one check mark shows: status 2 marks the English row and
     * status 3 the Chinese-English row, while status 1 only hides both containers. Any other value
     * changes nothing and keeps what the previous call set.
     */
    private void applyDefinitionStatus(int definitionStatus) {
        if (definitionStatus == Data.HIDE_DEFINITION) {
            enDefinitionContainer.setVisibility(View.GONE);
            cnEnDefinitionContainer.setVisibility(View.GONE);
        } else if (definitionStatus == Data.SHOW_CN_EN_DEFINITION) {
            enDefinitionContainer.setVisibility(View.VISIBLE);
            cnEnDefinitionContainer.setVisibility(View.VISIBLE);
            enDefinitionChecked.setVisibility(View.GONE);
            cnEnDefinitionChecked.setVisibility(View.VISIBLE);
        } else if (definitionStatus == Data.SHOW_EN_DEFINITION) {
            enDefinitionContainer.setVisibility(View.VISIBLE);
            cnEnDefinitionContainer.setVisibility(View.VISIBLE);
            enDefinitionChecked.setVisibility(View.VISIBLE);
            cnEnDefinitionChecked.setVisibility(View.GONE);
        }
    }

    @Override
    public void openApplet() {
        // The service is looked up on every call rather than kept in a field, and the intent is
        // started from the view's own context.
        AppletService service = ServiceManager.getInstance().getService(AppletService.class);
        Intent intent = service.getAppletIntent(getContext(), true);
        getContext().startActivity(intent);
    }

    @Override
    public void openAppletDetail() {
        AppletService service = ServiceManager.getInstance().getService(AppletService.class);
        Intent intent = service.getAppletDetailIntent(getContext(), true);
        getContext().startActivity(intent);
    }

    @Override
    public void openAppletShop() {
        AppletService service = ServiceManager.getInstance().getService(AppletService.class);
        Intent intent = service.getAppletShopIntent(getContext(), true);
        getContext().startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both definition rows call the same callback, so the presenter is not told which of the
        // two was tapped.
        if (v.getId() == R.id.en_definition_container) {
            getPresenter().onDefinitionClick();
        } else if (v.getId() == R.id.cn_en_definition_container) {
            getPresenter().onDefinitionClick();
        } else if (v.getId() == R.id.recharge_container) {
            getPresenter().onRechargeClick();
        } else if (v.getId() == R.id.applet_setting_switch_container) {
            // The switch is not toggled here: the presenter gets the opposite of the current
            // checked state as a request, and the shown state changes only when bindState runs
            // again.
            getPresenter().onSwitchChanged(!switchView.isChecked());
        }
        // Analytics tracking runs for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
