/*
 * Search screen view. Its toolbar carries a spinner that picks between searching posts (position
 * 0) and users (position 1), along with an edit field that sends the typed text to the presenter's
 * search. The presenter supplies one post view and one user view, and both are stacked in the
 * container and switched by visibility. Both show methods must be called before showPostContent or
 * showUserContent, since either toggle touches both fields. A touch anywhere on the container
 * hides the soft keyboard.
 */
package com.solvilix.biz.studyroom.discovery.view.impl;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.misc.adapter.ListSpinnerAdapter;
import com.solvilix.biz.studyroom.R;
import com.solvilix.biz.studyroom.common.cview.TouchRelativeLayout;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomEmptyState;
import app.ui.util.KeyboardUtils;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomSearchPresenter;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomSearchView;

import java.util.ArrayList;
import java.util.List;

public class StudyRoomSearchViewImpl extends SBMvpView<StudyRoomSearchPresenter> implements StudyRoomSearchView {

    private TouchRelativeLayout container;
    private EditText searchEdit;
    private View userView;
    private View postView;

    public StudyRoomSearchViewImpl(Activity activity) {
        super(activity);
        // The container is a TouchRelativeLayout so that it can report touch-downs through the
        // callback set below.
        container = (TouchRelativeLayout) activity.findViewById(R.id.container);
        container.setTouchDownCallback(new TouchRelativeLayout.TouchDownCallback() {
            @Override
            public void onTouchDown() {
                // A window token is needed to hide the keyboard, so nothing happens when no view
                // has focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getActivity().getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Builds the spinner and the search field inside the toolbar and returns true.
     */
    public boolean setupToolbar(Toolbar toolbar) {
        ListSpinnerAdapter adapter = new ListSpinnerAdapter(getActivity());
        // Inflating with the toolbar as parent but not attaching it lets the layout use the
        // toolbar's params; the view is then added explicitly at full width.
        View spinnerView = LayoutInflater.from(getActivity()).inflate(R.layout.biz_studyroom_toolbar_studyroom_search_spinner, toolbar, false);
        toolbar.addView(spinnerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        Spinner spinner = (Spinner) spinnerView.findViewById(R.id.toolbar_spinner);
        adapter.setItemLayout(R.layout.biz_studyroom_item_custom_spiner_text_item, R.id.textViewCustom);
        spinner.setAdapter(adapter);
        // The order of the labels fixes the positions that the selection listener sees: 0 for
        // posts and 1 for users.
        List<String> itemList = new ArrayList<>();
        itemList.add(getActivity().getResources().getString(R.string.biz_studyroom_text_studyroom_search_post));
        itemList.add(getActivity().getResources().getString(R.string.biz_studyroom_text_studyroom_search_user));
        adapter.setItems(itemList);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both cases pass the position to the presenter and then reopen the keyboard on
                // the search field. Any other position is ignored.
                switch (position) {
                    case 0: {
                        getPresenter().onSearchTypeSelected(position);
                        // The call is posted so that the keyboard is requested after the UI work
                        // already queued on the field's thread.
                        searchEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(getActivity(), searchEdit);
                            }
                        });
                        break;
                    }
                    case 1: {
                        getPresenter().onSearchTypeSelected(position);
                        searchEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(getActivity(), searchEdit);
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        searchEdit = (EditText) spinnerView.findViewById(R.id.et_studyroom_toobar_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search fires on the send, next or done IME actions, or on any key event carrying
                // the Enter keycode. Returning false leaves the event to the editor's default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    getPresenter().search(searchEdit.getText().toString());
                }
                return false;
            }
        });
        // The keyboard opens as soon as the toolbar is set up, so the user can type at once.
        searchEdit.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(getActivity(), searchEdit);
            }
        });
        return true;
    }

    @Override
    public void showPostView(View postView) {
        // The reference is kept so that showPostContent and showUserContent can toggle it. Both
        // views fill the container.
        this.postView = postView;
        container.addView(postView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showUserView(View userView) {
        this.userView = userView;
        container.addView(userView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showPostContent() {
        // The post view is visible and the user view GONE, so only one result list takes up space
        // at a time.
        postView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);
    }

    @Override
    public void showUserContent() {
        postView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
    }

    @Override
    public StudyRoomEmptyState getPostEmptyState() {
        // The post and user empty states use the same icon and text, each with an empty third
        // argument.
        return new StudyRoomEmptyState(R.drawable.biz_studyroom_icon_studyroom_no_search,
                getActivity().getString(R.string.biz_studyroom_text_studyroom_no_search), "");
    }

    @Override
    public StudyRoomEmptyState getUserEmptyState() {
        return new StudyRoomEmptyState(R.drawable.biz_studyroom_icon_studyroom_no_search,
                getActivity().getString(R.string.biz_studyroom_text_studyroom_no_search), "");
    }
}
