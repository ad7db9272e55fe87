/*
 * Edits the user's school through an autocomplete field that suggests names from a server search.
 * Each text change cancels any search still running and starts a new one. Each response replaces
 * the adapter's suggestion names and adds every returned school to a map keyed by trimmed name.
 * Pressing Done submits the typed name together with an id looked up in that map, and a successful
 * update returns the server's school name as a RESULT_OK extra and finishes. The map is shared
 * between the search and submit paths and is never cleared, so a name from any earlier search
 * still resolves to its id.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.people.PeopleApi2;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.profile.adapter.SchoolAdapter;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.SchoolPage;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileSchoolEditActivity extends BizActivity {

    private static final String KEY_INTENT_SCHOOL_NAME = "KEY_INTENT_SCHOOL_NAME";
    private static final String KEY_RESULT_SCHOOL_NAME = "KEY_RESULT_SCHOOL_NAME";

    /**
     * Grows with every search response; a later school with the same trimmed name overwrites the
     * earlier entry.
     */
    private HashMap<String, SchoolPage.School> schools = new HashMap<>();

    /**
     * Holds the latest search so the next keystroke can cancel it before starting another.
     */
    private Subscription searchSubscription;

    private SchoolAdapter schoolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_profile_school_edit);
        AutoCompleteTextView editText = (AutoCompleteTextView) findViewById(R.id.et_profile_school);
        // The initial name is set before the text watcher is added, so it does not trigger a
        // search.
        editText.setText(getIntent().getStringExtra(KEY_INTENT_SCHOOL_NAME));
        schoolAdapter = new SchoolAdapter(this);
        editText.setAdapter(schoolAdapter);
        // A threshold of 1 makes suggestions appear after a single typed character.
        editText.setThreshold(1);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including deletions, so clearing the field starts a search
                // for the empty string.
                searchSchools(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; any other action returns false and keeps its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitSchool(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void searchSchools(String schoolName) {
        // Cancel the previous search before starting a new one
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }

        // In RxJava, subscribeOn moves the request to the io thread wherever it sits in the chain,
        // so placing it after observeOn still puts the callbacks on the main thread.
        searchSubscription = PeopleApi2.getInstance(this)
                .searchSchools(schoolName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<SchoolPage>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSchoolPage((SchoolPage) data);
                    }

                    public void handleSchoolPage(SchoolPage schoolPage) {
                        List<String> schoolNames = new ArrayList<String>();
                        // A null object list produces an empty name list, which clears the
                        // suggestions.
                        if (schoolPage.objects != null) {
                            SchoolPage.School school;
                            for (SchoolPage.School schoolTmp : schoolPage.objects) {
                                school = schoolTmp;
                                schoolNames.add(school.name);
                                // The adapter shows the untrimmed name but the map key is trimmed,
                                // so a server name " Alpha " is stored under "Alpha" and is found
                                // when the user submits "Alpha " or " Alpha".
                                ProfileSchoolEditActivity.this.schools.put(school.name.trim(), school);
                            }
                        }
                        // Each response replaces the whole suggestion list rather than adding to
                        // it.
                        ProfileSchoolEditActivity.this.schoolAdapter.setSchoolNames(schoolNames);
                    }
                });
    }

    private void submitSchool(String schoolName) {
        // The id is resolved from names seen so far, before the request starts.
        String schoolId = getSchoolId(schoolName);
        showProgressDialog();
        PeopleApi2.getInstance(this)
                .updateSchool(schoolId, schoolName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<PeopleProfile>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        handleProfile((PeopleProfile) data);
                    }

                    public void handleProfile(PeopleProfile profile) {
                        ProfileSchoolEditActivity.this.dismissProgressDialog();

                        // The result carries the school name returned by the server, not the typed
                        // text.
                        String schoolName = profile.schoolName;
                        Intent i = new Intent();
                        i.putExtra(KEY_RESULT_SCHOOL_NAME, schoolName);
                        ProfileSchoolEditActivity.this.setResult(Activity.RESULT_OK, i);
                        ProfileSchoolEditActivity.this.finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        ProfileSchoolEditActivity.this.dismissProgressDialog();
                        if (!ProfileSchoolEditActivity.this.handleCommonException(error)) {
                            ProfileSchoolEditActivity.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    // Schools not found among the search results are submitted with id "0"
    private String getSchoolId(String schoolName) {
        // Trimming the input matches the trimmed keys written in handleSchoolPage.
        SchoolPage.School school = schools.get(schoolName.trim());
        String schoolId = "0";
        if (school != null) {
            // The numeric id is sent as a string to match the id "0" used for unmatched names.
            schoolId = String.valueOf(school.id);
        }
        return schoolId;
    }

    /**
     * Returns null when the extra is absent; data must be non-null.
     */
    public static String getResultSchoolName(Intent data) {
        return data.getStringExtra(KEY_RESULT_SCHOOL_NAME);
    }

    /**
     * Callers start this screen through this intent so that onCreate finds the name under the
     * private key.
     */
    public static Intent newIntent(Context context, String schoolName) {
        Intent i = new Intent(context, ProfileSchoolEditActivity.class);
        i.putExtra(KEY_INTENT_SCHOOL_NAME, schoolName);
        return i;
    }
}
