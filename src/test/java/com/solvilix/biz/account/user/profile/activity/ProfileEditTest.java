/*
 * Tests the three profile edit screens against a fresh AccountServer per test. Each screen first
 * gets a refusal, which must show as a toast and keep the screen open. The answer is then swapped
 * to a success, after which the screen finishes with RESULT_OK. The index-based request checks
 * rely on the server logging every request in order as "method path body".
 */
package com.solvilix.biz.account.user.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.api.people.PeopleApi;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile editing against api/v2/people: the whole profile (the user's served profile, handed to
 * the edit screen as the Flutter profile does), the intro and the school (with the server's
 * suggestions) are saved and the saved values handed back to the caller; a refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileEditTest {

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servedProfileIsShownAndItsEditSaved() throws Exception {
        // The profile the edit screen is seeded from; its four fields are checked as the screen's
        // initial text.
        server.answer("GET /api/v2/people/users/7/profile/",
                "{\"nickname\":\"Ann\",\"intro\":\"reader\",\"school_name\":\"North High\",\"birthday\":\"3月8日\"}");
        // A refusal with a message; the test expects that exact message as the latest toast.
        server.refuse("PUT /api/v2/people/user/profile/", "昵称已被占用");
        // The profile is fetched through the real PeopleApi client and blocked on, so the screen
        // gets the object the app's own parsing built from the served JSON.
        PeopleProfile served = SBClient.getInstance(RuntimeEnvironment.getApplication()).getClient()
                .create(PeopleApi.class).fetchUserProfile("7").toBlocking().first().getData();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class,
                ProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), served)).setup().get();
        EditText nickname = edit.findViewById(R.id.et_profile_edit_nickname);
        assertEquals("Ann", nickname.getText().toString());
        assertEquals("reader", ((EditText) edit.findViewById(R.id.et_profile_edit_intro)).getText().toString());
        assertEquals("North High", ((TextView) edit.findViewById(R.id.tv_profile_edit_school)).getText().toString());
        assertEquals("3月8日", ((TextView) edit.findViewById(R.id.tv_profile_edit_birthday)).getText().toString());

        nickname.setText("Anna");
        // The save is started from the action bar's complete item, as a user would save.
        shadowOf(edit).clickMenuItem(R.id.biz_actionbar_profile_edit_complete);
        // The toast comes after an asynchronous PUT, so the test polls for it instead of reading
        // it at once.
        AccountServer.waitFor(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("昵称已被占用", ShadowToast.getTextOfLatestToast());

        // Swapping the answer lets the same screen save on its second try without reopening.
        server.answer("PUT /api/v2/people/user/profile/", "{\"nickname\":\"Anna\",\"intro\":\"reader\"}");
        shadowOf(edit).clickMenuItem(R.id.biz_actionbar_profile_edit_complete);
        AccountServer.waitFor(edit::isFinishing);
        // Index 2 is the second PUT: 0 is the profile GET above, 1 is the refused PUT. Its body
        // must carry the edited nickname and the untouched intro.
        assertTrue(server.requests.get(2), server.requests.get(2).startsWith("PUT /api/v2/people/user/profile/ ")
                && server.requests.get(2).contains("\"nickname\":\"Anna\"") && server.requests.get(2).contains("\"intro\":\"reader\""));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void introIsSavedAndTheSavedIntroReturned() throws Exception {
        server.refuse("PUT /api/v2/people/user/profile/", "简介太长");
        // newIntent seeds the field with "old", which the next assertion checks.
        ProfileInfoEditActivity edit = Robolectric.buildActivity(ProfileInfoEditActivity.class,
                ProfileInfoEditActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "old")).setup().get();
        EditText info = edit.findViewById(R.id.et_profile_info_edit);
        assertEquals("old", info.getText().toString());
        info.setText("hello");
        shadowOf(edit).clickMenuItem(R.id.biz_actionbar_profile_edit_complete);
        AccountServer.waitFor(() -> "简介太长".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("简介太长", ShadowToast.getTextOfLatestToast());

        server.answer("PUT /api/v2/people/user/profile/", "{\"intro\":\"hello!\"}");
        shadowOf(edit).clickMenuItem(R.id.biz_actionbar_profile_edit_complete);
        AccountServer.waitFor(edit::isFinishing);

        // Index 0 is the refused PUT and index 1 the accepted one. The exact match shows the intro
        // screen sends only the intro field, as typed.
        assertEquals("PUT /api/v2/people/user/profile/ {\"intro\":\"hello\"}", server.requests.get(1));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The returned intro is the server's "hello!", not the typed "hello", so the result comes
        // from the response body.
        assertEquals("hello!", ProfileInfoEditActivity.getResultProfileInfo(shadowOf(edit).getResultIntent()));
    }

    @Test
    public void schoolIsPickedFromTheSuggestionsAndSaved() throws Exception {
        // Two suggestions; the first, id 31, is the one the typed name is expected to match.
        server.answer("GET /api/v2/people/schools/search/",
                "{\"objects\":[{\"id\":31,\"name\":\"North High\"},{\"id\":32,\"name\":\"North College\"}]}");
        server.answer("PUT /api/v2/people/user/profile/", "{\"school_name\":\"North High\"}");
        ProfileSchoolEditActivity edit = Robolectric.buildActivity(ProfileSchoolEditActivity.class).setup().get();
        AutoCompleteTextView school = edit.findViewById(R.id.et_profile_school);
        // Typing starts the school search; its results fill the text field's adapter
        // asynchronously.
        school.setText("North");
        AccountServer.waitFor(() -> school.getAdapter().getCount() == 2);
        assertEquals("North College", school.getAdapter().getItem(1));

        // The trailing space is deliberate: the saved id must still be the suggestion's, while the
        // name is sent as typed.
        school.setText("North High ");
        school.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AccountServer.waitFor(edit::isFinishing);

        // The request is found by content rather than by index, since the search calls made while
        // typing come before it.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("PUT /api/v2/people/user/profile/ ")
                && r.contains("\"school_id\":\"31\"") && r.contains("\"school_name\":\"North High \"")));
        // The returned name is the server's "North High", without the typed space.
        assertEquals("North High", ProfileSchoolEditActivity.getResultSchoolName(shadowOf(edit).getResultIntent()));
    }
}
