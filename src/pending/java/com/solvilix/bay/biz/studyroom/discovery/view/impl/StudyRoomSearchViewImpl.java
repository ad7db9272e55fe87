/*
 * Drives the study room search screen. The toolbar gets a spinner that picks post or user search,
 * plus an edit text whose editor actions send the typed text to the presenter's search. Results
 * and the empty state are two full-size children of a touch-aware container, and showContent and
 * showEmpty switch between them. The container's touch-down callback hides the soft keyboard,
 * while picking a search type or finishing toolbar setup requests it again on the edit text. The
 * spinner handler uses searchEdit, which setupToolbar assigns.
 */
package com.solvilix.bay.biz.studyroom.discovery.view.impl;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.cview.TouchRelativeLayout;
import com.solvilix.bay.biz.studyroom.common.mvp.EmptyState;
import com.solvilix.bay.biz.studyroom.common.utils.KeyboardUtils;
import com.solvilix.bay.biz.studyroom.discovery.presenter.contract.StudyRoomSearchPresenter;
import com.solvilix.bay.biz.studyroom.discovery.view.StudyRoomSearchView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.misc.adapter.SpinnerTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyRoomSearchViewImpl extends SBMvpView<StudyRoomSearchPresenter> implements StudyRoomSearchView {

    private View contentView;
    private View emptyView;
    private TouchRelativeLayout touchLayout;
    private EditText searchEdit;

    public StudyRoomSearchViewImpl(Activity activity) {
        super(activity);
        touchLayout = (TouchRelativeLayout) activity.findViewById(R.id.container);
        touchLayout.setTouchDownCallback(new TouchRelativeLayout.TouchDownCallback() {
            @Override
            public void onTouchDown() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Nothing is hidden if no view holds focus when the touch arrives.
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    // HIDE_NOT_ALWAYS does not close a keyboard that was opened with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    public boolean setupToolbar(Toolbar toolbar) {
        final SpinnerTextAdapter adapter = new SpinnerTextAdapter(getActivity());
        // The view is inflated with the toolbar as parent but attachToRoot false, so its XML
        // layout params are resolved; it is then added by hand at full width and wrapped height.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.biz_studyroom_toolbar_studyroom_search_spinner, toolbar, false);
        toolbar.addView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        Spinner toolbarSpinner = (Spinner) view.findViewById(R.id.toolbar_spinner);
        adapter.setItemLayout(R.layout.biz_studyroom_item_custom_spiner_text_item, R.id.textViewCustom);
        toolbarSpinner.setAdapter(adapter);

        // Order matters: the first string becomes spinner position 0 and the second becomes
        // position 1, and the selection handler maps these to search types 0 and 1.
        List<String> data = new ArrayList<>();
        data.add(getActivity().getResources().getString(R.string.biz_studyroom_text_studyroom_search_post));
        data.add(getActivity().getResources().getString(R.string.biz_studyroom_text_studyroom_search_user));

        adapter.setData(data);
        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Positions other than 0 and 1 fall through with no type change. Both cases post
                // the keyboard request, so it runs after the current work on the UI thread.
                switch (position) {
                    case 0:
                        getPresenter().setSearchType(0);
                        searchEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(getActivity(), searchEdit);
                            }
                        });
                        break;
                    case 1:
                        getPresenter().setSearchType(1);
                        searchEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(getActivity(), searchEdit);
                            }
                        });
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        searchEdit = (EditText) view.findViewById(R.id.et_studyroom_toobar_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Send, Next and Done actions, and any key event with the Enter key code, all
                // start a search with the edit text's current contents.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
                    getPresenter().search(searchEdit.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the edit text's default
                // handling still runs after the search call.
                return false;
            }
        });
        // The request is posted so that it runs after setup returns, once the edit text is part of
        // the toolbar.
        searchEdit.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(getActivity(), searchEdit);
            }
        });
        return true;
    }

    @Override
    public void addContentView(View view) {
        // Stored so that showContent and showEmpty can toggle it. Both add methods must run before
        // either show method, or the missing field is still null.
        this.contentView = view;
        touchLayout.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addEmptyView(View view) {
        this.emptyView = view;
        touchLayout.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showContent() {
        // Only visibility changes. The two full-size views overlap, so setting one to GONE leaves
        // the other as the only visible child.
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public EmptyState createNoSearchResult() {
        // Builds a new EmptyState on each call; createNoResultPlaceholder below builds one from
        // the same icon and text.
        return new EmptyState(R.drawable.biz_studyroom_icon_studyroom_no_search, getActivity().getString(R.string.biz_studyroom_text_studyroom_no_search), "");
    }

    @Override
    public EmptyState createNoResultPlaceholder() {
        return new EmptyState(R.drawable.biz_studyroom_icon_studyroom_no_search, getActivity().getString(R.string.biz_studyroom_text_studyroom_no_search), "");
    }
}
