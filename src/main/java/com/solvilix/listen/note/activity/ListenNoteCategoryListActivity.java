/*
 * Shows the user's note categories in one vertical list, built from two service calls: book
 * categories and sentence categories. Each item is tagged with a type number (1 for book, 2 for
 * sentence), and the two lists are merged into a single list of ListenNote. The merged list either
 * fills the adapter or, when empty, shows the empty view instead. Tapping an item reads the tag,
 * casts to the matching model and opens ListenNoteListActivity with the book id or the level,
 * along with the same type number. Loading runs on the IO scheduler, delivers on the main thread
 * and is dropped at DESTROY.
 */
package com.solvilix.listen.note.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.model.ListenNote;
import com.solvilix.listen.common.model.ListenNoteBook;
import com.solvilix.listen.common.model.ListenNoteSentence;
import com.trello.rxlifecycle.ActivityEvent;

import adapter.ListenNoteAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import app.ui2.ClickableRecyclerAdapter;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ListenNoteCategoryListActivity extends ListenActivity {

    private View emptyView;
    private RecyclerView recyclerView;
    private ListenNoteAdapter adapter;

    private void loadNotes() {
        // The server list is flattened into single items so each can be tagged, then collected
        // back into one list by toList. toList emits once the source completes, so an empty
        // response still yields an empty list.
        Observable<List<ListenNoteBook>> bookNotes = ListenService.getInstance(this).getBookNoteCategories()
                .flatMap(new Func1<List<ListenNoteBook>, Observable<ListenNoteBook>>() {
                    @Override
                    public Observable<ListenNoteBook> call(List<ListenNoteBook> listenNoteBooks) {
                        return Observable.from(listenNoteBooks);
                    }
                })
                .map(new Func1<ListenNoteBook, ListenNoteBook>() {
                    @Override
                    public ListenNoteBook call(ListenNoteBook listenNoteBook) {
                        // Type 1 marks a book category; onItemClick relies on it to cast the item
                        // to ListenNoteBook.
                        listenNoteBook.type = 1;
                        return listenNoteBook;
                    }
                })
                .toList();

        Observable<List<ListenNoteSentence>> sentenceNotes = ListenService.getInstance(this).getSentenceNoteCategories()
                .flatMap(new Func1<List<ListenNoteSentence>, Observable<ListenNoteSentence>>() {
                    @Override
                    public Observable<ListenNoteSentence> call(List<ListenNoteSentence> sentences) {
                        return Observable.from(sentences);
                    }
                })
                .map(new Func1<ListenNoteSentence, ListenNoteSentence>() {
                    @Override
                    public ListenNoteSentence call(ListenNoteSentence sentence) {
                        // Type 2 marks a sentence category; onItemClick relies on it to cast the
                        // item to ListenNoteSentence.
                        sentence.type = 2;
                        return sentence;
                    }
                })
                .toList();

        showProgressDialog();
        // sentence categories are listed before book categories
        Observable.zip(bookNotes, sentenceNotes, new Func2<List<ListenNoteBook>, List<ListenNoteSentence>, List<ListenNote>>() {
            @Override
            public List<ListenNote> call(List<ListenNoteBook> books, List<ListenNoteSentence> sentences) {
                // Example: 2 sentence categories and 3 book categories give 5 items, with the
                // sentence ones at positions 0 and 1.
                List<ListenNote> notes = new ArrayList<>();
                notes.addAll(sentences);
                notes.addAll(books);
                return notes;
            }
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<ListenNote>>() {
                    @Override
                    public void onSuccess(List<ListenNote> notes) {
                        dismissProgressDialog();
                        // A null or empty result swaps the list for the empty view rather than
                        // showing a blank list.
                        if (null == notes || notes.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            adapter.setItems(notes);
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The toast appears only when handleCommonException reports that it did
                        // not deal with the error.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_category_note_list);

        // Views and the adapter are set up before loadNotes, because onSuccess writes to all
        // three.
        emptyView = findViewById(R.id.no_note);
        recyclerView = (RecyclerView) findViewById(R.id.note_category_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ListenNoteAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ListenNote item = adapter.getItem(position);
                // A null item is ignored, so a tap with nothing behind it opens nothing.
                if (item == null) {
                    return;
                }
                // The number passed on is the same type number, which ListenNoteListActivity reads
                // to choose between book notes and level notes.
                if (item.type == 1) {
                    long bookId = ((ListenNoteBook) item).bookId;
                    startActivity(ListenNoteListActivity.createBookIntent(ListenNoteCategoryListActivity.this, bookId,
                            1));
                }
                if (item.type == 2) {
                    int level = ((ListenNoteSentence) item).level;
                    startActivity(ListenNoteListActivity.createLevelIntent(ListenNoteCategoryListActivity.this, level,
                            2));
                }
            }
        });

        // Runs only after the adapter and click listener are in place.
        loadNotes();
    }
}
