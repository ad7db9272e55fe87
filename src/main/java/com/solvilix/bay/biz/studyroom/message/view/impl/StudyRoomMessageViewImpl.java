/*
 * Renders the message list and an inline reply editor, and forwards user actions to the presenter
 * returned by getPresenter(). Adapter callbacks for user, post, reply and link taps go straight to
 * the presenter. A reply tap also records the tapped message in replyTarget, which the editor's
 * send listener later passes along with the typed text. The presenter drives the view back through
 * calls that fill or extend the list, open the editor or the profile and post pages, manage the
 * load-more footer and set loading state. The editor starts hidden and is hidden again after a
 * send is reported or on a back press.
 */
package com.solvilix.bay.biz.studyroom.message.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.studyroom.R;
import com.solvilix.bay.biz.studyroom.common.cview.StudyRoomEditor;
import com.solvilix.bay.biz.studyroom.message.adapter.StudyRoomMessageAdapter;
import com.solvilix.bay.biz.studyroom.message.presenter.StudyRoomMessageActions;
import com.solvilix.bay.biz.studyroom.message.view.StudyRoomMessageView;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.common.activity.StudyRoomWebPageActivity;
import com.solvilix.biz.studyroom.common.mvp.StudyRoomBaseListView;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessage;
import com.solvilix.biz.studyroom.sdk.StudyRoomMessageList;
import com.solvilix.router.Router;
import com.solvilix.router.accountuser.AccountUserLauncher;

/**
 * 消息页面
 */
public class StudyRoomMessageViewImpl extends StudyRoomBaseListView<StudyRoomMessageActions> implements StudyRoomMessageView {
    private StudyRoomMessageAdapter adapter;        // 消息适配器
    private View footerView;
    /**
     * Outer message layout whose visibility setRootVisible toggles, separate from the list's own
     * root view.
     */
    private View rootView2;
    private StudyRoomEditor editor;
    /**
     * Holds the last message whose reply button was tapped; it is not cleared after sending, so it
     * stays the target until another reply tap.
     */
    private StudyRoomMessage replyTarget;           // 回复目标

    public StudyRoomMessageViewImpl(Activity activity) {
        super(activity);
        rootView2 = this.activity.findViewById(R.id.layout_studyroom_message_root);
        StudyRoomMessageAdapter.OnMessageActionListener actionListener = new StudyRoomMessageAdapter.OnMessageActionListener() {

            // Plain item taps are ignored; only the user, post, reply and link callbacks reach the
            // presenter.
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onUserClick(StudyRoomMessage message) {
                getPresenter().onUserClick(message);
            }

            @Override
            public void onPostClick(StudyRoomMessage message) {
                getPresenter().onPostClick(message);
            }

            @Override
            public void onReplyClick(StudyRoomMessage message, int position) {
                // Stored before the presenter is called, so the send listener knows which message
                // the reply addresses once the presenter opens the editor.
                replyTarget = message;
                getPresenter().onReplyClick(message, position);
            }

            @Override
            public void onLinkClick(String uri) {
                getPresenter().onLinkClick(uri);
            }
        };

        // adapter must already be non-null here; it is assigned in initList, not in this
        // constructor.
        adapter.setListener(actionListener);
        RelativeLayout containerLayout = (RelativeLayout) this.activity.findViewById(R.id.layout_studyroom_message_container);
        containerLayout.addView(getRootView(), new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        // Inflated with the list as parent for layout params but not attached; showFooter attaches
        // it on demand.
        footerView = LayoutInflater.from(this.activity).inflate(R.layout.biz_studyroom_layout_studyroom_message_list_footview, recyclerView, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The footer is removed before the presenter fetches more, so it cannot be tapped
                // twice for the same page; showFooter adds it back when needed.
                recyclerView.removeFooterView(footerView);
                getPresenter().onFooterClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RelativeLayout rootLayout = (RelativeLayout) this.activity.findViewById(R.id.layout_studyroom_message_editor);
        // The editor fills the width of its own container and wraps its height.
        editor = new StudyRoomEditor(activity, rootLayout);
        rootLayout.addView(editor.getView(), new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        editor.setOnSendListener(new StudyRoomEditor.OnEditorSendListener() {
            @Override
            public void onSend(CharSequence content) {
                // The typed text is converted to a String, and the editor is hidden only in the
                // presenter's onSent callback, not right after the tap.
                getPresenter().sendReply(replyTarget, content.toString(), new StudyRoomMessageActions.SendCallback() {
                    @Override
                    public void onSent() {
                        editor.setVisibility(View.GONE);
                    }
                });
            }
        });
        editor.setVisibility(View.GONE);
    }

    @Override
    public void initList() {
        adapter = new StudyRoomMessageAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean handleBackPress() {
        // Checks the editor view's own visibility, so back presses are consumed only while the
        // editor is showing.
        if (editor.getView().getVisibility() == View.VISIBLE) {
            editor.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showMessages(StudyRoomMessageList messageList) {
        // setData replaces the list contents, while appendMessages adds later pages to the end.
        this.adapter.setData(messageList.objects);
    }

    @Override
    public void appendMessages(StudyRoomMessageList messageList) {
        this.adapter.addData(messageList.objects);
    }

    @Override
    public void showReplyEditor(StudyRoomMessage message, final int index) {
        editor.setVisibility(View.VISIBLE);
        // For example, a message from user Tom yields the hint "回复 Tom:"; the old text is cleared
        // so a previous draft does not carry over to a new target.
        editor.getEditText().setHint("回复 " + message.user.nickname + ":");
        editor.getEditText().setText("");
        editor.getEditText().requestFocus();
        // Focus is requested first, then the soft keyboard is shown explicitly for the editor's
        // text field.
        InputMethodManager imm = (InputMethodManager) editor.getEditText().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor.getEditText(), 0);
        // Scrolling waits 500 ms, giving the keyboard time to appear before the replied-to item at
        // index is brought into view.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.getView().smoothScrollToPosition(index);
            }
        }, 500);
    }

    @Override
    public void openUserHome(StudyRoomMessage message) {
        Router.getService(AccountUserLauncher.class).startProfileActivity(activity, message.user.id);
    }

    @Override
    public void openPostDetail(StudyRoomMessage message) {
        // 进入帖子详情页
        if (message.post == null) return;
        // the built study room web page opens the post (its read extra is the post id)
        Intent intent = StudyRoomWebPageActivity.createPostIntent(activity, message.post.id);
        activity.startActivity(intent);
    }

    @Override
    public void showFooter() {
        // hasFooterView prevents adding the same footer twice.
        if (!recyclerView.hasFooterView(footerView)) {
            recyclerView.addFooterView(footerView);
        }
    }

    @Override
    public void setLoadingListener(LoadingListener viewListener) {
        recyclerView.setListener(viewListener);
        // Pull-to-refresh is turned off whenever a loading listener is set.
        recyclerView.setRefreshEnabled(false);
    }

    @Override
    public void startLoading() {
        recyclerView.startLoading();
    }

    @Override
    public void finishLoading() {
        recyclerView.finishLoading();
    }

    @Override
    public void performFooterClick() {
        // Runs the same click path as a user tap: the footer is removed and the presenter is asked
        // for more.
        footerView.performClick();
    }

    @Override
    public void setRootVisible(boolean show) {
        rootView2.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
