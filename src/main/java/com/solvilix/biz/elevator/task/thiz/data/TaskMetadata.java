/*
 * Wraps either a TaskDetail (stageType 1) or a CollectionDetail (stageType 2) behind one set of
 * getters, so callers need not know which kind of stage is running. Each getter switches on
 * stageType and reads the matching object; any other value yields an empty string, zero or null,
 * except getExercise, which falls back to taskDetail. Vocabulary is gathered from the exercise
 * sections with duplicates removed, and the knowledge checks apply only to task stages.
 */
package com.solvilix.biz.elevator.task.thiz.data;

import com.solvilix.base.http.Model;
import com.solvilix.biz.elevator.sdk.CollectionDetail;
import com.solvilix.biz.elevator.sdk.Section;
import com.solvilix.biz.elevator.sdk.TaskDetail;
import com.solvilix.biz.elevator.sdk.TrainingExercise;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 任务执行过程中的所有元数据
 */
public class TaskMetadata extends Model {

    /**
     * 1 means a task and 2 a collection; each factory sets exactly one of the two detail fields.
     */
    private int stageType;
    private TaskDetail taskDetail;
    private CollectionDetail collectionDetail;

    /**
     * Private, so instances come from the two factories, which set stageType together with the
     * matching detail.
     */
    private TaskMetadata() {

    }

    public static TaskMetadata from(TaskDetail taskDetail) {
        TaskMetadata metadata = new TaskMetadata();
        metadata.taskDetail = taskDetail;
        metadata.stageType = 1;
        return metadata;
    }

    public static TaskMetadata from(CollectionDetail collectionDetail) {
        TaskMetadata metadata = new TaskMetadata();
        metadata.collectionDetail = collectionDetail;
        metadata.stageType = 2;
        return metadata;
    }

    public TrainingExercise getExercise() {
        if (stageType == 1) {
            return taskDetail.exercise;
        } else if (stageType == 2) {
            return collectionDetail.exercise;
        }
        return taskDetail.exercise;
    }

    public String getTitle() {
        if (stageType == 1) {
            return taskDetail.title;
        } else if (stageType == 2) {
            return collectionDetail.title;
        }
        return "";
    }

    public int getStageIndex() {
        if (stageType == 1) {
            return taskDetail.stageIndex;
        } else if (stageType == 2) {
            return collectionDetail.stageIndex;
        }
        return 0;
    }

    public int getStars() {
        if (stageType == 1) {
            return taskDetail.stars;
        } else if (stageType == 2) {
            return collectionDetail.stars;
        }
        return 0;
    }

    public String getIntro() {
        if (stageType == 1) {
            return taskDetail.intro;
        } else if (stageType == 2) {
            return collectionDetail.intro;
        }
        return "";
    }

    /**
     * True only for task stages: a type 3 task needs at least one collected word and a type 2 task
     * a non-blank knowledge text; type 1 tasks, other types and collections return false.
     */
    public boolean isKnowledgeExist() {
        if (stageType == 1) {
            if (taskDetail.taskType != 1) {
                if (taskDetail.taskType == 3 && !getVocabularyList().isEmpty()) {
                    return true;
                } else if (taskDetail.taskType == 2 && StringUtils.isNotBlank(getKnowledge())) {
                    return true;
                }
            }
        } else if (stageType == 2) {
            return false;
        }
        return false;
    }

    /**
     * Maps task types 1, 2 and 3 to the Chinese labels for listening, grammar and vocabulary, and
     * any other type to an empty string.
     */
    public String getPartTitle() {
        switch (getTaskType()) {
            case 1:
                return "听力";
            case 2:
                return "语法";
            case 3:
                return "词汇";
            default:
                return "";
        }
    }

    public int getTaskType() {
        if (stageType == 1) {
            return taskDetail.taskType;
        } else if (stageType == 2) {
            return collectionDetail.taskType;
        }
        return 0;
    }

    public String getPartId() {
        if (stageType == 1) {
            return taskDetail.partId;
        } else if (stageType == 2) {
            return collectionDetail.partId;
        }
        return "";
    }

    /**
     * Only task stages have a knowledge text; collections get an empty string.
     */
    public String getKnowledge() {
        if (stageType == 1) {
            return taskDetail.knowledge;
        }
        return "";
    }

    public String getTaskId() {
        if (stageType == 1) {
            return taskDetail.id;
        } else if (stageType == 2) {
            return collectionDetail.id;
        }
        return "";
    }

    public int getStageType() {
        return stageType;
    }

    /**
     * Unlike the other string getters, this one falls back to null rather than an empty string.
     */
    public String getTrainingId() {
        if (stageType == 1) {
            return taskDetail.trainingId;
        } else if (stageType == 2) {
            return collectionDetail.trainingId;
        }
        return null;
    }

    /**
     * Builds a new list on each call. It stays empty when the detail, its exercise or its sections
     * are missing or empty.
     */
    public List<String> getVocabularyList() {
        List<String> vocabularyList = new ArrayList<>();
        if (stageType == 1) {
            if (taskDetail != null && taskDetail.exercise != null && !taskDetail.exercise.sections.isEmpty()) {
                vocabularyList.addAll(getCheckedWordList(taskDetail.exercise.sections));
            }
        } else if (stageType == 2) {
            if (collectionDetail != null && collectionDetail.exercise != null && !collectionDetail.exercise.sections.isEmpty()) {
                vocabularyList.addAll(getCheckedWordList(collectionDetail.exercise.sections));
            }
        }
        return vocabularyList;
    }

    // 词汇去重
    private List<String> getCheckedWordList(List<Section> sections) {
        // Keeps words in first-seen order and drops nulls; for example, sections [a, b] and [b,
        // null, c] give [a, b, c].
        List<String> vocabularyList = new ArrayList<>();
        for (Section section : sections) {
            for (String words: section.getVocabularyList()) {
                if (words != null && !vocabularyList.contains(words)) {
                    vocabularyList.add(words);
                }
            }
        }
        return vocabularyList;
    }

    public boolean isCollection() {
        return stageType == 2;
    }
}
