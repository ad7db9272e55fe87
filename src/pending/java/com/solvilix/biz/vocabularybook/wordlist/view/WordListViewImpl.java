/*
 * Shows the vocabulary list in a LoadingRecyclerView whose header states the word count. The
 * constructor inflates that header and builds the adapter with two click handlers. One plays a
 * word's pronunciation in the accent chosen in the audio settings; the other opens the word's
 * source article by business id. The methods called by the presenter set the data, the load
 * listener and the count. removeWord drops one entry by id and lowers the count stored here.
 */
package com.solvilix.biz.vocabularybook.wordlist.view;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.AudioSettings;
import com.solvilix.biz.common.utils.AudioUtils;
import com.solvilix.biz.news.sdk.NewsNavigator;
import com.solvilix.biz.vocabularybook.wordlist.adapter.WordListAdapter;
import com.solvilix.biz.vocabularybook.wordlist.presenter.WordListPresenterView;

import java.util.List;

public class WordListViewImpl extends SBMvpView<WordListPresenterView> implements WordListView {

    private LoadingRecyclerView recyclerView;
    private WordListAdapter adapter;
    private View headerView;
    private TextView headerTitle;
    /**
     * Last count shown, kept so removeWord can decrement and redraw the header.
     */
    private int wordCount;

    public WordListViewImpl(Activity activity) {
        super(activity);

        // The header is inflated without a parent and attached later through addHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.biz_vocabulary_list_header_view, null);
        headerTitle = (TextView) headerView.findViewById(R.id.header);

        adapter = new WordListAdapter(getActivity());
        adapter.setItemActionListener(new WordListAdapter.ItemActionListener() {
            @Override
            public void onAudioClick(View v, VocabularyInfo vocabulary) {
                if (vocabulary == null) {
                    return;
                }
                Vocabulary item = vocabulary.vocabulary;
                if (item == null) {
                    return;
                }
                // The accent setting picks both the cache key and the URL list. UK uses
                // audioUkUrls, and any other type uses audioUsUrls.
                AudioType audioType = AudioSettings.getAudioType(getActivity());
                String audioKey = AudioUtils.getAudioKey(item.word, audioType);
                // A word without sound data is ignored silently.
                if (item.sound != null) {
                    if (audioType == AudioType.UK) {
                        AudioUtils.play(getActivity(), item.sound.audioUkUrls, audioKey, v);
                    } else {
                        AudioUtils.play(getActivity(), item.sound.audioUsUrls, audioKey, v);
                    }
                }
            }

            @Override
            public void onSourceClick(View v, Source item) {
                if (item == null) {
                    return;
                }
                Source.ObjectiveBean objective = item.objective;
                if (objective != null) {
                    NewsNavigator newsNavigator = ServiceManager.getInstance().getService(NewsNavigator.class);
                    // businessId 2 opens an article screen from an Intent, and businessId 1 opens
                    // a book article through the navigator. Other ids and a null objective do
                    // nothing.
                    if (item.businessId == 2) {
                        Intent intent = newsNavigator.createArticleIntent(getActivity(), objective.getArticleCode(),
                                objective.getParagraphCode());
                        getActivity().startActivity(intent);
                    } else if (item.businessId == 1) {
                        newsNavigator.startBookArticle(getActivity(), objective.getBookCode(), objective.getArticleCode(),
                                objective.getParagraphCode());
                    }
                }
            }
        });

        // Needs the activity's content view to be set already, or findViewById returns null.
        recyclerView = (LoadingRecyclerView) getActivity().findViewById(R.id.vocabulary_list);
        recyclerView.setAdapter(adapter);
        recyclerView.addHeaderView(headerView);
    }

    @Override
    public void finishLoading() {
        recyclerView.completeLoading();
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        recyclerView.setListener(listener);
    }

    @Override
    public void setWordList(List<VocabularyInfo> wordList) {
        adapter.setData(wordList);
    }

    /**
     * The span colors only the number. For example, 12 gives start 3 (after "单词 ") and end 5, so
     * only "12" is green.
     */
    @Override
    public void showWordCount(int wordCount) {
        this.wordCount = wordCount;
        String number = String.valueOf(wordCount);
        SpannableStringBuilder value = new SpannableStringBuilder();
        value.append("单词 ");
        int start = value.length();
        value.append(number);
        int end = value.length();
        value.append(" 个， 已为你添加到青木背词");
        value.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_2ba_green_186_green)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerTitle.setText(value);
    }

    @Override
    public void stopAudio() {
        AudioUtils.stop();
    }

    /**
     * vocabularyId must be non-null, since equals is called on it. Entries that are null or have
     * no vocabulary are skipped.
     */
    @Override
    public void removeWord(String vocabularyId) {
        if (adapter == null) {
            return;
        }
        List<VocabularyInfo> wordList = adapter.getData();
        if (wordList == null || wordList.isEmpty()) {
            return;
        }
        boolean remove = false;
        for (VocabularyInfo wordInfo : wordList) {
            if (wordInfo == null || wordInfo.vocabulary == null) {
                continue;
            }
            if (vocabularyId.equals(wordInfo.vocabulary.vocabularyId)) {
                // Only the first match is removed from the adapter's list. The loop breaks right
                // after, so the list is not iterated again after the change.
                remove = wordList.remove(wordInfo);
                break;
            }
        }
        // The adapter refresh and count decrement happen only when an entry was actually removed,
        // so an unknown id leaves the header unchanged.
        if (remove) {
            adapter.notifyDataSetChanged();
            wordCount--;
            showWordCount(wordCount);
        }
    }
}
