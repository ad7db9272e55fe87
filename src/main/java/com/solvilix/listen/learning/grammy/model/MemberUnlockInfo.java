/*
 * Unlock state with an action URL and a title. Its unlock message comes from a string resource,
 * read through the app-wide context when an instance is built.
 */
package com.solvilix.listen.learning.grammy.model;

import com.solvilix.base.android.AppContextHolder;

import com.solvilix.listen.R;

public class MemberUnlockInfo {
    public boolean isUnlocked;
    public String actionUrl;
    public String title;
    public String unlockMessage;

    public MemberUnlockInfo() {
        this.unlockMessage = AppContextHolder.getContext().getString(R.string.learning_extensive_open_member_unlock_official_translation);
    }
}
