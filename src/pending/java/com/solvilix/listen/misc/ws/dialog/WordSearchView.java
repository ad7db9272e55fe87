/*
 * Shows word lookups in a dialog built on BaseRxDialog, which has a collapsed and an expanded
 * window state. onBind stores the request and, depending on the WindowAttribute, runs collapseTo,
 * which loads the vocabulary and its notebook state, or expandTo, which also loads example
 * sentences. Both move the indicator from loading to content or failure and store the outcome in
 * result and word, so repeated lookups of the same content can skip the vocabulary request. The
 * child panels report user actions back through the listener interfaces this class implements. New
 * searches go through showQueue or onWordSelected, which render again. Audio playback, notebook
 * additions and issue reports all work on the stored word.
 */
package com.solvilix.listen.misc.ws.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookRepository;
import com.solvilix.api.vocabularybook.model.Exist;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.misc.issue.WordIssueActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.KtListenApiService;
import com.solvilix.listen.learning.extensive.settings.activity.LearningSettingsActivity;
import com.solvilix.listen.misc.ws.model.VocabWrapper;
import com.solvilix.listen.vocabularybook.VocabListActivity;

import app.ui.widget.FrameAnimator;
import audio.AudioPlayer;
import collins.CollinsFeature;
import app.media.Md5Util;
import functions.ErrorMapper;
import functions.TopicZipper;
import logging.Logger;
import app.vocabulary.mapper.ExampleSentenceMapper;
import app.vocabulary.mapper.VocabularyMapper;
import app.media2.MediaSource;
import routing.Router;
import rx.Observable;
import rx.schedulers.Schedulers;
import searchconfig.SearchOptions;
import listen.sentence.ExampleSentenceText;
import threading.UiSchedulers;
import tracking.EventTracker;
import tracking.TrackEvent;
import app.ui.util.VisibilityToggler;
import app.network.ExampleSentenceService;
import app.network.VocabularyService;
import app.wordpanel.DragHandleView;
import app.wordpanel.EmptyPanelSearchView;
import app.wordpanel.ExamplePanel;
import app.wordpanel.SearchPanel;
import app.wordpanel.WordAddPanel;
import app.wordpanel.WordGroupPanel;
import app.wordpanel.WordIssueBar;
import app.wordpanel.WordPanelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class WordSearchView extends BaseRxDialog<WordSearchDialog.SearchRequest>
        implements WordPanelView.WordPanelListener, WordAddPanel.WordAddListener,
        WordIssueBar.WordIssueListener, EmptyPanelSearchView.SearchListener,
        SearchPanel.SearchPanelListener, WordGroupPanel.GroupSelectListener {

    private WordSearchDialog.TextCallback textCallback;
    private IndicateFrameLayout indicator;
    private NestedScrollView scrollView;
    private View panelContainer;
    private DragHandleView dragHandle;
    private WordPanelView panelView;
    /**
     * The vocabulary last shown. fetchVocabulary returns it without a request when asked for the
     * same content, and the audio, notebook and issue actions do nothing while it is null.
     */
    private VocabWrapper word;
    /**
     * The stored lookup for the current word. collapseTo clears it; expandTo reuses it through
     * fetchCachedResult when the content matches.
     */
    private WordResult result;
    private WordAddPanel addPanel;
    private View recordContainer;
    private WordGroupPanel wordsInGroup;
    private ExamplePanel examplePanel;
    private SearchPanel searchPanel;
    private View issueContainer;
    private WordIssueBar issueBar;
    private View emptyContainer;
    private EmptyPanelSearchView emptyPanel;
    private View searchContainer;
    private AudioPlayer audioPlayer;
    /**
     * The request last bound. onWordSelected changes its queue and hint, then renders it again.
     */
    private com.solvilix.listen.misc.ws.dialog.WordSearchDialog.SearchRequest request;
    private final SearchOptions options;
    private VisibilityToggler visibility;
    private FrameAnimator animator;
    /**
     * Integer.MIN_VALUE means no color was chosen. Any other value is applied as the indicator
     * foreground when the content view is built.
     */
    private int indicatorColor = Integer.MIN_VALUE;
    /**
     * The window state from the last onBind. The drag handle's toggle reads it to move COLLAPSE to
     * EXPAND and EXPAND to DISMISS.
     */
    private WindowAttribute attribute;

    /**
     * Holds the vocabulary, its notebook flag and its examples. The copy constructor copies
     * references, and fetchWordResult sets examples on the copy rather than on the stored
     * instance.
     */
    private static class WordResult {

        public boolean exists = false;
        public VocabWrapper word;
        public List<ExampleSentenceText> examples;

        public WordResult() {
        }

        public WordResult(WordResult other) {
            this.word = other.word;
            this.exists = other.exists;
            this.examples = other.examples;
        }
    }

    public WordSearchView(Activity activity, SearchOptions options) {
        super(activity);
        this.options = options;
    }

    private static void logDebug(String msg) {
        Logger.d("NewsWordSearchDialog", msg);
    }

    private static Vocabulary toVocabulary(V3VocabularyApi.VocData data) {
        logDebug("VocabularyTransfer.toVocabulary");
        return VocabularyMapper.toVocabulary(data);
    }

    /**
     * Asks the vocabulary book about a one-item list and emits its first Exist. It emits null when
     * the response, or its list, is null or empty, and callers treat null as not in the notebook.
     */
    private Observable<Exist> fetchExist(String word) {
        List<String> texts = new ArrayList<>();
        texts.add(word);
        return VocabularyBookRepository.getInstance(getContext())
                .fetchExists(texts)
                .u(new ErrorMapper<ExistListRes, Observable<Exist>>() {
                    @Override
                    public Observable<Exist> call(ExistListRes vocabList) {
                        if (vocabList == null) {
                            return Observable.just(null);
                        }
                        List<Exist> exists = vocabList.objects;
                        if (exists == null || exists.isEmpty()) {
                            return Observable.just(null);
                        }
                        return Observable.just(exists.get(0));
                    }
                });
    }

    @NonNull
    private Observable<List<ExampleSentenceText>> fetchExamples(String word) {
        return ExampleSentenceService.getInstance(getContext())
                .fetchExampleSentences(word)
                .map(new ErrorMapper<List<V3ExampleSentenceApi.ExampleData>, List<ExampleSentenceText>>() {
                    @Override
                    public List<ExampleSentenceText> call(List<V3ExampleSentenceApi.ExampleData> exampleList) {
                        List<ExampleSentence> sentences = new ArrayList<>();
                        for (V3ExampleSentenceApi.ExampleData exampleData : exampleList) {
                            ExampleSentence exampleSentence = ExampleSentenceMapper.toExampleSentence(exampleData);
                            if (exampleSentence != null) {
                                sentences.add(exampleSentence);
                            }
                        }
                        List<ExampleSentenceText> examples = new ArrayList<>();
                        for (ExampleSentence example : sentences) {
                            examples.add(new ExampleSentenceText(WordSearchView.this.getContext(), example));
                        }
                        return examples;
                    }
                });
    }

    private Observable<VocabWrapper> fetchVocabulary(String word) {
        // Matching is by content, not id. A stored word with the same content is emitted at once;
        // otherwise the fetched data is mapped to a Vocabulary and combined with its notebook
        // state in fetchWordWithExist.
        if (this.word != null && TextUtils.equals(word, this.word.getContent())) {
            return Observable.just(this.word);
        }
        logDebug("fetchVocabulary");
        return VocabularyService.getInstance(getContext())
                .fetchVocabulary(word)
                .map(data -> WordSearchView.toVocabulary(data))
                .u(this::fetchWordWithExist);
    }

    private VocabWrapper buildVocabWrapper(Vocabulary vocabulary, Exist exist) {
        logDebug("Observable.zip(Observable.just(vocabulary), fetchExist(vocabulary.getId())");
        // A null Exist counts as not added.
        return new VocabWrapper(getContext(), vocabulary, (exist != null && exist.exists));
    }

    /**
     * zip pairs the vocabulary with the Exist looked up by its id, so nothing is emitted until
     * both sources have emitted.
     */
    private Observable fetchWordWithExist(Vocabulary vocabulary) {
        return Observable.zip(Observable.just(vocabulary),
                fetchExist(vocabulary.getId()),
                (vocabulary1, exist) -> buildVocabWrapper(vocabulary1, exist));
    }

    /**
     * Builds on fetchCachedResult, then fetches examples by the word's id string and zips them
     * into a copy. Examples are therefore requested on every expand, even when the vocabulary
     * itself came from the stored result.
     */
    private Observable<WordResult> fetchWordResult(String word) {
        return fetchCachedResult(word).u(new ErrorMapper<WordResult, Observable<WordResult>>() {
            @Override
            public Observable<WordResult> call(WordResult cached) {
                return Observable.zip(Observable.just(cached),
                        fetchExamples(cached.word.getIdStr()),
                        new TopicZipper<WordResult, List<ExampleSentenceText>, WordResult>() {
                            @Override
                            public WordResult zip(WordResult result, List<ExampleSentenceText> examples) {
                                WordResult copy = new WordResult(result);
                                copy.examples = examples;
                                return copy;
                            }
                        });
            }
        });
    }

    private Observable<WordResult> fetchCachedResult(String word) {
        // The stored result is returned only when it has a word whose content equals the requested
        // one. A null result, a null word or a different content all fall through to a fresh
        // lookup.
        if (!(this.result == null || this.result.word == null || !TextUtils.equals(this.result.word.getContent(), word))) {
            return Observable.just(this.result);
        }
        return fetchVocabulary(word)
                .u(new ErrorMapper<VocabWrapper, Observable<WordResult>>() {
                    @Override
                    public Observable<WordResult> call(VocabWrapper word) {
                        // result.exists comes from this lookup by the vocabulary's id string, not
                        // from the flag already held in the VocabWrapper.
                        return Observable.zip(Observable.just(word),
                                fetchExist(word.getIdStr()),
                                new TopicZipper<VocabWrapper, Exist, WordResult>() {
                                    @Override
                                    public WordResult zip(VocabWrapper word, Exist exist) {
                                        WordResult result = new WordResult();
                                        result.word = word;
                                        result.exists = exist != null && exist.exists;
                                        return result;
                                    }
                                });
                    }
                });
    }

    /**
     * Requires result and result.word to be set. It returns the fixed id when the feature from
     * Router is enabled and hasCollinsDefn is true. Otherwise it returns the dictionary of the
     * first definition whose first content item is in the CN language, and an empty string if
     * there is none. Example: definitions [EN content, CN content] return the second one's
     * dictionary.
     */
    private String getDictionaryId() {
        if (Router.getInstance().getService(CollinsFeature.class).isEnabled(getContext()) && this.result.word.getDefinitions() != null && this.result.word.hasCollinsDefn()) {
            return "ncyli";
        }
        if (this.result.word.getDefinitions() != null) {
            for (Interpretation defn : this.result.word.getDefinitions()) {
                if (defn.getContentList() != null && defn.getContentList().size() > 0 && Interpretation.Content.Language.CN.equals(defn.getContentList().get(0).getLanguage())) {
                    return defn.getDictionary();
                }
            }
        }
        return "";
    }

    /**
     * Does nothing without a current word. The vocabulary id is read before the call, and that id,
     * not the word text, is what the text callback receives on success. A failure only shows a
     * toast.
     */
    private void addToNotebook() {
        if (this.word != null) {
            String vocabId = this.word.getIdStr();
            this.addSubscription(KtListenApiService
                    .getInstance()
                    .createNotebookVocab(request, vocabId)
                    .b0(Schedulers.c())
                    .I(UiSchedulers.mainThread())
                    .Z(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            addPanel.refreshState();
                            // word is checked again because collapseTo can clear it while the
                            // request is still running.
                            if (word != null) {
                                word.setExist(true);
                                trackAddWord(word.getContent());
                            }
                            if (textCallback != null) {
                                textCallback.onText(vocabId);
                            }
                        }

                        @Override
                        public void onFailure(RespException e) {
                            showFetchError(e);
                        }
                    }));
        }
    }

    /**
     * A 404 means the word was not found: loading ends and the empty panel shows the queue's
     * current word. Any other error shows the failure state and sets up a retry that renders the
     * same queue again through showQueue.
     */
    private void handleFetchError(RespException e, WordSearchDialog.WordQueue queue) {
        if ((e instanceof HttpRespException) && ((HttpRespException) e).getHttpCode() == 404) {
            finishLoading();
            visibility.show(emptyContainer);
            emptyPanel.showNotFound(queue.getCurrent());
            return;
        }
        indicator.setOnHandleFailureListener(() -> retryQueue(queue));
        showFailure();
    }

    /**
     * Chooses the toast text: the server-failure string for a 404, the connection string for
     * network errors, and otherwise the exception message, with a fixed fallback when that message
     * is null or empty.
     */
    private void showFetchError(RespException e) {
        String msg;
        Context context = getContext();
        if ((e instanceof HttpRespException) && ((HttpRespException) e).getHttpCode() == 404) {
            msg = context.getResources().getString(R.string.common_text_msg_server_failure);
        } else if (e instanceof NetworkRespException) {
            msg = context.getResources().getString(R.string.common_text_msg_connect_exception);
        } else {
            msg = e.getMessage();
        }
        Toast
                .makeText(context, TextUtils.isEmpty(msg) ? "未知错误" : msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * These three helpers tolerate a null indicator, which is only assigned once
     * onCreateContentView has run.
     */
    private void showFailure() {
        if (this.indicator != null) {
            this.indicator.showFailure();
        }
    }

    private void startLoading() {
        if (this.indicator != null) {
            this.indicator.showLoading();
        }
    }

    private void finishLoading() {
        if (this.indicator != null) {
            this.indicator.showContent();
        }
    }

    private void trackExpand() {
        EventTracker.getInstance().newEvent("Listen_SearchWord_Expand").send();
    }

    private void trackSearch(String word) {
        TrackEvent event = EventTracker.getInstance().newEvent("Listen_SearchWord");
        event.put("wordcontent", word);
        event.send();
    }

    private void trackAddWord(String word) {
        EventTracker.getInstance().newEvent("Listen_Lesson_Wordbookadd").put("wordcontent", word).send();
    }

    /**
     * The audio animation is stopped and detached, and the player released, before
     * super.onDismiss. The panel resets and hiding are posted to run 200 ms later through the
     * indicator rather than immediately.
     */
    @Override
    protected void onDismiss() {
        this.animator.stop();
        this.animator.attach(null);
        this.audioPlayer.release();
        this.indicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                WordSearchView.this.searchPanel.reset();
                WordSearchView.this.emptyPanel.reset();
                WordSearchView.this.searchContainer.setVisibility(View.GONE);
                WordSearchView.this.issueContainer.setVisibility(View.GONE);
                WordSearchView.this.visibility.hideAll();
            }
        }, 200L);
        super.onDismiss();
    }

    @Override
    protected View onCreateActionBar(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_ws_listen_actionbar, parent, false);
        this.dragHandle = new DragHandleView(view);
        // The toggle ignores any attribute other than COLLAPSE and EXPAND.
        this.dragHandle.setOnToggleListener(() -> {
            if (attribute == WindowAttribute.COLLAPSE) {
                changeWindowAttribute(WindowAttribute.EXPAND);
            } else if (attribute == WindowAttribute.EXPAND) {
                changeWindowAttribute(WindowAttribute.DISMISS);
            }
        });
        return view;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
        // Each panel is bound to its container and given this class as its listener. The
        // VisibilityToggler manages only the panel, record, examples and empty containers. The
        // issue and search containers are hidden separately, both here and in onDismiss.
        View view = inflater.inflate(R.layout.layout_ws_listen_word_searching, parent, false);
        this.indicator = view.findViewById(R.id.indicator);
        this.scrollView = view.findViewById(R.id.scroll_layout);
        this.panelContainer = view.findViewById(R.id.container_word_panel);
        this.panelView = new WordPanelView(this.panelContainer);
        this.panelView.setListener(this);
        this.recordContainer = view.findViewById(R.id.container_word_record);
        this.addPanel = new WordAddPanel(this.recordContainer);
        this.addPanel.setListener(this);
        ViewGroup groupContainer = view.findViewById(R.id.container_word_group);
        this.wordsInGroup = new WordGroupPanel(groupContainer, this);
        View examplesContainer = view.findViewById(R.id.container_example_panel);
        this.examplePanel = new ExamplePanel(examplesContainer);
        this.issueContainer = view.findViewById(R.id.container_issue);
        this.issueBar = new WordIssueBar(this.issueContainer);
        this.issueBar.setListener(this);
        this.emptyContainer = view.findViewById(R.id.container_error);
        this.emptyPanel = new EmptyPanelSearchView(this.emptyContainer, this.options);
        this.emptyPanel.setListener(this);
        this.searchContainer = view.findViewById(R.id.container_search);
        this.searchPanel = new SearchPanel(this.searchContainer);
        this.searchPanel.setListener(this);
        Context context = getContext();
        this.animator = new FrameAnimator(context, R.drawable.icon_ws_audio, R.drawable.icon_ws_audio_03);
        this.audioPlayer = new AudioPlayer(context);
        // The animator runs only between onStart and the next error, finish or pause, all of which
        // stop it. Seek events are ignored.
        this.audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onError() {
                animator.stop();
            }

            @Override
            public void onFinish() {
                animator.stop();
            }

            @Override
            public void onPause() {
                animator.stop();
            }

            @Override
            public void onStart() {
                animator.start();
            }

            @Override
            public void onSeek(long progress, long duration) {
            }
        });
        this.visibility = new VisibilityToggler(new View[]{this.panelContainer, this.recordContainer, examplesContainer, this.emptyContainer});
        this.issueContainer.setVisibility(View.GONE);
        this.searchContainer.setVisibility(View.GONE);
        this.visibility.hideAll();
        if (this.indicatorColor != Integer.MIN_VALUE) {
            this.indicator.setIndicateForeground(new ColorDrawable(this.indicatorColor));
        }
        return view;
    }

    @Override
    protected void onBind(@NonNull WindowAttribute attribute, @NonNull WordSearchDialog.SearchRequest request) {
        // request and attribute are stored before dispatch because the drag toggle, onWordSelected
        // and addToNotebook read them later. Any other attribute only records state and tracks the
        // search.
        this.request = request;
        this.attribute = attribute;
        if (attribute == WindowAttribute.COLLAPSE) {
            collapseTo(request.getQueue());
        } else if (attribute == WindowAttribute.EXPAND) {
            expandTo(request.getQueue());
            trackExpand();
        }
        // Every bind tracks the queue's current word, so the queue must not be empty.
        trackSearch(request.getQueue().getCurrent());
    }

    private void expandTo(WordSearchDialog.WordQueue queue) {
        unsubscribeAll();
        this.dragHandle.hideLogo(null);
        this.dragHandle.setRotated(true);
        this.wordsInGroup.hide();
        boolean showLoading = true;
        String word = queue.getCurrent();
        // When the stored result already holds this content, fetchCachedResult reuses it and only
        // the examples are fetched.
        if ((this.result != null && this.result.word != null) && TextUtils.equals(word, this.result.word.getContent())) {
            showLoading = false;
        }
        if (showLoading) {
            startLoading();
        }
        if (this.animator != null) {
            this.animator.stop();
        }
        startLoading();
        // The search box appears only in the expanded state and only when the options enable it.
        // collapseTo always hides it.
        this.searchContainer.setVisibility(this.options.searchEnabled ? View.VISIBLE : View.GONE);
        this.addSubscription(fetchWordResult(word)
                .b0(Schedulers.c())
                .I(UiSchedulers.mainThread())
                .Z(new SBRespHandler<WordResult>() {
                    @Override
                    public void onSuccess(WordResult result) {
                        // Shows every toggled container except the empty one, binds the word in
                        // expanded form and clears the search input. Both result and word take the
                        // new values before loading ends.
                        WordSearchView.this.result = result;
                        WordSearchView.this.issueBar.updateState(true, true);
                        WordSearchView.this.visibility.showExcept(WordSearchView.this.emptyContainer);
                        WordSearchView.this.panelView.bindWord(result.word, true);
                        WordSearchView.this.panelView.showMoreIndicator(result.word);
                        WordSearchView.this.addPanel.bindWord(result.word);
                        WordSearchView.this.examplePanel.showExamples(result.examples);
                        WordSearchView.this.searchPanel.clearInput();
                        WordSearchView.this.word = result.word;
                        WordSearchView.this.finishLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        WordSearchView.this.handleFetchError(e, queue);
                    }
                }));
    }

    private void collapseTo(WordSearchDialog.WordQueue queue) {
        unsubscribeAll();
        // Clearing result and word first means fetchCachedResult and fetchVocabulary cannot reuse
        // anything, so every collapse asks the server again.
        this.result = null;
        this.word = null;
        this.searchContainer.setVisibility(View.GONE);
        this.dragHandle.setRotated(false);
        startLoading();
        this.addSubscription(fetchCachedResult(queue.getCurrent())
                .b0(Schedulers.c())
                .I(UiSchedulers.mainThread())
                .Z(new SBRespHandler<WordResult>() {
                    @Override
                    public void onSuccess(WordResult result) {
                        WordSearchView.this.result = result;
                        // Collapsed mode fetches no examples. Only the panel and record containers
                        // are shown, and the group panel lists the queue's words so one can be
                        // picked.
                        WordSearchView.this.wordsInGroup.showGroups(queue);
                        WordSearchView.this.issueBar.updateState(false, true);
                        WordSearchView.this.visibility.show(WordSearchView.this.panelContainer, WordSearchView.this.recordContainer);
                        WordSearchView.this.word = result.word;
                        WordSearchView.this.panelView.bindWord(result.word, false);
                        WordSearchView.this.addPanel.bindWord(result.word);
                        WordSearchView.this.finishLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        WordSearchView.this.handleFetchError(e, queue);
                    }
                }));
    }

    private void retryQueue(WordSearchDialog.WordQueue queue) {
        // The retry renders a fresh request built from the queue alone, so the original request's
        // text, hint and keyword are not carried over.
        showQueue(queue);
    }

    /**
     * Takes effect only after the content view exists; earlier calls are dropped.
     */
    public void setBottomPadding(int bottomPadding) {
        if (this.indicator != null) {
            this.indicator.setPadding(0, 0, 0, bottomPadding);
        }
    }

    public void setTextCallback(WordSearchDialog.TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public void onOpenLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new WebIntentBuilder(getContext())
                    .setWebViewListener(DefaultWebViewListener.class)
                    .setUrl(url)
                    .build();
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onSearchWord(String heteronym) {
        // A heteronym starts a new one-word queue and, like a retry, drops the current request's
        // other fields.
        showQueue(new WordSearchDialog.WordQueue(heteronym));
    }

    @Override
    public void onReportIssue() {
        // Sends the vocabulary id, content and dictionary id. getDictionaryId reads result.word,
        // so this relies on result being set together with word, which both success handlers do.
        if (this.word != null) {
            WordIssueActivity.WordIssueOrder order = new WordIssueActivity.WordIssueOrder();
            order.id = this.word.mVocabulary.getId();
            order.word = this.word.mVocabulary.getContent();
            order.dictId = getDictionaryId();
            getContext().startActivity(WordIssueActivity.createIntent(getContext(), order));
        }
    }

    @Override
    public void onOpenWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new WebIntentBuilder(getContext())
                    .setWebViewListener(DefaultWebViewListener.class)
                    .setUrl(url)
                    .build();
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onWordPanelClick() {
    }

    @Override
    public void onExpandStateChanged(boolean expanded) {
        this.issueBar.updateState(true, expanded);
    }

    @Override
    public void onPlayAudio(ImageView view, int filter) {
        if (this.word != null && this.animator != null && this.audioPlayer != null) {
            // A filter of Integer.MIN_VALUE leaves the animator's color filter unchanged.
            if (filter != Integer.MIN_VALUE) {
                this.animator.setColorFilter(filter);
            }
            Context context = getContext();
            AudioType audioType = BdcSettingUtils.getAudioType(context);
            List<String> urls = this.word.getAudioUrls();
            // Nothing plays and the animator stays detached when the word has no audio URLs. The
            // file name combines the word's audio name with the audio type setting. The file goes
            // under storage path 1, with a cache under path 8 keyed by the MD5 of that name.
            if (urls != null) {
                this.animator.attach(view);
                String zipName = AudioFileUtils.getAudioFileName(this.word.getAudioName(), audioType);
                String savePath = StorageUtils.getPath(context, 1);
                MediaSource mediaSource = new MediaSource.Builder()
                        .setUrls(urls)
                        .setFile(new File(savePath, zipName))
                        .setCache(StorageUtils.getPath(context, 8), Md5Util.md5(zipName))
                        .build();
                this.audioPlayer.play(mediaSource);
            }
        }
    }

    @Override
    public void onWordSelected(WordSearchDialog.WordQueue queue) {
        // The current request is kept and only its queue is swapped. The hint's word follows the
        // new current entry, and the request is rendered in the current window attribute.
        this.request.setQueue(queue);
        WordSearchDialog.WordHint hint = this.request.getHint();
        if (hint != null) {
            hint.setWord(queue.getCurrent());
        }
        render(this.request, getWindowAttribute());
    }

    @Override
    public void onOpenSettings() {
        Context context = getContext();
        context.startActivity(LearningSettingsActivity.newIntent(context));
    }

    @Override
    public void onOpenVocabList() {
        getContext().startActivity(VocabListActivity.createIntent(getContext()));
    }

    /**
     * The add panel and the add-to-wordbook action both go through addToNotebook.
     */
    @Override
    public void onAddWord() {
        addToNotebook();
    }

    @Override
    public void onAddToWordbook() {
        addToNotebook();
    }

    private void showQueue(WordSearchDialog.WordQueue queue) {
        // Returns to the top before rendering so the new word is not shown part-way down. The
        // request is built from the queue alone.
        if (this.scrollView.getScrollY() > 0) {
            this.scrollView.scrollTo(0, 0);
        }
        render(WordSearchDialog.SearchRequest.fromQueue(queue), getWindowAttribute());
    }
}
