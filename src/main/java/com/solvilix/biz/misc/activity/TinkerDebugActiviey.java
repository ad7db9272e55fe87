/*
 * Debug screen with four buttons for Tinker hot patches: apply a patch file through Bugly's Beta,
 * clean the installed patch, kill the app's own process, and show patch details. showPatchInfo
 * reports whether a patch is loaded. If one is, it shows that patch's TINKER_ID, patch message and
 * ROM space; if not, it shows the TINKER_ID from the manifest.
 */
package com.solvilix.biz.misc.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class TinkerDebugActiviey extends BizActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_tinker_debug);
        getSupportActionBar().setTitle("Tinker 补丁测试页面");
        ((Button) findViewById(R.id.load_patch)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The patch is read from a fixed file name at the root of external storage, so the
                // file must be placed there before tapping.
                String patchFileString = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/patch_signed_7zip.apk";
                Beta.applyTinkerPatch(TinkerDebugActiviey.this.getApplicationContext(), patchFileString);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((Button) findViewById(R.id.clean_patch)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removes the installed patch through Tinker itself rather than through Beta.
                Tinker.with(getApplicationContext()).cleanPatch();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((Button) findViewById(R.id.kill_self)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Ends the app's own process at once, so the app has to be started again
                // afterwards.
                android.os.Process.killProcess(android.os.Process.myPid());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((Button) findViewById(R.id.show_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showPatchInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Always returns true after showing the dialog. When a patch is loaded, the values come from
     * the load result's package config and ROM space is printed with a "k" suffix. Otherwise only
     * the manifest TINKER_ID is shown.
     */
    public boolean showPatchInfo() {
        StringBuilder sb = new StringBuilder();
        Tinker tinker = Tinker.with(TinkerDebugActiviey.this);
        if (tinker.isTinkerLoaded()) {
            sb.append(String.format("[patch is loaded] \n"));
            sb.append(String.format("[TINKER_ID] %s \n",
                    tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
            sb.append(String.format("[packageConfig patchMessage] %s \n",
                    tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
            sb.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));
        } else {
            sb.append(String.format("[patch is not loaded] \n"));
            sb.append(String.format("[TINKER_ID] %s \n",
                    ShareTinkerInternals.getManifestTinkerID(getApplicationContext())));
        }

        TextView v = new TextView(this);
        v.setText(sb);
        v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Opaque black text. The padding of 16 is in raw pixels because setPadding takes pixels,
        // while the text size above is 10 dip.
        v.setTextColor(0xFF000000);
        v.setTypeface(Typeface.MONOSPACE);
        final int padding = 16;
        v.setPadding(padding, padding, padding, padding);

        // The dialog is cancelable and has no buttons, so back is the way to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(v);

        final AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }
}
