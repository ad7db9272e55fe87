/*
 * Drives a note-and-translation panel. The constructor looks up widgets in the given layout, wires
 * click handlers and gives three panels an upward-pointing ArrowBubbleDrawable background. All
 * user actions are forwarded to a NoteListener. The show methods fill in content, move each
 * bubble's arrow under the centre of its button through setOffset, and make the containers
 * visible; hideAll and hideTranslation set them back to GONE. The offsets are read from getLeft
 * and getRight, so the buttons must already be laid out when the show methods run. showReminder is
 * the exception: it defers that step with post.
 */
package app.listen.notes;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.model.Author;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.model.SentenceNote;
import com.solvilix.listen.misc.cview.NestedListView;

import adapter.SentenceNoteAdapter;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NotePanel implements View.OnClickListener {
    private LinearLayout noteTranslationContainer;
    private TextView noteView;
    private TextView translationView;
    private View splitLine;

    private LinearLayout noteContainer;
    private LinearLayout noteInputContainer;
    private EditText noteInput;
    private TextView noteSubmit;
    private TextView noteCancel;
    private TextView addNote;
    private TextView reminderText;
    private NestedListView notesList;
    private SentenceNoteAdapter noteAdapter;
    private ProgressBar noteProgressBar;
    private ArrowBubbleDrawable noteArrow;
    private ArrowBubbleDrawable reminderArrow;

    private LinearLayout translationContainer;
    private LinearLayout translationTextBoxPanel;
    private TextView translationContent;
    private TextView translationBottomReminder;
    private ProgressBar translationProgressBar;
    private ArrowBubbleDrawable translationArrow;

    /**
     * Every forward to the listener checks for null, so with a null NoteListener a click does
     * nothing beyond the click tracking.
     */
    private NoteListener listener;

    public NotePanel(ListenActivity activity, View layout,
            NoteListener listener) {
        this.listener = listener;
        // note-translation bar
        noteView = (TextView) layout.findViewById(R.id.note);
        translationView = (TextView) layout.findViewById(R.id.translation);
        splitLine = layout.findViewById(R.id.split_line);
        // translation bar
        translationContent = (TextView) layout.findViewById(R.id.translation_content);
        translationBottomReminder = (TextView) layout.findViewById(
                R.id.translation_bottom_reminder);
        // note bar
        noteInput = (EditText) layout.findViewById(R.id.note_input);
        // A click on the input itself is reported separately from submit and cancel, which go
        // through this class's onClick.
        noteInput.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (NotePanel.this.listener != null) {
                    NotePanel.this.listener.onNoteInputClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noteSubmit = (TextView) layout.findViewById(R.id.note_input_submit);
        noteCancel = (TextView) layout.findViewById(R.id.note_input_cancel);
        reminderText = (TextView) layout.findViewById(R.id.reminder_text_box_panel);
        notesList = (NestedListView) layout.findViewById(R.id.notes_list);

        noteTranslationContainer = (LinearLayout) layout.findViewById(
                R.id.note_translation_container);
        noteContainer = (LinearLayout) layout.findViewById(R.id.note_container);
        noteInputContainer = (LinearLayout) layout.findViewById(R.id.note_input_container);
        translationContainer = (LinearLayout) layout.findViewById(
                R.id.translation_container);
        translationTextBoxPanel = (LinearLayout) layout.findViewById(
                R.id.translation_text_box_panel);
        noteProgressBar = (ProgressBar) layout.findViewById(R.id.note_progress_bar);
        translationProgressBar = (ProgressBar) layout.findViewById(
                R.id.translation_progress_bar);

        // This adapter listener reads the constructor parameter while the other handlers read the
        // field; both hold the same object, since the field is assigned only here.
        noteAdapter = new SentenceNoteAdapter(activity, new SentenceNoteAdapter.AdapterListener() {
            @Override
            public void onAuthorClick(Author author) {
                if (listener != null) {
                    listener.onAuthorClicked(author);
                }
            }

            @Override
            public void onReminderClick() {
                if (listener != null) {
                    listener.onReminderClicked();
                }
            }
        });

        // notesList is passed as parent only for layout parameters; with attachToRoot false the
        // view is added through addHeaderView instead. The header stays hidden until showNotes is
        // called for a logged-in user.
        View headView = LayoutInflater.from(activity).inflate(
                R.layout.item_add_note, notesList, false);
        addNote = (TextView) headView.findViewById(R.id.add_note);
        addNote.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (NotePanel.this.listener != null) {
                    NotePanel.this.listener.onAddNoteClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        notesList.addHeaderView(headView);
        notesList.setAdapter(noteAdapter);

        addNote.setVisibility(View.GONE);

        noteView.setOnClickListener(this);
        translationView.setOnClickListener(this);
        noteSubmit.setOnClickListener(this);
        noteCancel.setOnClickListener(this);

        // DIRECTION_BOTTOM puts the arrow tip on the top edge with the bubble body below it, so
        // each panel points up at the button above it.
        noteArrow = new ArrowBubbleDrawable(activity,
                ArrowBubbleDrawable.DIRECTION_BOTTOM);
        translationArrow = new ArrowBubbleDrawable(activity,
                ArrowBubbleDrawable.DIRECTION_BOTTOM);
        reminderArrow = new ArrowBubbleDrawable(activity,
                ArrowBubbleDrawable.DIRECTION_BOTTOM);
        int bgColor = activity.getResources().getColor(
                com.arialyy.aria.R.color.color_base_bg1);
        noteArrow.setColor(bgColor);
        noteContainer.setBackgroundDrawable(noteArrow);
        // The top padding grows by the arrow size so the content starts below the triangle instead
        // of on top of it.
        noteContainer.setPadding(noteContainer.getPaddingLeft(),
                noteContainer.getPaddingTop() + noteArrow.getArrowSize(),
                noteContainer.getPaddingRight(),
                noteContainer.getPaddingBottom());

        translationArrow.setColor(bgColor);
        translationTextBoxPanel.setBackgroundDrawable(translationArrow);
        translationTextBoxPanel.setPadding(translationTextBoxPanel.getPaddingLeft(),
                translationTextBoxPanel.getPaddingTop() + translationArrow.getArrowSize(),
                translationTextBoxPanel.getPaddingRight(),
                translationTextBoxPanel.getPaddingBottom());

        // The reminder bubble uses a different color from the note and translation bubbles.
        int resColor = activity.getResources().getColor(R.color.color_efe_white);
        reminderArrow.setColor(resColor);
        reminderText.setBackgroundDrawable(reminderArrow);
        reminderText.setPadding(reminderText.getPaddingLeft(),
                reminderText.getPaddingTop() + reminderArrow.getArrowSize(),
                reminderText.getPaddingRight(),
                reminderText.getPaddingBottom());
    }

    public void hideNoteProgress() {
        noteProgressBar.setVisibility(View.GONE);
    }

    public void hideTranslationProgress() {
        translationProgressBar.setVisibility(View.GONE);
    }

    public boolean isNoteVisible() {
        return noteContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isTranslationVisible() {
        return translationContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening the reminder also shows translationContainer, so the reminder appears in the
     * translation area.
     */
    public void showReminder(SpannableStringBuilder builder) {
        reminderText.setText(builder);
        reminderText.setMovementMethod(LinkMovementMethod.getInstance());
        reminderText.setVisibility(View.VISIBLE);
        translationContainer.setVisibility(View.VISIBLE);
        // Posted to run later on the view's message queue, giving the visibility changes above a
        // chance to lay out the views before their positions are read.
        reminderText.post(new Runnable() {
            @Override
            public void run() {
                // 箭头对准翻译按钮的中心
                int centerX = (translationView.getLeft() + translationView.getRight()) / 2;
                // Subtracting reminderText's left moves the button centre into the drawable's own
                // coordinates, e.g. a button spanning 300 to 400 with reminderText at left 30
                // gives offset 350 - 30 = 320.
                reminderArrow.setOffset(centerX - reminderText.getLeft());
            }
        });
    }

    /**
     * Hides every part of both the note panel and the translation panel, but leaves the
     * note/translation button bar as it is.
     */
    public void hideAll() {
        noteContainer.setVisibility(View.GONE);
        translationContainer.setVisibility(View.GONE);
        noteInputContainer.setVisibility(View.GONE);
        notesList.setVisibility(View.GONE);
        addNote.setVisibility(View.GONE);
        reminderText.setVisibility(View.GONE);
        translationTextBoxPanel.setVisibility(View.GONE);
        translationContent.setVisibility(View.GONE);
        translationBottomReminder.setVisibility(View.GONE);
        noteProgressBar.setVisibility(View.GONE);
        translationProgressBar.setVisibility(View.GONE);
    }

    /**
     * This is the only place addNote is made visible; when isLoggedIn is false it keeps its
     * current visibility, which the constructor and hideAll set to GONE.
     */
    public void showNotes(List<SentenceNote> notes, boolean isLoggedIn) {
        if (isLoggedIn) {
            addNote.setVisibility(View.VISIBLE);
        }
        noteAdapter.setNotes(notes);
        notesList.setVisibility(View.VISIBLE);
        // The button centre is used directly as the offset, which assumes noteContainer's left
        // edge matches the origin of noteView's parent.
        int center = (noteView.getLeft() + noteView.getRight()) / 2;
        noteArrow.setOffset(center);
        noteContainer.setVisibility(View.VISIBLE);
    }

    public void showNoteInput(String content) {
        // The cursor goes to the end of any pre-filled text. isNotBlank is false for null, empty
        // or whitespace-only content, so setSelection is skipped in those cases and
        // content.length() is never called on null.
        noteInput.requestFocus();
        noteInput.setText(content);
        if (StringUtils.isNotBlank(content)) {
            noteInput.setSelection(content.length());
        }
        noteInput.setHint("请输入你的笔记");
        noteInputContainer.setVisibility(View.VISIBLE);
        int center = (noteView.getLeft() + noteView.getRight()) / 2;
        noteArrow.setOffset(center);
        noteContainer.setVisibility(View.VISIBLE);
    }

    public void showNoteProgress() {
        noteProgressBar.setVisibility(View.VISIBLE);
        int center = (noteView.getLeft() + noteView.getRight()) / 2;
        noteArrow.setOffset(center);
        noteContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the whole button bar and then closes any open panel.
     */
    public void hideTranslation() {
        noteTranslationContainer.setVisibility(View.GONE);
        translationView.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);
        hideAll();
    }

    /**
     * When hasTranslation is false, the translation button and the split line keep their previous
     * visibility; only hideTranslation sets them to GONE.
     */
    public void showNoteTranslation(boolean hasTranslation) {
        noteTranslationContainer.setVisibility(View.VISIBLE);
        if (hasTranslation) {
            translationView.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id. Only the four views registered in the constructor reach here, and
        // tracking is recorded for every click whatever the id.
        switch (v.getId()) {
            case R.id.translation:
                if (listener != null) {
                    listener.onTranslationClicked();
                }
                break;
            case R.id.note:
                if (listener != null) {
                    listener.onNoteClicked();
                }
                break;
            case R.id.note_input_submit:
                if (listener != null) {
                    // The input text is read only when a listener exists, and it is passed on as
                    // it is, including when empty.
                    String content = noteInput.getText().toString();
                    listener.onNoteSubmitted(content);
                }
                break;
            case R.id.note_input_cancel:
                if (listener != null) {
                    listener.onNoteCancelClicked();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showTranslation(String content, SpannableStringBuilder reminder) {
        translationContent.setText(content);
        translationContent.setVisibility(View.VISIBLE);
        int center = (translationView.getLeft() + translationView.getRight()) / 2;
        translationArrow.setOffset(center);
        translationTextBoxPanel.setVisibility(View.VISIBLE);
        // A null reminder leaves translationBottomReminder untouched, so text from an earlier call
        // stays visible unless hideAll ran in between.
        if (reminder != null) {
            translationBottomReminder.setText(reminder);
            translationBottomReminder.setMovementMethod(LinkMovementMethod.getInstance());
            translationBottomReminder.setVisibility(View.VISIBLE);
        }
        translationContainer.setVisibility(View.VISIBLE);
    }

    public void showTranslationProgress() {
        translationProgressBar.setVisibility(View.VISIBLE);
        int center = (translationView.getLeft() + translationView.getRight()) / 2;
        translationArrow.setOffset(center);
        translationTextBoxPanel.setVisibility(View.VISIBLE);
        translationContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks for every user action in the panel. The panel changes no visibility on clicks
     * itself, so implementers decide which show or hide method to call.
     */
    public interface NoteListener {
        void onAuthorClicked(Author author);

        void onNoteInputClicked();

        void onNoteClicked();

        void onTranslationClicked();

        void onNoteSubmitted(String content);

        void onNoteCancelClicked();

        void onAddNoteClicked();

        void onReminderClicked();
    }
}
