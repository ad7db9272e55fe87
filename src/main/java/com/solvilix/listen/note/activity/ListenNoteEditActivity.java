/*
 * Lets the user edit one sentence note, received as JSON in the intent. Saving non-blank text
 * sends an update; saving blank text asks for confirmation and then deletes the note. On success,
 * each path posts a NoteDetailItem through EventBusPoster: index 1 carries the rebuilt detail
 * after an update, and index 2 carries the detail as it was opened after a delete. The activity
 * then finishes, letting a screen that receives the event patch its list. The activity passes
 * itself to EventBusPoster in onCreate and again in onDestroy.
 */
package com.solvilix.listen.note.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.NoteDetail;
import com.solvilix.listen.common.model.SentenceNote;
import com.trello.rxlifecycle.ActivityEvent;

import app.listen.note.NoteDetailItem;
import app.eventbus.EventBusPoster;

import org.apache.commons.lang.StringUtils;

import text.TextViewHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListenNoteEditActivity extends ListenActivity {

    /**
     * Decoded from the "note_detail" extra; it supplies the sentence text and ids used by edits
     * and deletes.
     */
    private NoteDetail noteDetail;
    /**
     * Copied from noteDetail in onCreate and sent as the id for both the update and the delete
     * calls.
     */
    private long noteId;

    private TextView sentenceView;
    private EditText editView;

    /**
     * Builds the detail posted after an update. Only the note text comes from the server response;
     * the sentence text, note id and sentence id are copied from the detail the screen was opened
     * with.
     */
    private NoteDetail buildNoteDetail(SentenceNote sentenceNote) {
        NoteDetail noteDetail = new NoteDetail();
        noteDetail.noteContent = sentenceNote.content;
        noteDetail.sentenceContent = this.noteDetail.sentenceContent;
        noteDetail.noteId = this.noteDetail.noteId;
        noteDetail.sentenceId = this.noteDetail.sentenceId;
        return noteDetail;
    }

    public static Intent createIntent(Context context, NoteDetail noteDetail) {
        Intent intent = new Intent(context, ListenNoteEditActivity.class);
        // Serialised under "note_detail", the same key onCreate reads back with Model.fromJson.
        intent.putExtra("note_detail", Model.toJson(noteDetail));
        return intent;
    }

    private void deleteNote() {
        showProgressDialog();
        ListenService.getInstance(this).deleteListenNote(noteId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        dismissProgressDialog();
                        // Index 2 tells listeners the note was removed; the detail sent is the one
                        // the screen was opened with.
                        EventBusPoster.postEvent(new NoteDetailItem(2, noteDetail));
                        showToast("删除成功");
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The message is toasted only when handleCommonException did not handle
                        // the error.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void updateNote(String content) {
        showProgressDialog();
        ListenService.getInstance(this).updateSentenceNote(noteId, content)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<SentenceNote>() {
                    @Override
                    public void onSuccess(SentenceNote sentenceNote) {
                        dismissProgressDialog();
                        // Index 1 tells listeners the note was changed and carries the new text
                        // merged with the original ids.
                        EventBusPoster.postEvent(new NoteDetailItem(1, buildNoteDetail(sentenceNote)));
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void submit() {
        // The text is trimmed, so input made only of whitespace counts as blank and leads to the
        // delete prompt.
        String content = editView.getText().toString().trim();
        // an emptied note is offered for deletion instead of being saved
        if (StringUtils.isBlank(content)) {
            new AlertDialog.Builder(this)
                    .setMessage("你是要删除这条笔记吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            deleteNote();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
            // Returning here keeps blank text from ever being sent as an update; cancelling the
            // dialog just closes it.
            return;
        }
        updateNote(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_note_edit);

        String noteDetailJson = getIntent().getStringExtra("note_detail");
        noteDetail = Model.fromJson(noteDetailJson, NoteDetail.class);
        // The note id is taken from the decoded detail once, before the views are filled.
        noteId = noteDetail.noteId;

        sentenceView = (TextView) findViewById(R.id.sentence);
        editView = (EditText) findViewById(R.id.edit);
        editView.requestFocus();

        if (null != noteDetail) {
            sentenceView.setText(noteDetail.sentenceContent);
            editView.setText(noteDetail.noteContent);
            TextViewHelper.setup(sentenceView);
        }

        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.actionbar_edit_note, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.postEventAsync(this);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item triggers submit; super.onOptionsItemSelected still runs for every
        // item.
        if (item.getItemId() == R.id.send) {
            submit();
        }
        boolean res = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return res;
    }
}
