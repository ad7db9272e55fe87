package com.solvilix.biz.elevator.task.knowledge.presenter;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.biz.elevator.task.knowledge.model.VocabularyKnowledgeModel;
import com.solvilix.biz.elevator.task.knowledge.view.VocabularyKnowledgeView;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 列出这一阶的单词: 训练保存过进度时用进度里的单词, 否则用题目 section 的关键词
 */
public class VocabularyKnowledgePresenterImpl implements VocabularyKnowledgePresenter {

    private VocabularyKnowledgeView view;
    private VocabularyKnowledgeModel model;
    private Renderable host;
    private Subscription subscription;

    @Override
    public void setView(VocabularyKnowledgeView view) {
        this.view = view;
        view.setEventListener(this);
    }

    @Override
    public void setModel(VocabularyKnowledgeModel model) {
        this.model = model;
    }

    @Override
    public void setInjector(Renderable host) {
        this.host = host;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void bindMetadata(final TaskMetadata metadata) {
        subscription = model.loadProgress(metadata.getTaskId(), metadata.getStageType()).subscribe(new Action1<ProgressData>() {
            @Override
            public void call(ProgressData progress) {
                boolean saved = progress != null && progress.wordList != null && !progress.wordList.isEmpty();
                showWords(saved ? progress.wordList : metadata.getVocabularyList());
            }
        });
    }

    private void showWords(List<String> words) {
        if (words.isEmpty()) {
            view.showEmpty();
            return;
        }
        Activity activity = (Activity) host.getContext();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String word : words) {
            TextView wordView = new TextView(activity);
            wordView.setText(word.trim());
            wordView.setTextSize(18);
            wordView.setPadding(0, 16, 0, 16);
            list.addView(wordView);
        }
        view.showView(list);
        view.showContent();
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
