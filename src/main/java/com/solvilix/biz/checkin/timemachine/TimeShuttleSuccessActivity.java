/*
 * Shows the result of a successful makeup check-in: the filled date, the user's nickname and an
 * entry to write a diary note for that day. createIntent packs the date and the check-in as JSON
 * extras, which onCreate reads back. A broadcast receiver registered through CheckinService
 * updates the note text when an update arrives, and noteEdited decides whether that text is handed
 * to the diary on the next open. Back navigation returns to the check-in screen instead of the
 * task list.
 */
package com.solvilix.biz.checkin.timemachine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.checkin.CheckinDiaryActivity;
import com.solvilix.biz.checkin.R;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineCheckin;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.model.User;

import org.apache.commons.lang.StringUtils;

/**
 * 补卡成功页面
 *
 */
public class TimeShuttleSuccessActivity extends BizActivity implements View.OnClickListener {
    private String date;
    private TextView editDiaryView;
    /**
     * True once the view holds a real note, either userNote from the check-in or one from a
     * broadcast; until then its text is not passed to the diary.
     */
    private boolean noteEdited = false;
    private TimeMachineCheckin checkin;

    private BroadcastReceiver checkinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
            // Parses the update intent and shows its note, which also marks the note edited.
            showNote(checkinService.getReceiverHandler().parseUpdateResult(intent).note);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_time_shuttle_success);
        this.date = getIntent().getStringExtra("time_shuttle_date");
        // The userNote check below tests checkin for null before using it.
        this.checkin = Model.fromJson(getIntent().getStringExtra("checkin_info"), TimeMachineCheckin.class);
        // The dotted form is only displayed; the field date keeps its dashes and is what openDiary
        // passes on.
        String date = this.date.replace("-", ".").replace("-", ".");
        TextView label = findViewById(R.id.label);
        label.setText(date);

        User user = AccountHelper.getUser(this);
        TextView nicknameView = findViewById(R.id.nickname);
        nicknameView.setText(user.nickname);

        editDiaryView = findViewById(R.id.edit_diary);
        editDiaryView.setOnClickListener(this);
        // A blank or missing userNote leaves the layout's text and noteEdited false.
        if (checkin != null && StringUtils.isNotBlank(checkin.userNote)) {
            editDiaryView.setText(this.checkin.userNote);
            this.noteEdited = true;
        }
        CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
        // Registered here and unregistered in onDestroy before super.onDestroy, pairing the
        // receiver with the activity's lifetime.
        checkinService.getReceiverHandler().registerReceiver(this, checkinReceiver);
    }

    @Override
    protected void onDestroy() {
        CheckinService checkinService = ServiceManager.getInstance().getService(CheckinService.class);
        checkinService.getReceiverHandler().unregisterReceiver(this, checkinReceiver);
        super.onDestroy();
    }

    private void showNote(String note) {
        this.noteEdited = true;
        editDiaryView.setText(note);
        // Switches the view to color_base_text1 once a broadcast note arrives; a note set from
        // userNote in onCreate keeps the layout colour.
        editDiaryView.setTextColor(getResources().getColor(R.color.color_base_text1));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == editDiaryView) {
            openDiary();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openDiary() {
        // Before any broadcast, the diary opens with checkin.userNote when the view shows it. The
        // cast assumes getText returns a String.
        String text = noteEdited ? (String) editDiaryView.getText() : "";
        startActivity(CheckinDiaryActivity.newIntent(this, date, text));
    }

    @Override
    public void onBackPressed() {
        CheckinService service = ServiceManager.getInstance().getService(CheckinService.class);
        Intent intent = service.newCheckinIntent(this, null);
        // CLEAR_TOP removes activities stacked above an existing instance of the check-in screen
        // in the task, so pages between it and this one close; this page then finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The check-in travels as JSON text so the intent holds only strings; onCreate reverses it
     * with Model.fromJson.
     */
    public static Intent createIntent(Context context, String date, TimeMachineCheckin checkin) {
        Intent intent = new Intent(context, TimeShuttleSuccessActivity.class);
        intent.putExtra("time_shuttle_date", date);
        intent.putExtra("checkin_info", Model.toJson(checkin));
        return intent;
    }
}
