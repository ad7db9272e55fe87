/*
 * Lets the user write a new comment on a topic or rewrite an existing one, sends it to the server
 * and returns a result to the caller. createIntent picks the mode: when editing it stores the
 * comment id, otherwise the topic id, and onCreate reads both back and closes the screen if both
 * are empty. On start the screen loads the user's UGC permission under a loading controller. A
 * forbidden user gets a dialog, and any other user sees a tip once per account. A text watcher
 * enables the publish button, and publishComment adds or patches depending on whether commentId is
 * set, finishing with RESULT_CODE_COMMENT on success.
 */
package com.solvilix.listen.learning.grammy.activity;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UGCPermission;
import com.solvilix.listen.common.model.UserNoteRes;
import com.solvilix.listen.misc.cview.CommonDialog;
import com.trello.rxlifecycle.ActivityEvent;

import com.solvilix.biz.common.AccountHelper;
import loading.FailureListener;
import loading.LoadingController;
import app.user.permission.PermissionDialogs;
import app.listen.util.ListenPrefs;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.util2.ToastUtils;

/**
 * 未输入评论内容的时候，“发布”的字体颜色为#999999
 * 输入评论后，字体颜色为#28bea0
 * <p>
 * 发布时接口报状态码400，则弹窗提示接口返回的信息。
 */
public class GrammyCommentEditActivity extends ListenActivity implements View.OnClickListener {
    /**
     * Clickable and green only while the edit text holds at least one character; the text watcher
     * set up in onCreate toggles both.
     */
    private TextView publishButton;
    private EditText editText;
    /**
     * Normally only one of topicId and commentId is set, by createIntent; a non-empty commentId
     * means edit mode and makes publishComment patch instead of add.
     */
    private String topicId;
    private String commentId;
    /**
     * Switches between loading, content and failure around the permission request; its retry
     * listener runs loadPermission again.
     */
    private LoadingController loader;

    /**
     * The same id goes to a different extra depending on isEdit: with isEdit true and id "n1",
     * NOTE_EDIT_ID is "n1" and TOPIC_ID is left unset. The existing text always goes under
     * NOTE_EDITTING and may be null for a new comment.
     */
    public static Intent createIntent(Context context, String id, String comment, boolean isEdit) {
        Intent intent = new Intent(context, GrammyCommentEditActivity.class);
        // 编辑场景为编辑当前评论，即id为评论id
        // 非编辑场景，新发表评论这id为topicId
        if (isEdit) {
            intent.putExtra(NOTE_EDIT_ID, id);
        } else {
            intent.putExtra(TOPIC_ID, id);
        }
        intent.putExtra(NOTE_EDITTING, comment);
        return intent;
    }

