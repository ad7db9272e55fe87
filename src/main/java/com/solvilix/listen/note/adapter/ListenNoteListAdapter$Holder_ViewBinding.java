/*
 * Wires the three views of a note-list row holder to the inflated row and later releases them. The
 * constructor looks each view up by id and requires it to exist with the expected type. unbind
 * clears the holder's view fields, and it can run only once per binding.
 */
package com.solvilix.listen.note.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNoteListAdapter$Holder_ViewBinding implements Unbinder {
  private ListenNoteListAdapter.Holder holder;

  @UiThread
  public ListenNoteListAdapter$Holder_ViewBinding(ListenNoteListAdapter.Holder target,
      View source) {
    this.holder = target;

    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenNoteListAdapter.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored holder is cleared before the fields, so a second unbind call hits the null check
    // and throws instead of running again.
    this.holder = null;

    holder.sentence = null;
    holder.note = null;
    holder.edit = null;
  }
}
