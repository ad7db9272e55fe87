/*
 * Lets the user write a new comment or edit an existing one. createIntent packs the original text,
 * an id and a create/update flag into extras, and onCreate reads them back with the same keys and
 * prefills the input with the cursor at the end. Tapping the send menu item runs submitComment,
 * which rejects blank or unchanged text; postComment then calls createComment or updateComment on
 * VideoApi with the same id. The request runs on the IO scheduler, delivers on the main thread and
 * is dropped once the activity is destroyed. On success it broadcasts a CommentUpdatedEvent and
 * closes the screen.
 */
package com.solvilix.biz.video.detail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.video.R;
import com.solvilix.biz.video.http.VideoApi;
import com.solvilix.biz.video.detail.comment.event.CommentUpdatedEvent;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 写评论、更新评论
 */
public class WriteCommentActivity extends BizActivity {

    private EditText commentInput;
    /**
     * Original text from the intent, kept so submitComment can detect an unchanged submission.
     */
    private String commentContent;
    private String commentId;
    /**
     * Chooses createComment over updateComment; when the extra is absent it defaults to false,
     * which means update.
     */
    private boolean isCreateComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_video_activity_write_comment);
        commentContent = getIntent().getStringExtra("comment_content");
        commentId = getIntent().getStringExtra("id");
        isCreateComment = getIntent().getBooleanExtra("is_create_comment", false);
        commentInput = (EditText) findViewById(R.id.video_comment_input_box);
        commentInput.setText(commentContent);
        // Places the cursor after the prefilled text, e.g. at offset 5 for "hello".
        commentInput.setSelection(commentContent.length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_video_actionbar_write_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The send item is consumed here by returning true; every other item goes to the
        // superclass.
        if (id == R.id.send) {
            submitComment();
            // Tracking is reported on both paths, after the click has been handled.
            SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
            return true;
        }
        boolean result = super.onOptionsItemSelected(menuItem);
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return result;
    }

    private void submitComment() {
        String comment = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showToast("请输入评论内容");
            return;
        }
        // Compares the trimmed input with the untrimmed original, so with original "nice", an
        // input of "  nice " trims to "nice" and is refused as unchanged.
        if (TextUtils.equals(comment, commentContent)) {
            showToast("评论内容未更改");
            return;
        }
        postComment(comment);
    }

    private void postComment(String comment) {
        Observable<VideoWordComment> observable = isCreateComment
                ? VideoApi.getInstance(this).createComment(commentId, comment)
                : VideoApi.getInstance(this).updateComment(commentId, comment);
        // The dialog is shown before subscribing, and onSuccess dismisses it.
        showProgressDialog();
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(WriteCommentActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<VideoWordComment>() {

                    @Override
                    public void onSuccess(VideoWordComment videoWordComment) {
                        // The event carries the comment returned by the server and the create
                        // flag, so listeners can tell an addition from an edit; it is posted
                        // before finish.
                        EventBusUtils.post(new CommentUpdatedEvent(videoWordComment, isCreateComment));
                        dismissProgressDialog();
                        showToast("评论成功");
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // handleCommonException dismisses the progress dialog; the user stays on
                        // the screen with the input intact.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, @NonNull String content, @NonNull String id,
            boolean isCreateComment) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("comment_content", content);
        intent.putExtra("id", id);
        intent.putExtra("is_create_comment", isCreateComment);
        return intent;
    }


}
