package com.solvilix.community.checkin.reminder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solvilix.community.model.ReminderOptions;
import com.solvilix.model.Model;

/**
 * The panel for loaded reminder options: the reminder panel holding them (none without options).
 */
class ReminderFragmentFactory {

    static Fragment create(ReminderOptions options) {
        if (options == null) {
            return null;
        }
        ReminderFragment fragment = ReminderFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(ReminderFragment.KEY_OPTIONS, Model.toJson(options));
        fragment.setArguments(args);
        return fragment;
    }
}
