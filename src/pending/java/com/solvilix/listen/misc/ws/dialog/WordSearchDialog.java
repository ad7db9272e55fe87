/*
 * Wraps a WordSearchView behind a small API that turns a word, a phrase or a ready queue into a
 * SearchRequest and hands it to the view's show method. A request holds a WordQueue of candidate
 * words plus an optional text, hint, keyword and expand flag. When the request's text is empty,
 * search fills it from the keyword last set on this dialog. searchTrimmed and searchWord both lead
 * into searchWith, which builds a request from one word and its hyphen parts. WordQueue strips
 * outer single quotes from each word and keeps a current index that the view reads through
 * getCurrent.
 */
package com.solvilix.listen.misc.ws.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import presenter.ActivityPresenter;
import searchconfig.SearchOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordSearchDialog {

    private final WordSearchView view;
    private String keyword;

    public WordSearchDialog(Activity activity) {
        // Both constructors build the view with the same SearchOptions built from 7. They differ
        // only in the soft-input mode applied to the activity's window.
        SearchOptions options = new SearchOptions(7);
        this.view = new WordSearchView(activity, options);
        // Adjust-resize makes the window shrink when the keyboard opens, so the dialog's input
        // fields stay above it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public WordSearchDialog(Activity activity, int softInputMode) {
        SearchOptions options = new SearchOptions(7);
        this.view = new WordSearchView(activity, options);
        activity.getWindow().setSoftInputMode(softInputMode);
    }

    public void dismiss() {
        // Dismisses only while the view is showing, so calling this twice, or before any search,
        // does nothing.
        if (this.view != null && this.view.isShowing()) {
            this.view.dismiss();
        }
    }

    public boolean isShowing() {
        return this.view != null && this.view.isShowing();
    }

    public void setBottomPadding(int padding) {
        this.view.setBottomPadding(padding);
    }

    public void setTextCallback(TextCallback callback) {
        this.view.setTextCallback(callback);
    }

    /**
     * Only stored here. search uses it as fallback text for requests whose text is empty.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(ActivityPresenter.Listener listener) {
        this.view.setListener(listener);
    }

    public void search(SearchRequest req) {
        // TextUtils.isEmpty treats null and "" alike. A request built without setText therefore
        // takes the dialog's keyword, which is still null if setKeyword was never called.
        if (TextUtils.isEmpty(req.getText())) {
            req.setText(this.keyword);
        }
        this.view.show(req);
    }

    public void searchWord(String word) {
        // An empty word ends here and no request is built.
        if (word.isEmpty()) {
            return;
        }
        searchWith(word, null, false);
    }

    @Deprecated
    public void searchWith(String word, String defLang, boolean expanded) {
        // defLang goes into the request's own keyword field, not the dialog's keyword. The
        // request's text stays unset, so search fills it from the dialog keyword.
        search(SearchRequest.fromWord(word).setKeyword(defLang).setExpand(expanded));
    }

    /**
     * Searches the phrase after trimming it and dropping one non-alphanumeric character from each end.
     */
    public void searchTrimmed(String phrase) {
        String word;
        if (TextUtils.isEmpty(phrase)) {
            word = "";
        } else {
            word = phrase.trim();
            // Only one character is dropped at each end, so "((word))" becomes "(word)". Letters
            // of any script, accented or CJK included, are kept.
            if (!word.isEmpty() && !isLetterOrDigit(word.charAt(0))) {
                word = word.substring(1);
            }
            if (!word.isEmpty() && !isLetterOrDigit(word.charAt(word.length() - 1))) {
                word = word.substring(0, word.length() - 1);
            }
        }
        // Example: " 'hi!' " trims to "'hi!'", loses the leading quote to give "hi!'", then loses
        // the trailing quote to give "hi!". An input of just "?" becomes "" after the first drop;
        // the second check skips the empty string, and searchWord returns without searching.
        searchWord(word);
    }

    private boolean isLetter(char ch) {
        return Character.isLetter(ch);
    }

    private boolean isLetterOrDigit(char ch) {
        // Letters are tested with Character.isLetter, but digits only as ASCII 0 to 9. A
        // full-width digit at either end is therefore trimmed like punctuation.
        return isLetter(ch) || (ch >= '0' && ch <= '9');
    }

    /**
     * Each hyphen-separated piece is added after whatever the queue already holds, so "well-known"
     * yields "well-known", "well" and "known". Words without '-' add nothing. Empty pieces, such
     * as the one before a leading '-', are skipped by WordQueue.add.
     */
    private static void addHyphenParts(String word, WordQueue queue) {
        if (word.indexOf('-') == -1) {
            return;
        }
        for (String hyphenPart : word.split("\\-")) {
            queue.add(hyphenPart);
        }
    }

    public interface TextCallback {

        void onText(String str);
    }

    /**
     * Mutable request passed to the view. Setters return this for chaining, except setQueue, which
     * the view calls to swap in a newly picked queue.
     */
    public static class SearchRequest {

        private boolean expand;
        private String keyword;
        private WordHint hint;
        private WordQueue queue;
        private String text;

        private SearchRequest(WordQueue queue) {
            this.queue = queue;
        }

        public static SearchRequest fromQueue(WordQueue queue) {
            return new SearchRequest(queue);
        }

        /**
         * The whole phrase is always the first entry. Only when splitting on single whitespace
         * characters yields more than one piece are the distinct pieces added, in HashSet order
         * rather than phrase order, each followed by its hyphen parts. Example: "a b a" gives "a b
         * a", then "a" and "b" once each. For a single word, even its hyphen parts are not added.
         */
        public static SearchRequest fromPhrase(String phrase) {
            WordQueue queue = new WordQueue(phrase);
            String[] words = phrase.split("\\s");
            if (words.length > 1) {
                Set<String> wordSet = new HashSet<>();
                for (int i = 0; i < words.length; i++) {
                    wordSet.add(words[i]);
                }
                for (String word : wordSet) {
                    queue.add(word);
                    addHyphenParts(word, queue);
                }
            }
            return new SearchRequest(queue);
        }

        public static SearchRequest fromWord(String word) {
            WordQueue queue = new WordQueue(word);
            addHyphenParts(word, queue);
            return new SearchRequest(queue);
        }

        public SearchRequest setExpand(boolean expand) {
            this.expand = expand;
            return this;
        }

        public String getText() {
            return this.text;
        }

        @Nullable
        public WordHint getHint() {
            return this.hint;
        }

        public WordQueue getQueue() {
            return this.queue;
        }

        public SearchRequest setText(String text) {
            this.text = text;
            return this;
        }

        public SearchRequest setHint(WordHint hint) {
            this.hint = hint;
            return this;
        }

        public void setQueue(WordQueue queue) {
            this.queue = queue;
        }

        public SearchRequest setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }
    }

    /**
     * Ordered list of non-empty candidate words with an index for the current one. The index
     * starts at 0, and getCurrent needs at least one word.
     */
    public static class WordQueue {

        /**
         * The lazy group sits between greedy runs of leading and trailing single quotes. So
         * "''it's''" yields "it's": inner quotes stay and only the outer runs go, while "'''"
         * yields "".
         */
        private static final Pattern pattern = Pattern.compile("^'*(.*?)'*$");
        private int index;
        private final List<String> words;

        private static String stripQuotes(String x) {
            if (TextUtils.isEmpty(x)) {
                return x;
            }
            Matcher matcher = pattern.matcher(x);
            // If the pattern does not match, for example when a line break sits inside the text,
            // the input is returned unchanged.
            if (matcher.find()) {
                return matcher.group(1);
            }
            return x;
        }

        public WordQueue() {
            this.index = 0;
            this.words = new ArrayList<>();
        }

        public WordQueue(@NonNull String first) {
            this();
            add(first);
        }

        /**
         * Null, empty and quote-only words are skipped, so the queue never holds an empty string
         * and size counts only real entries.
         */
        public void add(String word) {
            String query = stripQuotes(word);
            if (!TextUtils.isEmpty(query)) {
                this.words.add(stripQuotes(query));
            }
        }

        public String get(int index) {
            return this.words.get(index);
        }

        public int getIndex() {
            return this.index;
        }

        public String getCurrent() {
            return this.words.get(this.index);
        }

        /**
         * There is no range check. Callers must keep index below size() before getCurrent is read.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public void setIndex(int index) {
            this.index = index;
        }

        public int size() {
            return this.words.size();
        }
    }

    /**
     * Pairs an int type with a word. The view rewrites the word to the queue's current entry when
     * a different word is selected.
     */
    public static class WordHint {

        private int type;
        private String word;

        public WordHint(int type, String word) {
            this.type = type;
            this.word = word;
        }

        public int getType() {
            return this.type;
        }

        public String getWord() {
            return this.word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
