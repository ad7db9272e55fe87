/*
 * Shows the summary word list in a RecyclerView backed by a MultiTypeAdapter, with an optional
 * header row followed by one row per word. The items list is shared with the adapter, so a binder
 * callback's index is used directly to look up the row and its VocabularyWrapper after a bounds
 * and type check. Adding a word updates the button at once, asks the presenter, and the presenter
 * answers through updateLearningId or refreshItem. Playing a word copies its audio data into a
 * Search to pick URLs for the user's accent, and ListenAudioPlayer callbacks drive the icon
 * animation on the tapped button.
 */
package com.solvilix.biz.elevator.task.summary.view;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.sdk.VocabularyInfo;
import com.solvilix.biz.elevator.task.listen.audio.ListenAudioPlayer;
import com.solvilix.biz.elevator.task.summary.adapter.HeaderBinder;
import com.solvilix.biz.elevator.task.summary.adapter.HeaderItem;
import com.solvilix.biz.elevator.task.summary.adapter.SummaryItem;
import com.solvilix.biz.elevator.task.summary.adapter.VocabularyBinder;
import com.solvilix.biz.elevator.task.summary.adapter.VocabularyItem;
import com.solvilix.biz.elevator.task.summary.data.VocabularyWrapper;
import com.solvilix.biz.elevator.task.summary.decoration.DividerItemDecoration;
import com.solvilix.biz.elevator.task.summary.presenter.SummaryPresenter;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;
import com.solvilix.biz.misc.audio.IconAudioPlayer;
import com.solvilix.community.model.Pronunciations;
import com.solvilix.community.model.Search;
import com.solvilix.listen.vocabularybook.VocabDetailActivity;
import com.solvilix.tools.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SummaryViewImpl extends SBMvpView<SummaryPresenter> implements SummaryView {

    private View rootView;
    private String sourceTag;
    // 单词列表
    private RecyclerView vocabularyList;
    /**
     * The same list instance is handed to adapter.setItems, so adapter positions equal indices
     * here, and a header at index 0 moves every word down by one.
     */
    private List<SummaryItem> items;
    // 通用的适配器控制器
    private MultiTypeAdapter adapter;
    private VocabularyBinder vocabularyBinder;
    private HeaderBinder headerBinder;
    private IconAudioPlayer pronounceAudioPlayer;
    private ListenAudioPlayer audioPlayer;
    private File audioDir;
    /**
     * Passed into every VocabularyItem, including the one rebuilt in updateLearningId, so all rows
     * share the value from the last showVocabularies.
     */
    public boolean hasMore;

    public SummaryViewImpl(Activity activity) {
        super(activity);
        // The icon player animates an attached ImageView between the two given drawables while
        // pronunciation audio plays.
        this.pronounceAudioPlayer = new IconAudioPlayer(activity,
                R.drawable.biz_elevator_icon_summary_play_audio,
                R.drawable.biz_elevator_icon_summary_pronounce_play_01);
        this.rootView = LayoutInflater.from(activity).inflate(
                R.layout.biz_elevator_layout_summary_view, null);
        this.audioPlayer = new ListenAudioPlayer(activity);
        this.vocabularyList = rootView.findViewById(R.id.vocabulary_list);
        vocabularyList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        this.items = new ArrayList<>();
        this.adapter = new MultiTypeAdapter();
        // Each callback receives the row's adapter index, which matches items because both share
        // one list.
        vocabularyBinder = new VocabularyBinder(new VocabularyBinder.VocabularyBinderListener() {
            @Override
            public void onPlayClick(int index, ImageView audioPlayButton) {
                playAudio(index, audioPlayButton);
            }

            @Override
            public void onItemClick(int index) {
                openWordDetail(index);
            }

            @Override
            public void onAddClick(int index, TextView addButton) {
                markAdded(index, addButton);
            }
        });
        headerBinder = new HeaderBinder();
        adapter = new MultiTypeAdapter();
        adapter.register(HeaderItem.class, headerBinder);
        adapter.register(VocabularyItem.class, vocabularyBinder);
        vocabularyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        vocabularyList.setAdapter(adapter);
        // When external storage is unavailable, getExternalFilesDir returns null and the internal
        // files directory is used instead; an "Audio" folder is then created under the chosen
        // directory.
        this.audioDir = activity.getExternalFilesDir("Elevator");
        if (audioDir == null) {
            audioDir = activity.getFilesDir();
            if (audioDir != null) {
                audioDir = new File(audioDir.getAbsolutePath() + "Elevator");
            }
        }
        if (audioDir != null && !audioDir.exists()) {
            audioDir.mkdirs();
        }
        this.audioDir = new File(audioDir, "Audio");
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * The button is switched to its added look before the presenter replies; the index is passed
     * along so the reply can find the same row.
     */
    private void markAdded(int index, TextView addButton) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        SummaryItem item = items.get(index);
        if (item instanceof VocabularyItem) {
            VocabularyWrapper wrapper = ((VocabularyItem) item).wrapper;
            if (wrapper != null) {
                addButton.setClickable(false);
                addButton.setBackground(null);
                addButton.setTextColor(getActivity().getResources().getColor(R.color.color_base_text2));
                addButton.setCompoundDrawables(null, null, null, null);
                addButton.setText(R.string.biz_elevator_label_add_already);
                ElevatorTracker.trackAddVocabulary(getActivity(), sourceTag);
                if (getPresenter() != null) {
                    getPresenter().addVocabulary(wrapper.learningId, wrapper.searchId, index);
                }
            }
        }
    }

    @Override
    public void updateLearningId(long learningId, int index) {
        // -1 reports a failed add; rebinding the row from its unchanged wrapper restores the add
        // button that markAdded had altered.
        if (learningId == -1) {
            // 添加单词失败，需要恢复按钮
            adapter.notifyItemChanged(index);
        } else {
            // 添加单词，更新learningId
            SummaryItem oldItem = items.get(index);
            if (oldItem instanceof VocabularyItem) {
                VocabularyWrapper wrapper = ((VocabularyItem) oldItem).wrapper;
                if (wrapper != null) {
                    wrapper.learningId = learningId;
                    // The replacement item wraps the same wrapper, now holding the new learningId;
                    // because the adapter shares the list it sees the new item, though no notify
                    // is sent, so the row keeps its added look until it is next bound.
                    VocabularyItem newItem = new VocabularyItem(wrapper, hasMore);
                    items.set(index, newItem);
                }
            }
        }
    }

    @Override
    public void refreshItem(boolean b, int position) {
        // Only a false flag rebinds the row; true leaves the current row as it is.
        if (!b) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    @Override
    public void stopAudio() {
        audioPlayer.stop();
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showVocabularies(String vocabularyList, List<VocabularyWrapper> vocabularies, boolean hasMore) {
        // An empty result is ignored, leaving the earlier rows and the list's visibility as they
        // were.
        if (!vocabularies.isEmpty()) {
            this.hasMore = hasMore;
            this.vocabularyList.setVisibility(View.VISIBLE);
            items.clear();
            // For example, a non-empty title with two words gives a header at 0 and words at 1 and
            // 2; an empty title gives words at 0 and 1.
            if (!TextUtils.isEmpty(vocabularyList)) {
                HeaderItem headerItem = new HeaderItem(vocabularyList);
                items.add(headerItem);
            }
            for (VocabularyWrapper wrapper : vocabularies) {
                VocabularyItem vocabularyItem = new VocabularyItem(wrapper, hasMore);
                items.add(vocabularyItem);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openVocabularyDetail(String vocabulary) {
        getActivity().startActivity(VocabDetailActivity.newIntent(getActivity(), vocabulary));
    }

    @Override
    public void hideList() {
        // INVISIBLE keeps the list's layout space; the next non-empty showVocabularies makes it
        // visible again.
        this.vocabularyList.setVisibility(View.INVISIBLE);
    }

    private void playAudio(int index, ImageView audioPlayButton) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        SummaryItem item = items.get(index);
        if (!(item instanceof VocabularyItem)) {
            return;
        }
        VocabularyWrapper wrapper = ((VocabularyItem) item).wrapper;
        if (wrapper == null) {
            return;
        }
        VocabularyInfo info = wrapper.vocabularyInfo;
        if (info == null) {
            return;
        }
        // A Search is built only to reuse its getAudioUrls, which picks URLs by the user's chosen
        // accent; a null URL list ends the method without playing.
        AudioType audioType = BdcSettingUtils.getUserAudioType(getActivity());
        Search search = new Search();
        search.audioName = info.audioName;
        Search.AudioAddresses audioAddresses = search.new AudioAddresses();
        audioAddresses.us = info.audioAddresses.us;
        audioAddresses.uk = info.audioAddresses.uk;
        search.audioAddresses = audioAddresses;
        Pronunciations pronunciations = new Pronunciations();
        pronunciations.uk = info.pronunciations.uk;
        pronunciations.us = info.pronunciations.us;
        search.pronunciations = pronunciations;
        List<String> urlList = search.getAudioUrls(audioType);
        if (urlList == null) {
            return;
        }
        String fileName = AudioFileUtils.getWordFileName(search.audioName, audioType);
        String audioFilePath= StorageUtils.getDirPath(getActivity(), 1);
        File audioFile = new File(audioFilePath, fileName);
        MediaItem mediaItem = new MediaItem.MediaItemBuilder().setUrls(urlList).build();
        // The button is attached before the callback is set, so onStart animates this row's icon;
        // each play replaces the callback, so only the most recently tapped button is driven.
        pronounceAudioPlayer.attach(audioPlayButton);
        audioPlayer.setCallback(new ListenAudioPlayer.PlayerCallback() {
            @Override
            public void onStart() {
                pronounceAudioPlayer.start();
            }

            @Override
            public void onStop() {
                pronounceAudioPlayer.stop();
            }

            @Override
            public void onComplete(MediaItem mediaItem) {
                pronounceAudioPlayer.stop();
            }

            @Override
            public void onError(Throwable e) {
                pronounceAudioPlayer.stop();
            }

            @Override
            public void onProgress(long offset, long duration) {

            }
        });
        audioPlayer.play(mediaItem);
    }

    private void openWordDetail(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        SummaryItem item = items.get(index);
        if (!(item instanceof VocabularyItem)) {
            return;
        }
        // The word's content string goes to the presenter, which decides whether to open the
        // detail screen through openVocabularyDetail.
        if (getPresenter() == null || ((VocabularyItem) item).wrapper == null
                || ((VocabularyItem) item).wrapper.vocabularyInfo == null) {
            return;
        }
        String vocabulary = ((VocabularyItem) item).wrapper.vocabularyInfo.content;
        getPresenter().onVocabularyClick(vocabulary);
    }

}
