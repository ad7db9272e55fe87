package com.solvilix.community.checkin.reminder;

import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.model.ReminderOptions;

/**
 * The reminder options' answer: shows them on the screen, or its failure view (a tap loads again).
 */
class ReminderOptionsLoadCallback extends ModelResponseHandler<ReminderOptions> {

    private final VoiceReminderActivity activity;

    ReminderOptionsLoadCallback(VoiceReminderActivity activity, Class<ReminderOptions> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReminderOptions options) {
        activity.indicatorWrapper.hideLoading();
        activity.showOptions(options);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.indicatorWrapper.showFailure();
    }
}
