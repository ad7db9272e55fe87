/*
 * Pages through the notes of one category with a LoadingRecyclerView. The intent's type decides
 * whether pages come from a book's notes (looked up by book id) or from sentence notes (looked up
 * by level). The listener builds the observable for the requested page, reports each page's item
 * count and the total, and fills the adapter on the first page or appends to it on later pages.
 * Tapping edit opens ListenNoteEditActivity; that screen's results come back as NoteDetailItem
 * events, which update or remove a row in place. Paging subscriptions are collected here and
 * unsubscribed in onDestroy.
 */
package com.solvilix.listen.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.NoteDetail;
import com.solvilix.listen.common.model.NoteDetailPage;
import com.solvilix.listen.note.adapter.ListenNoteListAdapter;

import app.listen.note.NoteDetailItem;
import app.eventbus.EventBusPoster;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ListenNoteListActivity extends ListenActivity {

    private View emptyView;
    private LoadingRecyclerView notesList;
    private ListenNoteListAdapter adapter;

    /**
     * Created with the activity; it holds every subscription the loading view hands over, and
     * onDestroy unsubscribes them.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Each builder sets only the extras for its own kind. An extra left unset is read back as 0 in
     * onCreate.
     */
    public static Intent createBookIntent(Context context, long bookId, int type) {
        Intent intent = new Intent(context, ListenNoteListActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("type", type);
        return intent;
    }

    public static Intent createLevelIntent(Context context, int level, int type) {
        Intent intent = new Intent(context, ListenNoteListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("level", level);
        return intent;
    }

    private Observable<NoteDetailPage> fetchBookNotes(long bookId, int page) {
        return ListenService.getInstance(this).getBookNotes(bookId, page);
    }

    private Observable<NoteDetailPage> fetchLevelNotes(int level, int page) {
        return ListenService.getInstance(this).getSentenceNotes(level, page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_note_list);

        // Read once here and captured as final by the listener, so every page request uses the
        // same category.
        final int type = getIntent().getIntExtra("type", 0);
        final int level = getIntent().getIntExtra("level", 0);
        final long bookId = getIntent().getLongExtra("book_id", 0);

        emptyView = findViewById(R.id.no_note);
        notesList = (LoadingRecyclerView) findViewById(R.id.notes_list);
        adapter = new ListenNoteListAdapter(this);
        notesList.setAdapter(adapter);
        notesList.setListener(new LoadingListener<NoteDetailPage>() {
            @Override
            public void addSubscription(Subscription subscription) {
                if (null != subscriptions) {
                    subscriptions.add(subscription);
                }
            }

            @Override
            public Observable<NoteDetailPage> createObservable(int next) {
                // type 2 lists sentence notes by level, otherwise notes of a book
                if (type == 2) {
                    return fetchLevelNotes(level, next);
                } else {
                    return fetchBookNotes(bookId, next);
                }
            }

            @Override
            public int getCount(NoteDetailPage noteDetailPage) {
                // Item count of this page, which the loading view compares with getTotal.
                return noteDetailPage.objects.size();
            }

            @Override
            public int getTotal(NoteDetailPage noteDetailPage) {
                return noteDetailPage.total;
            }

            @Override
            public void onLoadMore(NoteDetailPage noteDetailPage) {
                adapter.append(noteDetailPage.objects);
            }

            @Override
            public void onLoadFirstPage(NoteDetailPage noteDetailPage) {
                // A null or empty first page shows the empty view instead of the list.
                if (null == noteDetailPage || noteDetailPage.objects.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    notesList.setVisibility(View.GONE);
                } else {
                    adapter.setItems(noteDetailPage.objects);
                    notesList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        adapter.setEditListener(new ListenNoteListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                // A null item is ignored and no edit screen opens.
                NoteDetail noteDetail = adapter.getItem(position);
                if (null != noteDetail) {
                    startActivity(ListenNoteEditActivity.createIntent(ListenNoteListActivity.this, noteDetail));
                }
            }
        });
        // Starts the first page only after the adapter and listener are set.
        notesList.startLoading();
        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.postEventAsync(this);
        if (null != subscriptions) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Handles the NoteDetailItem events that ListenNoteEditActivity posts after a successful save
     * or delete.
     */
    public void onEventMainThread(NoteDetailItem item) {
        // Events arriving before onCreate has built the adapter are dropped.
        if (null == adapter) {
            return;
        }
        int index = item.getIndex();
        // 1: note edited, 2: note deleted
        switch (index) {
            case 1:
                adapter.updateNote(item.getNoteDetail());
                break;
            case 2:
                adapter.removeNote(item.getNoteDetail());
                break;
            default:
                break;
        }
    }
}
