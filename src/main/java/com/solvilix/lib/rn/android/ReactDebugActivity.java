/*
 * Debug screen for React Native settings backed by RnDebugSettings. A switch toggles framework
 * debugging, and a radio group picks the local, staging or production environment. Each control
 * starts from the stored value and saves changes through the application context. Neither change
 * applies until the process restarts, which the debug switch offers to do by killing the process.
 */
package com.solvilix.lib.rn.android;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.lib.rn.R;
import com.solvilix.lib.rn.debug.RnDebugSettings;

public class ReactDebugActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setTitle("React Native Debug页面");
    }

    setContentView(R.layout.biz_activity_react_debug);

    // framework debug
    SwitchCompat debugSwitch = (SwitchCompat) findViewById(R.id.global_react_debug_switch);
    // Set before the listener is attached, so restoring the stored state does not trigger a save
    // or the restart dialog.
    debugSwitch.setChecked(RnDebugSettings.isDebugEnabled(this));
    debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RnDebugSettings.setDebugEnabled(getApplicationContext(), isChecked);

        // The setting is already saved before this dialog appears, so Cancel only postpones the
        // restart.
        new AlertDialog.Builder(ReactDebugActivity.this).setMessage("需要重启生效，现在重启")
            .setNegativeButton("取消", null)
            .setPositiveButton("重启", new DialogInterface.OnClickListener() {
              @Override @SensorsDataInstrumented
              public void onClick(DialogInterface dialog, int which) {
                // Ends this app's own process so the saved setting is read on the next launch.
                android.os.Process.killProcess(android.os.Process.myPid());
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
              }
            })
            .show();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });

    // debug channel
    if (RnDebugSettings.isLocalEnv(this)) {
      RadioButton local = (RadioButton) findViewById(R.id.env_local);
      local.setChecked(true);
    }

    if (RnDebugSettings.isStagingEnv(this)) {
      RadioButton local = (RadioButton) findViewById(R.id.env_staging);
      local.setChecked(true);
    }

    if (RnDebugSettings.isProductionEnv(this)) {
      RadioButton local = (RadioButton) findViewById(R.id.env_production);
      local.setChecked(true);
    }

    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.env_group);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection instead of checkedId. An id that matches none of the
        // three buttons switches nothing, but the toast still shows.
        int id = group.getCheckedRadioButtonId();
        if (id == R.id.env_local) {
          RnDebugSettings.switchToLocal(getApplicationContext());
        }

        if (id == R.id.env_staging) {
          RnDebugSettings.switchToStaging(getApplicationContext());
        }

        if (id == R.id.env_production) {
          RnDebugSettings.switchToProduction(getApplicationContext());
        }

        Toast.makeText(group.getContext(), "切换成功，需要重启生效", Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      }
    });
  }
}
