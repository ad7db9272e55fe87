/*
 * A bottom panel for one word. onCreateContentView builds the views in code. onBind resets them
 * and starts a vocabulary lookup, and bindVocabulary fills in the phonetic symbol and Chinese
 * definitions and shows the add link. Tapping the link calls addVocab, which sends the vocabulary
 * id with the lesson id set through setLessonId and reports success to the VocabDialogListener.
 * The field lookup holds whichever request is running, lookup or add, and onDismiss unsubscribes
 * it.
 */
package com.solvilix.listen.misc.ws.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.ws.window.WindowAttribute;

import com.solvilix.listen.common.api.service.KtListenApiService;

import app.network.VocabularyService;
import presenter.ActivityPresenter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Word lookup dialog: a panel over the bottom of the activity showing a word with its phonetic
 * symbol and Chinese definitions, looked up on the server, and adding it to the user's words. Also
 * the types that KtListenApiService reads when it adds a word to the notebook.
 */
public class WordDialog extends ActivityPresenter<String> {

    private TextView wordView;
    private TextView symbolView;
    private TextView definitionView;
    private TextView addView;
    /**
     * Shared by lookup and add requests; onBind and onDismiss unsubscribe whatever it holds.
     */
    private Subscription lookup;
    private String lessonId;
    private VocabDialogListener vocabListener;

    public WordDialog(Activity activity) {
        super(activity);
    }

    /**
     * The lesson the looked-up words come from.
     */
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setVocabListener(VocabDialogListener vocabListener) {
        this.vocabListener = vocabListener;
    }

    public void showWord(String word) {
        show(word);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels: on a density-2 screen the padding is 32 px, and the bottom
        // gets 64 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding * 2);
        // A clickable panel takes the taps that land on it, including taps on its empty space.
        panel.setClickable(true);
        wordView = new TextView(getContext());
        wordView.setTextSize(22);
        wordView.setTypeface(Typeface.DEFAULT_BOLD);
        wordView.setTextColor(Color.parseColor("#222222"));
        symbolView = new TextView(getContext());
        symbolView.setTextColor(Color.parseColor("#999999"));
        definitionView = new TextView(getContext());
        definitionView.setTextColor(Color.parseColor("#4D4D4D"));
        panel.addView(wordView);
        panel.addView(symbolView);
        panel.addView(definitionView);
        addView = new TextView(getContext());
        addView.setTextColor(Color.parseColor("#28BEA0"));
        addView.setPadding(0, padding, 0, 0);
        panel.addView(addView);
        return panel;
    }

    @Override
    protected void onBind(@NonNull WindowAttribute attribute, @NonNull String word) {
        wordView.setText(word);
        // The old symbol and definitions are cleared and the add link is hidden before the new
        // lookup, so a reused panel does not show the previous word's data while loading.
        symbolView.setText(null);
        definitionView.setText(null);
        addView.setVisibility(View.GONE);
        // A lookup still running for an earlier word is unsubscribed, so its result cannot
        // overwrite this word.
        if (lookup != null) {
            lookup.unsubscribe();
        }
        lookup = VocabularyService.getInstance(getContext())
                .fetchVocabulary(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindVocabulary, error -> definitionView.setText("没有查到释义"));
    }

    private void bindVocabulary(V3VocabularyApi.VocData vocabulary) {
        if (vocabulary == null) {
            definitionView.setText("没有查到释义");
            return;
        }
        // The symbol comes only from the first audio's US entry, wrapped in slashes. With no such
        // entry the symbol line stays empty.
        if (vocabulary.audios != null && !vocabulary.audios.isEmpty()
                && vocabulary.audios.get(0).us != null
                && !TextUtils.isEmpty(vocabulary.audios.get(0).us.ipa)) {
            symbolView.setText("/" + vocabulary.audios.get(0).us.ipa + "/");
        }
        StringBuilder builder = new StringBuilder();
        if (vocabulary.definitions != null && vocabulary.definitions.cn != null) {
            for (V3VocabularyApi.Def def : vocabulary.definitions.cn) {
                // Each Chinese definition becomes "pos def" on its own line, joined with line
                // breaks between entries.
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(def.pos).append(' ').append(def.def);
            }
        }
        // If no definition text was built, either because the list is missing or because it is
        // empty, the no-definition text is shown instead.
        definitionView.setText(builder.length() > 0 ? builder : "没有查到释义");
        addView.setText("加入生词本");
        addView.setVisibility(View.VISIBLE);
        // The click is rebound on every result, which ties the link to this vocabulary's id.
        addView.setOnClickListener(v -> addVocab(vocabulary.id));
    }

    private void addVocab(String vocabId) {
        // The factory gives only the lesson id; getEntry returns null, so no sentence entry goes
        // with the add.
        VocabEntryFactory factory = new VocabEntryFactory() {
            @Override
            public String getLessonId() {
                return lessonId;
            }

            @Override
            public VocabEntry getEntry() {
                return null;
            }
        };
        // Stored in lookup, so dismissing the panel ends an add that is still in flight.
        lookup = KtListenApiService.getInstance().createNotebookVocab(factory, vocabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    addView.setText("已加入生词本");
                    // After success the click listener is cleared, so the word cannot be added
                    // twice from this panel. On failure the old listener stays, so a tap retries.
                    addView.setOnClickListener(null);
                    if (vocabListener != null) {
                        vocabListener.onVocabAdded(vocabId);
                    }
                }, error -> addView.setText("加入失败，点击重试"));
    }

    @Override
    protected void onDismiss() {
        if (lookup != null) {
            lookup.unsubscribe();
            lookup = null;
        }
    }

    /**
     * Told when a word shown here is added to the user's words.
     */
    public interface VocabDialogListener {
        void onVocabAdded(String vocabId);
    }

    /**
     * What a notebook add sends besides the vocabulary id: the lesson and the sentence entry.
     */
    public interface VocabEntryFactory {

        @Nullable
        String getLessonId();

        @Nullable
        VocabEntry getEntry();
    }

    /**
     * The sentence a word was picked from: its sequence in the lesson and its text.
     */
    public static class VocabEntry {

        private final int sequence;
        private final String summary;

        public VocabEntry(int sequence, String summary) {
            this.sequence = sequence;
            this.summary = summary;
        }

        public int getSequence() {
            return this.sequence;
        }

        public String getSummary() {
            return this.summary;
        }
    }
}
