package com.solvilix.biz.account.user.profile.presenter;

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.biz.account.user.profile.menu.ProfileEditMenuPresenter;

/**
 * The profile edit screen's content: shows the profile handed to the screen in its fields.
 */
public interface ProfileEditPresenter {

    /**
     * Attached before init: the content reaches the screen through the menu presenter.
     */
    void attachMenuPresenter(ProfileEditMenuPresenter menuPresenter);

    void init();

    void loadProfile(PeopleProfile profile);

    void destroy();
}
