/*
 * init looks up the four views through the attached menu presenter's activity and keeps them, and
 * loadProfile then copies the profile's values into them. The order attachMenuPresenter, init,
 * loadProfile is required: init without a presenter, or a non-null profile before init, throws a
 * NullPointerException. destroy drops only the presenter reference, not the views.
 */
package com.solvilix.biz.account.user.profile.presenter.impl;

import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.profile.menu.ProfileEditMenuPresenter;
import com.solvilix.biz.account.user.profile.presenter.ProfileEditPresenter;
import com.solvilix.biz.common.BizActivity;

/**
 * Fills the edit screen's fields from the profile: nickname and intro to edit, school and
 * birthday shown.
 */
public class ProfileEditPresenterImpl implements ProfileEditPresenter {

    private ProfileEditMenuPresenter menuPresenter;
    private EditText nicknameEditText;
    private EditText introEditText;
    private TextView schoolTextView;
    private TextView birthdayTextView;

    @Override
    public void attachMenuPresenter(ProfileEditMenuPresenter menuPresenter) {
        this.menuPresenter = menuPresenter;
    }

    @Override
    public void init() {
        BizActivity activity = menuPresenter.getActivity();
        nicknameEditText = (EditText) activity.findViewById(R.id.et_profile_edit_nickname);
        introEditText = (EditText) activity.findViewById(R.id.et_profile_edit_intro);
        schoolTextView = (TextView) activity.findViewById(R.id.tv_profile_edit_school);
        birthdayTextView = (TextView) activity.findViewById(R.id.tv_profile_edit_birthday);
    }

    @Override
    public void loadProfile(PeopleProfile profile) {
        // Without a profile the fields stay empty.
        if (profile == null) {
            return;
        }
        // Nickname and intro go into editable fields that the save item reads back; school and
        // birthday are display only.
        nicknameEditText.setText(profile.nickname);
        introEditText.setText(profile.intro);
        schoolTextView.setText(profile.schoolName);
        birthdayTextView.setText(profile.birthday);
    }

    @Override
    public void destroy() {
        // After this, init would throw, while loadProfile still writes to the kept views.
        menuPresenter = null;
    }
}
