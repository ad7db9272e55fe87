/*
 * Contract for the listening task's view, driven by a ListenPresenter. It shows the list of items,
 * possibly scrolling afterwards, and shows notes. It also starts or stops listening and refreshes
 * the note button.
 */
package com.solvilix.biz.elevator.task.listen.view;

import android.view.View;

import com.solvilix.biz.elevator.task.listen.presenter.ListenPresenter;
import com.solvilix.biz.elevator.task.listen.view.item.ListenItem;
import com.solvilix.biz.elevator.task.note.model.NoteItem;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

public interface ListenView extends IMvpView<ListenPresenter> {

    View getRootView();

    void showItems(List<ListenItem> items);

    void showItemsAndScroll(List<ListenItem> items, boolean isSuccess);

    void showNotes(List<NoteItem> notes);

    void startListening();

    void stopListening();

    void updateNoteButtonVisibility();
}
