/*
 * Lets the user write a new comment on a book or rewrite an existing one, sends it to the server
 * and hands the trimmed text and the server's id back to the caller. Callers build the launch
 * intent with newCommentIntent or editCommentIntent, and onCreate reads the same extras back into
 * bookId, commentId and newComment, prefilling the editor when editing. Tapping the send menu item
 * runs submitComment, which picks postComment or editComment from newComment. Both requests run on
 * the io scheduler, deliver on the main thread and are dropped when the activity is destroyed; on
 * success the activity finishes with result code 10.
 */
package com.solvilix.listen.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookCommentActivity extends ListenActivity {

    private EditText editText;

    /**
     * Chooses between posting and editing in submitComment; set only in onCreate from the
     * "new_comment" extra, which defaults to false, so an intent without it takes the edit path.
     */
    private boolean newComment = false;
    private long bookId;
    private long commentId;

    public static Intent newCommentIntent(Context context, long bookId) {
        Intent i = new Intent(context, BookCommentActivity.class);
        i.putExtra("book_id", bookId);
        i.putExtra("new_comment", true);
        return i;
    }

    /**
     * A null comment is stored as an empty string so the extra is always present; onCreate then
     * skips prefilling because its trimmed length is 0.
     */
    public static Intent editCommentIntent(Context context, long commentId, String comment) {
        if (comment == null) {
            comment = "";
        }
        Intent i = new Intent(context, BookCommentActivity.class);
        i.putExtra("comment_id", commentId);
        i.putExtra("comment", comment);
        i.putExtra("new_comment", false);
        return i;
    }

    private void submitComment() {
        final String content = editText.getText().toString();
        // Whitespace-only text counts as empty: "   " trims to length 0, so a toast is shown and
        // no request is sent.
        if (content == null || content.trim().length() <= 0) {
            showToast("请输入内容...");
            return;
        }
        if (newComment) {
            postComment(content);
        } else {
            editComment(content);
        }
    }

    public void editComment(final String content) {
        showProgressDialog();
        // The text is trimmed before sending, so "  hi " is stored as "hi", and the same trimmed
        // text is returned to the caller.
        ListenService.getInstance(this).editBookComment(commentId, content.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        showToastRes(R.string.text_edit_comment_success);

                        // The response body must be a JSON object with a numeric "id"; that id and
                        // the trimmed content go back in the result intent.
                        JsonObject obj = data.getAsJsonObject();
                        long id = obj.get("id").getAsLong();

                        Intent intent = new Intent();
                        intent.putExtra("content", content.trim());
                        intent.putExtra("id", id);
                        setResult(10, intent);
                        finish();
                    }

                    // The progress dialog is dismissed on failure too, by handleCommonException.
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    public void postComment(final String content) {
        showProgressDialog();
        ListenService.getInstance(this).postBookComment(bookId, content.trim(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        showToastRes(R.string.text_comment_success);

                        JsonObject obj = data.getAsJsonObject();
                        long id = obj.get("id").getAsLong();

                        Intent intent = new Intent();
                        intent.putExtra("content", content.trim());
                        intent.putExtra("id", id);
                        setResult(10, intent);
                        finish();
                    }

                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);

        editText = (EditText)findViewById(R.id.content);

        bookId = getIntent().getLongExtra("book_id", -1);
        // Each id falls back to -1 when its extra is absent, so bookId stays -1 in edit mode and
        // commentId stays -1 in new-comment mode.
        commentId = getIntent().getLongExtra("comment_id", -1);
        newComment = getIntent().getBooleanExtra("new_comment", false);

        if (!newComment) {
            String comment = getIntent().getStringExtra("comment");
            // The editor is prefilled with the trimmed text and the cursor is put at its end, e.g.
            // "nice book " becomes "nice book" with the selection at 9.
            if (comment != null && comment.trim().length() > 0) {
                editText.setText(comment.trim());
                editText.setSelection(comment.trim().length());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_book_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item submits, and it reports the item as handled whether or not validation
        // passed; other items go to the superclass. Both branches report the item to SensorsData
        // after handling it.
        if (item.getItemId() == R.id.send) {
            submitComment();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean isConsume = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return isConsume;
        }
    }
}
