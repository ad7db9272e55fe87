/*
 * Runs a word lookup panel: it searches a word, shows its content, lets the user add or forget the
 * word, lists its examples and can open a companion app. The inflation method binds the views and
 * wires the presenter, then rebuilds the last result and examples from the JSON strings written by
 * e(outState). openPanel, hidePanel and searchWord set panelState and apply it, then start a
 * search, a status refresh or both. Each network call runs through an Rx chain tied to the
 * fragment's DESTROY event and hands its result to a separate subscriber class that receives this
 * fragment. searchResult is the shared state: search() clears it, and showSearchResult, the add or
 * forget choice and the status refresh all read it.
 */
package com.solvilix.biz.wordsearching;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BaseFragment;
import com.solvilix.biz.common.api.client.MarketApi;
import com.solvilix.biz.common.api.client.SenseApi;
import com.solvilix.biz.common.api.client.VocabularyApi;
import com.solvilix.biz.common.api.client.WordApi;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.model.Collins;
import com.solvilix.biz.common.model.Example;
import com.solvilix.biz.common.model.Search;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.biz.misc.widget.ExampleViewHolder;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordSearchingPanelFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These two values are only compared with each other in applyPanelState; any other value of
     * panelState, such as the default 0, leaves the views unchanged.
     */
    private static final int PANEL_STATE_OPEN = 33;
    private static final int PANEL_STATE_GONE = 34;
    int panelState;

    PanelStateListener panelListener;

    Search searchResult;

    /**
     * Set when a status refresh is requested while no search result exists yet.
     */
    boolean pendingRefresh = false;

    List<Example> examples = new ArrayList<>();

    private LinearLayout operateWordContainer;
    private LinearLayout exampleContainer;
    private LinearLayout exampleListContainer;
    private LinearLayout searchContainer;
    WordContentPresenter wordContentPresenter;

    View addButton;
    View forgetButton;
    RelativeLayout wordAddedContainer;

    private List<Collins.Definition> definitions = new ArrayList<>();
    private TextView notFoundView;

    private ImageView dragHandle;
    private View searchButton;
    private View exampleEmptyView;
    private IndicatorWrapper indicatorWrapper;
    private Subscription statusSubscription;
    private Subscription searchSubscription;
    private EditText searchContent;
    private View rootView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.biz_fragment_word_searching, container, false);
        bindViews();
        setClickListeners();
        // Hides the not-found view, the examples, the operate buttons and the word content before
        // the restore branch, so a restored result and its examples stay shown.
        resetViews();

        if (savedInstanceState != null) {
            // The "search" and "examples" keys must match the ones written in e(outState); a
            // missing or blank string skips that part of the restore.
            String searchResultStr = savedInstanceState.getString("search");
            if (StringUtils.isNotBlank(searchResultStr)) {
                searchResult = Model.fromJson(searchResultStr, Search.class);
                showSearchResult();
            }

            String exampleListStr = savedInstanceState.getString("examples");
            if (StringUtils.isNotBlank(exampleListStr)) {
                // Only runs after showSearchResult has bound the restored result, so the presenter
                // has a word whose senses it can expand.
                if (searchResult != null && searchResult.numSense > 1) {
                    wordContentPresenter.showAllSenses();
                }
                examples = Model.fromJsonToList(exampleListStr, Example.class);
                showExamples(examples);
            }
        }
        return rootView;
    }

    private void bindViews() {
        indicatorWrapper = (IndicatorWrapper) rootView.findViewById(R.id.indicator_wrapper);
        searchContent = (EditText) rootView.findViewById(R.id.search_content);
        operateWordContainer = (LinearLayout) rootView.findViewById(R.id.operate_word_container);
        wordAddedContainer = (RelativeLayout) rootView.findViewById(R.id.word_added_container);
        exampleContainer = (LinearLayout) rootView.findViewById(R.id.example_container);
        exampleListContainer = (LinearLayout) rootView.findViewById(R.id.example_list_container);
        searchContainer = (LinearLayout) rootView.findViewById(R.id.search_container);
        dragHandle = (ImageView) rootView.findViewById(R.id.drag);
        notFoundView = (TextView) rootView.findViewById(R.id.not_found);
        addButton = rootView.findViewById(R.id.btn_add);
        forgetButton = rootView.findViewById(R.id.btn_forget);
        searchButton = rootView.findViewById(R.id.btn_search);
        exampleEmptyView = rootView.findViewById(R.id.example_empty);

        // The presenter owns the word content container; resetViews, showSearchResult and
        // applyPanelState all work through it, so it must exist before any of them runs.
        wordContentPresenter = new WordContentPresenter(m(), rootView.findViewById(R.id.word_content_container));
        wordContentPresenter.init();
        wordContentPresenter.setListener(new WordContentListener(this));
    }

    private void setClickListeners() {
        addButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        wordAddedContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            addWord();
        } else if (id == R.id.btn_search) {
            // Blank input is ignored and the keyboard stays open; otherwise the text is trimmed,
            // so "  cat " searches "cat".
            String sw = searchContent.getText().toString();
            if (StringUtils.isNotBlank(sw)) {
                searchWord(StringUtils.trim(sw));
                KeyboardUtils.hideKeyboard(m(), v);
            }
        } else if (id == R.id.btn_forget) {
            // A learningId of -1 is the value for which showSearchResult shows the add button
            // rather than forget, so no forget request is sent for it.
            if (this.searchResult != null
                    && this.searchResult.learningId != -1) {
                forgetWord(this.searchResult.learningId);
            }
        } else if (id == R.id.word_added_container) {
            openWordsApp();
        }
    }

    @Override
    public void e(Bundle outState) {
        if (searchResult != null) {
            outState.putString("search", Model.toJson(searchResult));
        }
        // An empty example list is not saved, so after a restore the example container stays
        // hidden.
        if (!examples.isEmpty()) {
            outState.putString("examples", Model.toJson(examples));
        }
        super.e(outState);
    }

    private void applyPanelState() {
        switch (this.panelState) {
            case PANEL_STATE_GONE:
                // Both states show the drag handle and the search bar; they differ only in the
                // handle icon and whether the word content is expanded.
                dragHandle.setVisibility(View.VISIBLE);
                dragHandle.setImageResource(R.drawable.biz_ic_pull_down);
                searchContainer.setVisibility(View.VISIBLE);
                wordContentPresenter.setExpanded(false);
                break;
            case PANEL_STATE_OPEN:
                dragHandle.setVisibility(View.VISIBLE);
                dragHandle.setImageResource(R.drawable.biz_ic_pull);
                searchContainer.setVisibility(View.VISIBLE);
                wordContentPresenter.setExpanded(true);
                break;
        }
    }

    public void openPanel(String word, PanelStateListener listener) {
        panelListener = listener;
        this.panelState = WordSearchingPanelFragment.PANEL_STATE_OPEN;
        applyPanelState();
        // The word is trimmed only for the search; the edit box gets the raw text, and the
        // selection at its length puts the cursor at the end. A null word searches "" and the
        // selection is 0.
        search(StringUtils.trimToEmpty(word));
        this.searchContent.setText(word);
        this.searchContent.setSelection(StringUtils.length(word));
    }

    public void hidePanel() {
        this.panelState = WordSearchingPanelFragment.PANEL_STATE_GONE;
        applyPanelState();
        // The current result is kept, so its status is refreshed right away when one exists.
        exampleContainer.setVisibility(View.GONE);
        refreshOrDefer();
    }

    public void searchWord(String searchWord) {
        this.panelState = WordSearchingPanelFragment.PANEL_STATE_GONE;
        applyPanelState();
        searchWord = StringUtils.trimToEmpty(searchWord);
        // search() sets searchResult to null before its request starts, so the refreshOrDefer call
        // below sets pendingRefresh rather than refreshing. It only refreshes when search()
        // returned early because c() was false, leaving the old result in place.
        search(searchWord);
        refreshOrDefer();
    }

    private void refreshOrDefer() {
        if (searchResult != null) {
            refreshWordStatus();
        } else {
            pendingRefresh = true;
        }
    }

    private void resetViews() {
        notFoundView.setVisibility(View.GONE);
        exampleContainer.setVisibility(View.GONE);
        exampleEmptyView.setVisibility(View.GONE);
        operateWordContainer.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        forgetButton.setVisibility(View.GONE);
        wordAddedContainer.setVisibility(View.GONE);
        wordContentPresenter.reset();
    }

    private void showNotFound(String message) {
        resetViews();
        notFoundView.setText(message);
        notFoundView.setVisibility(View.VISIBLE);
        if (panelListener != null) {
            panelListener.onPanelToggled(false);
        }
    }

    final void showSearchResult() {
        if (searchResult != null) {
            // resetViews also hides the example container, so examples must be shown again after
            // each new result.
            resetViews();
            wordContentPresenter.bind(searchResult);
            // A learningId other than -1 shows forget; -1 shows add. In both cases the operate row
            // becomes visible.
            if (searchResult != null && this.searchResult.learningId != -1) {
                forgetButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
            operateWordContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showExamples(List<Example> data) {
        // Old rows are removed first, so repeated calls do not stack examples. A null or empty
        // list shows the empty view instead, and the container is made visible either way.
        exampleListContainer.removeAllViews();
        if (data == null || data.isEmpty()) {
            exampleEmptyView.setVisibility(View.VISIBLE);
        } else {
            for (Example item : data) {
                ViewGroup container = (ViewGroup) m().getLayoutInflater().
                        inflate(R.layout.biz_layout_example, exampleListContainer, false);
                ExampleViewHolder exampleView =
                        new ExampleViewHolder(container);
                exampleView.bind(item, true, true, true);
                exampleListContainer.addView(container);
            }
        }
        exampleContainer.setVisibility(View.VISIBLE);
    }

    private void collectSense(int senseId) {
        // Collecting a sense needs a learning id, so a word that has not been added shows a toast
        // and sends no request.
        if (searchResult != null && searchResult.learningId != -1) {
            collectSenseById(searchResult.learningId, senseId);
        } else {
            showToast("你需要先把单词 添加 到学习计划中！");
        }
    }

    public void search(String sw) {
        if (!c()) {
            return;
        }
        // Clearing the result and the definitions here means that during loading nothing still
        // refers to the previous word.
        searchResult = null;
        definitions.clear();
        // Cancelling an unfinished search keeps a slower, older response from reaching
        // SearchSubscriber after a newer query.
        if (this.searchSubscription != null && !this.searchSubscription.isUnsubscribed()) {
            this.searchSubscription.unsubscribe();
        }
        showLoading();

        this.searchSubscription = WordApi.getInstance(m())
                .search(sw)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(a(FragmentEvent.DESTROY))
                .b(new SearchSubscriber(this));
    }

    public void refreshWordStatus() {
        if (!c()) {
            return;
        }
        if (searchResult != null) {
            // As with search, an unfinished status request is cancelled, so only the newest
            // result's status arrives.
            if (this.statusSubscription != null && !this.statusSubscription.isUnsubscribed()) {
                this.statusSubscription.unsubscribe();
            }
            this.statusSubscription = VocabularyApi.getInstance(m())
                    .fetch(searchResult.id)
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .a(a(FragmentEvent.DESTROY))
                    .b(new WordStatusSubscriber(this));
        }
    }

    public void addWord() {
        if (!c()) {
            return;
        }
        if (searchResult != null) {
            // The progress dialog is shown here, and nothing in this class hides it; the
            // subscriber gets the fragment to handle the response.
            showProgressDialog();
            WordApi.getInstance(m()).addWord(searchResult.id)
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .a(a(FragmentEvent.DESTROY))
                    .b(new AddWordSubscriber(this));
        }
    }

    public void forgetWord(long learningId) {
        if (!c()) {
            return;
        }
        if (learningId != -1) {
            showProgressDialog();
            WordApi.getInstance(m()).forgetWord(learningId)
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .a(a(FragmentEvent.DESTROY))
                    .b(new ForgetWordSubscriber(this));
        }
    }

    private void collectSenseById(long learningId, final int senseId) {
        showProgressDialog();
        SenseApi.getInstance(m()).collectSense(learningId, senseId)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(a(FragmentEvent.DESTROY))
                .b(new CollectSenseSubscriber(this, senseId));
    }

    /**
     * 打开单词应用
     */
    private void openWordsApp() {
        if (!c()) {
            return;
        }
        // When the companion package is installed its launcher intent is started; otherwise a
        // market details URI is tried. If starting that throws, openMarketPage fetches market info
        // and passes the package id to MarketSubscriber.
        Intent intent = m().getPackageManager().getLaunchIntentForPackage("com.solvilix.words");
        if (intent != null) {
            a(intent);
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=com.solvilix.words");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                a(intent);
            } catch (Exception e) {
                openMarketPage("com.solvilix.words");
            }
        }
    }

    private void openMarketPage(String appId) {
        if (!c() || StringUtils.isBlank(appId)) {
            return;
        }
        MarketApi.getInstance(m()).fetchMarketInfo()
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(a(FragmentEvent.DESTROY))
                .b(new MarketSubscriber(this, appId));
    }

    private void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(HttpUrlBuilder.getAbsoluteUrl(url)));
            a(i);
        } catch (Exception e) {
            // 无法打开链接时忽略
        }
    }

    public void showLoading() {
        // The wrapper is null until the views are bound, so calls made before inflation do
        // nothing.
        if (indicatorWrapper != null) {
            indicatorWrapper.show();
        }
    }

    public void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hide();
        }
    }

    /*
     *
     * call back interface
     *
     */
    public interface PanelStateListener {
        void onPanelToggled(boolean isPanelShowing);
    }
}
