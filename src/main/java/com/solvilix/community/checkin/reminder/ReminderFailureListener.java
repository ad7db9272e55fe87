package com.solvilix.community.checkin.reminder;

import indicator.FailureListener;

/**
 * A tap on the failure view loads the reminder options again.
 */
class ReminderFailureListener implements FailureListener {

    private final VoiceReminderActivity activity;

    ReminderFailureListener(VoiceReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadReminderOptions();
    }
}