    /**
     * Requests the "listen_grammy" permission on the io scheduler and handles it on the main
     * thread. The subscription is dropped when the activity is destroyed, so callbacks do not
     * touch a destroyed screen. On failure the loader enters its failure state, whose retry calls
     * this method again.
     */
    private void loadPermission() {
        loader.showLoading();
        ListenService2.getInstance(this).getUserUgcPermission("listen_grammy")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<UGCPermission>() {
                    @Override
                    public void onSuccess(@NonNull final UGCPermission ugcPermission) {
                        loader.showContent();
                        handlePermission(ugcPermission);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        loader.showFailure();
                        if (error != null) {
                            GrammyCommentEditActivity.this.showToast(error.getMessage());
                        }
                    }
                }));
    }

    /**
     * The preference key includes the current user id, so the tip flag is kept per account; the
     * default false means a user with no stored flag sees the tip.
     */
    private boolean isCommentTipShown() {
        return ListenPrefs.getBoolean(this, "key_comment_edit_tip_" + AccountHelper.getUserId(this), false);
    }

    /**
     * The mode depends on commentId alone. An empty commentId builds a NoteReq from topicId and
     * content and calls addUserNote; otherwise patchUserNote gets the comment id and the new text.
     * The progress dialog is shown before subscribing and dismissed in both callbacks.
     */
    private void publishComment(String content) {
        Observable<UserNoteRes> observable = null;
        if (TextUtils.isEmpty(commentId)) {
            //首次发表评论
            ListenV3Api.NoteReq req = new ListenV3Api.NoteReq();
            req.topicId = topicId;
            req.content = content;
            observable = ListenService2.getInstance(this)
                    .addUserNote(req);
        } else {
            //修改已有评论
            observable = ListenService2.getInstance(this)
                    .patchUserNote(commentId, content);
        }
        showProgressDialog();
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new SBRespHandler<UserNoteRes>() {
                    @Override
                    public void onSuccess(UserNoteRes res) {
                        dismissProgressDialog();
                        ToastUtils.showWithGravity(GrammyCommentEditActivity.this,
                                R.string.learning_lesson_comment_publish_success, 17);
                        Intent intent = new Intent();
                        // The list screen reloads only when the returned Intent is non-null, so
                        // this Intent carrying NOTE_RESULT is what triggers its refresh.
                        intent.putExtra(NOTE_RESULT, true);
                        setResult(RESULT_CODE_COMMENT, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        dismissProgressDialog();
                        // A 400 response with an error body shows the server's message in a dialog
                        // and returns early. Any other failure falls through to the generic
                        // failure toast, including a 400 with no body or an error that is not a
                        // RespException.
                        if (error instanceof RespException) {
                            RespException respException = (RespException) error;
                            if (respException.getHttpCode() == 400 && respException.getErrorBody() != null) {
                                PermissionDialogs.showErrorDialog(GrammyCommentEditActivity.this,
                                        respException.getErrorBody().getMessage());
                                return;
                            }
                        }
                        ToastUtils.show(GrammyCommentEditActivity.this,
                                R.string.learning_lesson_comment_publish_failed);
                    }
                }));
    }

    /**
     * handlePermission calls this right after showCommentTip, so the tip counts as seen once it is
     * displayed, even if confirm is never pressed.
     */
    private void markCommentTipShown() {
        ListenPrefs.putBoolean(this, "key_comment_edit_tip_" + AccountHelper.getUserId(this), true);
    }

    /**
     * The dialog cannot be cancelled by tapping outside; only the confirm view dismisses it. The
     * info button also opens it, whatever the stored flag says.
     */
    private void showCommentTip() {
        new CommonDialog.DialogBuilder()
                .setLayoutId(R.layout.dialog_lesson_comment_tip)
                .setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(false)
                .addClickListener(R.id.confirm, new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onViewClick(View view, CommonDialog tDialog) {
                        tDialog.dismiss();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), null);
    }

    /**
     * A null permission counts as not forbidden and falls through to the tip check. A forbidden
     * user gets the dialog and the method returns, so the tip is neither shown nor marked.
     */
    private void handlePermission(UGCPermission ugcPermission) {
        // ugc 封禁
        if (ugcPermission != null && ugcPermission.isWForbidden()) {
            PermissionDialogs.showForbiddenDialog(this, ugcPermission, true);
            return;
        }
        // 展示提示
        if (!isCommentTipShown()) {
            showCommentTip();
            markCommentTipShown();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is tracked for analytics after every branch, including ids that match none.
        int viewId = view.getId();
        if (viewId == R.id.close) {
            finish();
        } else if (viewId == R.id.info) {
            showCommentTip();
        } else if (viewId == R.id.publish) {
            // The text is sent exactly as typed, without trimming.
            publishComment(editText.getText().toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        topicId = getIntent().getStringExtra(TOPIC_ID);
        commentId = getIntent().getStringExtra(NOTE_EDIT_ID);
        // With both ids empty there is nothing to add to or edit, so the screen closes before any
        // views are wired.
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(commentId)) {
            finish();
            return;
        }
        // This local shadows the editText field, which is why the field is reached through
        // GrammyCommentEditActivity.this below.
        String editText = getIntent().getStringExtra(NOTE_EDITTING);
        loader = LoadingController.create(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.info).setOnClickListener(this);
        publishButton = this.findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it for
        // the button to start disabled.
        publishButton.setClickable(false);

        this.editText = findViewById(R.id.edit_text);
        // The watcher is attached before the prefilled text is set, so setText below fires
        // afterTextChanged and enables the button for existing content.
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    publishButton.setClickable(true);
                    publishButton.setTextColor(ContextCompat.getColor(GrammyCommentEditActivity.this, R.color.color_28bea0));
                } else {
                    publishButton.setClickable(false);
                    publishButton.setTextColor(ContextCompat.getColor(GrammyCommentEditActivity.this, R.color.color_999999));
                }
            }
        });
        //此笔记可编辑
        if (!TextUtils.isEmpty(editText)) {
            GrammyCommentEditActivity.this.editText.setText(editText);
            // Puts the cursor at the end of the existing text.
            GrammyCommentEditActivity.this.editText.setSelection(editText.length());
        }

        // Posted to the view's message queue, so focus is requested after onCreate returns rather
        // than during it.
        GrammyCommentEditActivity.this.editText.post(new Runnable() {
            @Override
            public void run() {
                GrammyCommentEditActivity.this.editText.requestFocus();
            }
        });

        loadPermission();
        loader.setFailureListener(new FailureListener() {
            @Override
            public void onRetry() {
                loadPermission();
            }
        });
    }


    /**
     * These extra keys are shared with callers; onCreate reads TOPIC_ID, NOTE_EDIT_ID and
     * NOTE_EDITTING back.
     */
    public static final String TOPIC_ID = "extra_topic_id";
    public static final String NOTE_EDITTING = "extra_comment_content";
    public static final String NOTE_EDIT_ID = "extra_id";
    public static final String NOTE_RESULT = "extra_comment_result";

    /**
     * Callers pass REQUEST_CODE_COMMENT to startActivityForResult; RESULT_CODE_COMMENT is the
     * result code set after a successful publish.
     */
    public static final int REQUEST_CODE_COMMENT = 16;
    public static final int RESULT_CODE_COMMENT = 17;

}
