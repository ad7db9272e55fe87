/*
 * Reads saved task progress from ProgressCache, either as a one-shot Observable for the presenter
 * or as a direct yes/no check.
 */
package com.solvilix.biz.elevator.task.knowledge.model;

import android.content.Context;

import com.solvilix.base.android.AppContext;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCache;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;

import rx.Observable;
import rx.Subscriber;

public class VocabularyKnowledgeModelImpl extends SBMvpModel implements VocabularyKnowledgeModel {

    private Context context;

    public VocabularyKnowledgeModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ProgressData> loadProgress(final String key, final int taskType) {
        // The cache lookup runs each time the Observable is subscribed to, on the subscribing
        // thread, emits exactly one item and then completes.
        return Observable.create(new Observable.OnSubscribe<ProgressData>() {
            @Override
            public void call(Subscriber<? super ProgressData> subscriber) {
                ProgressCache cache = ProgressCache.getInstance(context);
                if (cache.hasProgress(key, taskType)) {
                    subscriber.onNext(cache.getProgress(key, taskType));
                } else {
                    // Subscribers receive null rather than an error when no progress is stored for
                    // this key and task type.
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public boolean hasProgress(String id, int taskType) {
        // Uses the application-wide context from AppContext rather than the context passed to the
        // constructor.
        ProgressCache progressCache = ProgressCache.getInstance(AppContext.get());
        return progressCache.hasProgress(id, taskType);
    }
}
