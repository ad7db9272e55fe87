/*
 * Builds a debug panel that turns HTTP debugging on or off and stores two API base URLs through
 * HttpDebugUtil. The switch starts from the saved debug flag. Toggling it saves the flag at once
 * and shows or hides the URL options container. The URL fields are saved only when the confirm
 * button is tapped, whatever the switch state.
 */
package com.solvilix.base.http.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.base.http.HttpDebugUtil;

import com.solvilix.listen.R;

public class HttpDebugView {

    public static View getDebugView(final Context context) {
        // Inflated without a parent, so the caller must attach the returned view to a dialog or
        // container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.biz_http_debug_view, null, false);
        boolean debugEnabled = HttpDebugUtil.isOn(context);
        final View httpContainer = view.findViewById(R.id.http_debug_option_container);
        final EditText etApiBaseUrl = (EditText) view.findViewById(R.id.api_base_url);
        final EditText etApiV3BaseUrl = (EditText) view.findViewById(R.id.apiv3_base_url);
        SwitchCompat httpSwitch = (SwitchCompat) view.findViewById(R.id.http_debug_switch);

        // The switch is checked before the listener is attached, so restoring the saved state does
        // not write it back again.
        httpSwitch.setChecked(debugEnabled);
        // The initial visibility has to be set here because the listener only reacts to later
        // changes of the switch.
        httpContainer.setVisibility(debugEnabled ? View.VISIBLE : View.GONE);
        httpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HttpDebugUtil.setDebugStatus(context, true);
                    httpContainer.setVisibility(View.VISIBLE);
                } else {
                    HttpDebugUtil.setDebugStatus(context, false);
                    httpContainer.setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.http_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time and passed on as typed, including empty text; no
                // URL format is checked here.
                String apiBase = etApiBaseUrl.getText().toString();
                String apiV3Base = etApiV3BaseUrl.getText().toString();
                HttpDebugUtil.setApiBaseUrl(context, apiBase);
                HttpDebugUtil.setApiV3BaseUrl(context, apiV3Base);
                Toast.makeText(context, " 设置成功", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
