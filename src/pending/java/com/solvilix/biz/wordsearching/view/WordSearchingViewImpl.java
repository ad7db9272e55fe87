/*
 * Drives the word-search result screen inside the activity's layout. It shows the word card, lists
 * examples and notes, and switches between the add, forget and already-added controls. Add and
 * forget clicks are forwarded to the presenter with the last search shown. Tapping a word in an
 * example sentence clears the other sentences' selections and opens that word in a
 * WordSearchingWidget built here. Collapsing that widget clears every selection, and Back
 * collapses the widget before finishing the activity.
 */
package com.solvilix.biz.wordsearching.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.provider.DefaultSearchProvider;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Example;
import com.solvilix.biz.common.model.Note;
import com.solvilix.biz.common.model.Search;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.misc.view.ExampleViewHolder;
import com.solvilix.biz.misc.view.WordCard;
import com.solvilix.biz.wordsearching.presenter.WordSearchingPresenterView;

import java.util.ArrayList;
import java.util.List;

public class WordSearchingViewImpl extends SBMvpView<WordSearchingPresenterView> implements View.OnClickListener,
        WordSearchingViewContract {

    private WordSearchingWidget searchWidget;
    /**
     * One holder per example row currently shown; the click and collapse listeners walk this list
     * to clear selections.
     */
    private List<ExampleViewHolder> exampleItems = new ArrayList<>();

    /* search result */
    private Search search;
    /**
     * Set only in showSearch and sent to the presenter on add and forget, so it is null until a
     * search has been shown.
     */
    private WordCard wordCard;
    private TextView exampleLabel;
    private TextView noteLabel;
    private LinearLayout noteContainer;
    private LinearLayout exampleContainer;
    private View alreadyAddedView;
    private View addWordView; // 点击添加该单词
    private View forgetWordView; // 点击标记忘记该单词

    public WordSearchingViewImpl(Activity activity) {
        super(activity);
        // Views are bound before the widget is built; the cast requires the host activity to be a
        // BizActivity.
        initViews(activity);
        searchWidget = new WordSearchingWidget.Builder((BizActivity) getActivity())
                .setSearchProvider(new DefaultSearchProvider())
                .setPanelListener(new WordSearchingWidget.PanelListener() {
                    @Override
                    public void onExpanded(View view) {

                    }

                    @Override
                    public void onAnchored(View view) {

                    }

                    @Override
                    public void onCollapsed(View view) {
                        // Collapsing the widget removes any word highlight left in the example
                        // sentences.
                        for (ExampleViewHolder example : exampleItems) {
                            example.getSentenceView().clearSelection();
                        }
                    }
                })
                .build();
    }

    /**
     * Assumes the activity's content view is already set; a missing id leaves a null field, and
     * the click listener calls fail.
     */
    private void initViews(Activity activity) {
        exampleLabel = (TextView) activity.findViewById(R.id.search_result_example_label);
        noteLabel = (TextView) activity.findViewById(R.id.search_result_note_label);
        wordCard = new WordCard(activity, (ViewGroup) activity.findViewById(R.id.word));
        wordCard.init();
        exampleContainer = (LinearLayout) activity.findViewById(R.id.search_result_example_container);
        noteContainer = (LinearLayout) activity.findViewById(R.id.search_result_note_container);
        alreadyAddedView = activity.findViewById(R.id.search_result_already_add);
        addWordView = activity.findViewById(R.id.search_result_add_word);
        forgetWordView = activity.findViewById(R.id.search_result_forget_word);
        addWordView.setOnClickListener(this);
        forgetWordView.setOnClickListener(this);
        wordCard.setListener(new WordCard.Listener() {
        });
    }

    @Override
    public void showSearch(Search search) {
        this.search = search;

        bindWordCard(search);
        updateActionButtons(search);
    }

    @Override
    public void showExamples(List<Example> examples) {
        renderExamples(examples);
    }

    @Override
    public void showNotes(List<Note> notes) {
        // A null or empty list returns early and leaves previously shown notes in place.
        if (notes == null || notes.isEmpty())
            return;
        // Old rows are removed first, so repeated calls replace the list rather than append to it.
        noteContainer.removeAllViews();
        noteLabel.setVisibility(View.VISIBLE);
        for (Note note : notes) {
            ViewGroup layout = (ViewGroup) getActivity().getLayoutInflater()
                    .inflate(R.layout.biz_layout_note, noteContainer, false);
            TextView contentView = (TextView) layout.findViewById(R.id.note_content);
            TextView authorName = (TextView) layout.findViewById(R.id.note_author_name);
            contentView.setText(note.content);
            authorName.setText("作者：" + note.nickname);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.margin1);
            layout.setLayoutParams(params);
            noteContainer.addView(layout);
        }
    }

    @Override
    public void showWordAdded() {
        alreadyAddedView.setVisibility(View.VISIBLE);
        addWordView.setVisibility(View.GONE);
        forgetWordView.setVisibility(View.GONE);
    }

    /**
     * Only the add control is hidden here; the forget control keeps whatever visibility it had.
     */
    @Override
    public void showWordForgotten() {
        alreadyAddedView.setVisibility(View.VISIBLE);
        addWordView.setVisibility(View.GONE);

    }

    @Override
    public void clearWordCard() {
        if (wordCard != null) {
            wordCard.clear();
        }
    }

    private void bindWordCard(Search search) {
        wordCard.bind(search);
    }

    /**
     * A null or empty list returns early and keeps the rows and holders already shown.
     */
    private void renderExamples(List<Example> examples) {
        if (examples == null || examples.isEmpty())
            return;
        // The holder list and the container are cleared together, so each holder matches a visible
        // row.
        exampleItems.clear();
        exampleContainer.removeAllViews();
        exampleLabel.setVisibility(View.VISIBLE);
        for (Example e : examples) {

            ViewGroup layout = (ViewGroup) getActivity().getLayoutInflater()
                    .inflate(R.layout.biz_layout_example, exampleContainer, false);
            final ExampleViewHolder item = new ExampleViewHolder(layout);
            item.bind(e, true, true, false);
            item.getSentenceView().setWordClickable(true);
            item.getSentenceView().setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                @Override
                public void onWordClick(View v, String word) {
                    // The tapped sentence keeps its selection while all the others are cleared, so
                    // one word stays highlighted.
                    for (ExampleViewHolder ei : exampleItems) {
                        if (item != ei) {
                            ei.getSentenceView().clearSelection();
                        }
                    }
                    searchWidget.search(word);
                }
            });
            exampleItems.add(item);
            exampleContainer.addView(layout);
        }
    }

    private void updateActionButtons(Search search) {
        // A null search or a learningId of 0 or less shows only the add control; a positive id
        // shows only forget. For example, learningId 0 means the word can still be added.
        if (search == null || search.learningId <= 0) {
            addWordView.setVisibility(View.VISIBLE);
            alreadyAddedView.setVisibility(View.GONE);
            forgetWordView.setVisibility(View.GONE);
        } else {
            forgetWordView.setVisibility(View.VISIBLE);
            alreadyAddedView.setVisibility(View.GONE);
            addWordView.setVisibility(View.GONE);
        }
    }

    public void handleBack() {
        // The first Back collapses an open widget, and only a Back with the widget already
        // collapsed finishes the activity.
        if (searchWidget.isCollapsed()) {
            getActivity().finish();
        } else {
            searchWidget.collapse();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.search_result_add_word) {
            addWord();
        } else if (id == R.id.search_result_forget_word) {
            forgetWord();
        }
    }

    private void forgetWord() {
        // Does nothing while no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().forgetWord(this.search);
        }
    }

    private void addWord() {
        if (getPresenter() != null) {
            getPresenter().addWord(this.search);
        }
    }
}
