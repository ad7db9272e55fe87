/*
 * Supplies a training's saved progress as an Observable keyed by id and task type, and says
 * whether any progress is saved.
 */
package com.solvilix.biz.elevator.task.knowledge.model;

import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;

import rx.Observable;

/**
 * 单词知识页的数据: 训练保存的进度 (里面有这一阶的单词)
 */
public interface VocabularyKnowledgeModel {

    Observable<ProgressData> loadProgress(String key, int taskType);

    boolean hasProgress(String id, int taskType);
}
