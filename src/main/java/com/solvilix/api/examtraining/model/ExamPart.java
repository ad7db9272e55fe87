/*
 * One part of an exam, with its time, float total score and progress. The part classifies itself
 * by partType through four checks against ExamConst.
 */
package com.solvilix.api.examtraining.model;

import com.solvilix.base.http.Model;

public class ExamPart extends Model {

    public String id;
    public String name;
    public int time;
    public float totalScore;
    public float progress;

    /**
     * examPart类型参考，1为听力，2为阅读，3为写作，4为翻译
     */
    public int partType;

    /**
     * Each check is a plain equality. A missing partType stays 0 and makes all four false, while
     * partType 3 makes only this one true.
     */
    public boolean isTypeComposition() {
        return partType == ExamConst.EXAM_PART_TYPE_COMPOSITION;
    }

    public boolean isTypeTranslation() {
        return partType == ExamConst.EXAM_PART_TYPE_TRANSLATION;
    }

    public boolean isTypeReading() {
        return partType == ExamConst.EXAM_PART_TYPE_READING;
    }

    public boolean isTypeListening() {
        return partType == ExamConst.EXAM_PART_TYPE_LISTENING;
    }
}
