/*
 * Bottom-anchored dialog fragment warning that changing the time zone, when the user has not
 * checked in under the current one, can break plans that require consecutive check-ins. It has two
 * buttons. Check-in posts a TimeZoneWarningEvent and tries to start a "backhome" action intent.
 * Modify calls the registered ModifyListener. Either tap dismisses the dialog. The zone text can
 * be set before or after the view exists, and onStart sizes the window to the full screen width
 * and a fixed height.
 */
package app.timezone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.eventbus.EventBusPoster;
import app.ui.widget.TimeZoneNormalizer;
import app.ui2.AppFragment;

import com.solvilix.listen.R;

public class TimeZoneWarningDialog extends AppFragment implements View.OnClickListener {
    public interface ModifyListener {
        void onModify();
    }

    private View checkinButton;
    private TextView warningText;
    private View modifyButton;
    /**
     * Optional. When it is null, the modify button only dismisses the dialog.
     */
    private ModifyListener listener;
    /**
     * Stored so that onCreateView can show it if it was set before the view existed.
     */
    private String timeZone;

    public void setListener(ModifyListener listener) {
        this.listener = listener;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        updateWarningText();
    }

    /**
     * Called from both setTimeZone and onCreateView because either can happen first. It changes
     * nothing until the view exists and the zone is non-empty. The zone shown is the normalized
     * form from TimeZoneNormalizer.
     */
    public void updateWarningText() {
        if (warningText != null && !TextUtils.isEmpty(timeZone)) {
            warningText.setText(String.format("在 %s 时区下你还未打卡， 更改时区后可能导致你的阅读计划，听力计划，同桌等要求连续打卡的计划全部失败。", TimeZoneNormalizer.normalize(timeZone)));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == checkinButton) {
            EventBusPoster.postEvent(new TimeZoneWarningEvent());
            // The intent's data URI is built from this app's package name. Any failure to start it
            // is caught, so the dismiss below still runs.
            try {
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setAction("com.solvilix.backhome");
                i.setData(Uri.parse("solvilix://" + getContext().getPackageName()));
                startActivity(i);
            } catch (Exception e) {
            }
        } else if (v == modifyButton) {
            if (listener != null) {
                listener.onModify();
            }
        }
        // Runs after either button has been handled.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Set in onCreate, before the dialog is created, because DialogFragment ignores setStyle
        // once its dialog exists.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SolvilixBiz_BottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_time_zone_setting_warning_dialog, container, false);
        checkinButton = view.findViewById(R.id.checkin);
        warningText = view.findViewById(R.id.warning);
        modifyButton = view.findViewById(R.id.modify);
        // Both buttons share this fragment's onClick, which tells them apart by comparing view
        // identity.
        checkinButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        updateWarningText();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so it is sized here. Its width comes from the
        // default display's pixel width and its height from the height128 dimension.
        Window it = getDialog().getWindow();
        it.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        WindowManager.LayoutParams params = it.getAttributes();
        params.height = (int) getResources().getDimension(R.dimen.height128);
        it.setGravity(Gravity.BOTTOM);
        it.setAttributes(params);
        int width = outMetrics.widthPixels;
        it.setLayout(width, params.height);
    }
}
