/*
 * Binds the note-and-translation panel: a LinearLayout root plus seventeen public view fields, one
 * of which is the root itself under the name noteTranslationContainer. The views cover a note
 * input area with submit and cancel, a notes list, a translation area with its content text,
 * reminder texts and two progress bars. inflate creates the tree and delegates to bind. bind looks
 * up the sixteen other views one at a time in a fixed order and throws on the first that is
 * absent. The finished holder gives callers typed access to every view, with no further lookups.
 */
package com.solvilix.listen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.NestedListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNoteTranslationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final TextView noteInputCancel;

  @NonNull
  public final LinearLayout noteInputContainer;

  @NonNull
  public final TextView noteInputSubmit;

  @NonNull
  public final ProgressBar noteProgressBar;

  /**
   * This is the same object as rootView; bind sets it from the root, not by id.
   */
  @NonNull
  public final LinearLayout noteTranslationContainer;

  /**
   * bind casts this to the app's NestedListView class, so the layout must declare notes_list with
   * that class.
   */
  @NonNull
  public final NestedListView notesList;

  @NonNull
  public final TextView reminderTextBoxPanel;

  /**
   * Typed as a plain View, so split_line may be any view class without a cast failing.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView translation;

  @NonNull
  public final TextView translationBottomReminder;

  @NonNull
  public final LinearLayout translationContainer;

  @NonNull
  public final TextView translationContent;

  @NonNull
  public final ProgressBar translationProgressBar;

  @NonNull
  public final LinearLayout translationTextBoxPanel;

  /**
   * The constructor is private, so bind is the only way to build a holder, and it passes only
   * views it has already checked for null.
   */
  private LayoutNoteTranslationBinding(@NonNull LinearLayout rootView, @NonNull TextView note,
      @NonNull LinearLayout noteContainer, @NonNull EditText noteInput,
      @NonNull TextView noteInputCancel, @NonNull LinearLayout noteInputContainer,
      @NonNull TextView noteInputSubmit, @NonNull ProgressBar noteProgressBar,
      @NonNull LinearLayout noteTranslationContainer, @NonNull NestedListView notesList,
      @NonNull TextView reminderTextBoxPanel, @NonNull View splitLine,
      @NonNull TextView translation, @NonNull TextView translationBottomReminder,
      @NonNull LinearLayout translationContainer, @NonNull TextView translationContent,
      @NonNull ProgressBar translationProgressBar,
      @NonNull LinearLayout translationTextBoxPanel) {
    this.rootView = rootView;
    this.note = note;
    this.noteContainer = noteContainer;
    this.noteInput = noteInput;
    this.noteInputCancel = noteInputCancel;
    this.noteInputContainer = noteInputContainer;
    this.noteInputSubmit = noteInputSubmit;
    this.noteProgressBar = noteProgressBar;
    this.noteTranslationContainer = noteTranslationContainer;
    this.notesList = notesList;
    this.reminderTextBoxPanel = reminderTextBoxPanel;
    this.splitLine = splitLine;
    this.translation = translation;
    this.translationBottomReminder = translationBottomReminder;
    this.translationContainer = translationContainer;
    this.translationContent = translationContent;
    this.translationProgressBar = translationProgressBar;
    this.translationTextBoxPanel = translationTextBoxPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the return type to LinearLayout, matching the cast done in bind.
    return rootView;
  }

  @NonNull
  public static LayoutNoteTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent LayoutParams applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoteTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps attaching under the
    // caller's flag; parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.layout_note_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoteTranslationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path below can report exactly which view was
    // absent.
    int id;
    missingId: {
      id = R.id.note;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.note_input;
      // Each cast relies on the layout declaring the id with a matching view class; a mismatch
      // throws ClassCastException instead of the missing-view exception.
      EditText noteInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.note_input_cancel;
      TextView noteInputCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteInputCancel == null) {
        break missingId;
      }

      id = R.id.note_input_container;
      LinearLayout noteInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteInputContainer == null) {
        break missingId;
      }

      id = R.id.note_input_submit;
      TextView noteInputSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteInputSubmit == null) {
        break missingId;
      }

      id = R.id.note_progress_bar;
      ProgressBar noteProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (noteProgressBar == null) {
        break missingId;
      }

      // The root is reused as the outer container with no lookup, so id still holds
      // R.id.note_progress_bar at this point.
      LinearLayout noteTranslationContainer = (LinearLayout) rootView;

      id = R.id.notes_list;
      NestedListView notesList = (NestedListView) ViewBindings.findChildViewById(rootView, id);
      if (notesList == null) {
        break missingId;
      }

      id = R.id.reminder_text_box_panel;
      TextView reminderTextBoxPanel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderTextBoxPanel == null) {
        break missingId;
      }

      id = R.id.split_line;
      // No cast is needed, because findChildViewById already returns a View.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }

      id = R.id.translation_bottom_reminder;
      TextView translationBottomReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationBottomReminder == null) {
        break missingId;
      }

      id = R.id.translation_container;
      LinearLayout translationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translationContainer == null) {
        break missingId;
      }

      id = R.id.translation_content;
      TextView translationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      id = R.id.translation_progress_bar;
      ProgressBar translationProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (translationProgressBar == null) {
        break missingId;
      }

      id = R.id.translation_text_box_panel;
      LinearLayout translationTextBoxPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translationTextBoxPanel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, since several
      // neighbouring parameters share a type and a swap would still build a holder with the wrong
      // views.
      return new LayoutNoteTranslationBinding((LinearLayout) rootView, note, noteContainer,
          noteInput, noteInputCancel, noteInputContainer, noteInputSubmit, noteProgressBar,
          noteTranslationContainer, notesList, reminderTextBoxPanel, splitLine, translation,
          translationBottomReminder, translationContainer, translationContent,
          translationProgressBar, translationTextBoxPanel);
    }
    // For example, if only translation_content is missing, the first thirteen lookups succeed, the
    // fourteenth breaks out, and the message names translation_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
