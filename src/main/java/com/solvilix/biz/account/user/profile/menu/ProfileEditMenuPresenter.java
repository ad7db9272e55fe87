package com.solvilix.biz.account.user.profile.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.biz.common.BizActivity;

/**
 * The profile edit screen's menu: its save item sends the edited profile.
 */
public interface ProfileEditMenuPresenter {

    boolean createOptionsMenu(Menu menu);

    /**
     * @return true when the item was handled here
     */
    boolean handleMenuItem(MenuItem item);

    BizActivity getActivity();
}
