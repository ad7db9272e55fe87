/*
 * Loads a word list through the model, keeps the resulting wrappers, and drives the view with
 * them; word taps look up those same wrappers. Every request runs on the IO scheduler, reports on
 * the main thread, and is added to one CompositeSubscription, so onDestroy can drop pending
 * results. The wrappers list handed to the view is the presenter's own instance, so a later load
 * clears and refills the list the view holds.
 */
package com.solvilix.biz.elevator.task.summary.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.api.service.SearchApiService;
import com.solvilix.biz.elevator.sdk.VocabularyInfo;
import com.solvilix.biz.elevator.task.summary.data.VocabularyWrapper;
import com.solvilix.biz.elevator.task.summary.model.SummaryModel;
import com.solvilix.biz.elevator.task.summary.view.SummaryView;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 总结页: 载入这一阶单词的释义和发音, 加入生词本, 点词看详情
 */
public class SummaryPresenter implements BaseView {

    private final Context context;
    private final SummaryView view;
    private final SummaryModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<VocabularyWrapper> wrappers = new ArrayList<>();

    public SummaryPresenter(Context context, SummaryView view, SummaryModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
        view.setEventListener(this);
    }

    /**
     * 载入单词; title 非空时列表上方有一行标题
     */
    public void loadVocabularies(final String title, List<String> words) {
        subscriptions.add(model.fetchVocabularies(words)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VocabularyInfo>>() {
                    @Override
                    public void call(List<VocabularyInfo> infos) {
                        // Cleared only on success, so a failed reload hides the list but leaves
                        // the previous words in memory.
                        wrappers.clear();
                        for (VocabularyInfo info : infos) {
                            VocabularyWrapper wrapper = new VocabularyWrapper();
                            wrapper.vocabularyInfo = info;
                            // searchId is taken from the word's own id, and learningId starts at
                            // -1, which VocabularyBinder shows as not yet added.
                            wrapper.searchId = info.id;
                            wrapper.learningId = -1;
                            wrappers.add(wrapper);
                        }
                        if (wrappers.isEmpty()) {
                            view.hideList();
                            return;
                        }
                        // hasMore is always false here, and the title reaches the view as given,
                        // null or empty included.
                        view.showVocabularies(title, wrappers, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideList();
                        view.showMessage("单词载入失败");
                    }
                }));
    }

    /**
     * 把查到的单词 (searchId 为单词 id) 加入学习; 失败时 learningId 回 -1, 视图恢复按钮
     */
    public void addVocabulary(long learningId, long searchId, final int index) {
        // index is passed straight back to updateLearningId, so it must still point at the same
        // row when the response arrives.
        subscriptions.add(SearchApiService.getInstance(context).addVocabulary(searchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement json) {
                        // Only a JSON object with an "id" field yields a learning id: {"id": 42}
                        // gives 42, while {}, an array or a null body gives -1.
                        long id = json != null && json.isJsonObject() && json.getAsJsonObject().has("id")
                                ? json.getAsJsonObject().get("id").getAsLong() : -1;
                        view.updateLearningId(id, index);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showMessage("添加失败");
                        view.updateLearningId(-1, index);
                    }
                }));
    }

    /**
     * 点词: 打开这个词的详情 (按单词 id)
     */
    public void onVocabularyClick(String vocabulary) {
        // Matches on the word text, and the first wrapper with equal content wins; a word not in
        // the list opens nothing. vocabulary must be non-null because equals is called on it.
        for (VocabularyWrapper wrapper : wrappers) {
            if (wrapper.vocabularyInfo != null && vocabulary.equals(wrapper.vocabularyInfo.content)) {
                view.openVocabularyDetail(String.valueOf(wrapper.vocabularyInfo.id));
                return;
            }
        }
    }

    public void onDestroy() {
        // clear unsubscribes pending requests but, unlike unsubscribe, leaves the composite able
        // to take new ones.
        subscriptions.clear();
        view.stopAudio();
    }
}
